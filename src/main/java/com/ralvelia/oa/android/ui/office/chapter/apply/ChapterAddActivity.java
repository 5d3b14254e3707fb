/*
 * Screen for filling in and submitting a chapter application, either as a new record or as an edit
 * when launched with "from" equal to 10 and a ChapterApplyBean in "data". The type is picked from
 * a dialog fed by a list fetched once, the case and auditor come back from picker activities
 * through onActivityResult, and attachments are managed by NoticeAddFileUtil. The header button
 * runs releaseTask() for validation, then released() sends either an add or an update request
 * through ChapterPresenter. The matching callback sets the activity result, sends count broadcasts
 * and finishes. finish() is overridden to ask before discarding typed purpose text that was never
 * saved.
 */
package com.ralvelia.oa.android.ui.office.chapter.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.UserBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterTypeBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.presenter.ChapterTypePresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.lawcase.RelevanceLawcaseActivity;
import com.ralvelia.oa.android.ui.notice.add.NoticeAddFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** 用章申请 添加用章申请记录 */
public class ChapterAddActivity extends BaseActivity implements INetAsyncTask{

	private TextView								type_text;
	private TextView								lawcase_text;
	private TextView								auditor_txt;
	private EditText								content_et;
	private LinearLayout							chaptertype_btn	;
	private LinearLayout							lawcase_btn;
	private LinearLayout							auditor_btn;
	private LinearLayout 							fileListView;
	private Button									header_right_btn;
	private SessionManager							sessionManager;
	private boolean									isloading;
	private View									view;

	/**
	 * Built over the inflated page; released() takes upload paths and deleted file ids from it,
	 * and onActivityResult forwards results to it.
	 */
	private NoticeAddFileUtil						fileUtil;

	/**
	 * Filled by the first successful fetch in getChapterTypes() and reused afterwards, so later
	 * taps open the dialog without a new request.
	 */
	private List<ChapterTypeBean>					typeList	= new ArrayList<ChapterTypeBean>();
	/**
	 * A one-slot array, so a callee given the reference can write into it; released() sends slot 0
	 * as the type id, and initDefaultData() seeds it when editing.
	 */
	private String[]								chapterTypeId = new String[1];
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private final int								RELEVANCE_CASE	= 2;
	private final int								AUDITOR			= 3;
	/**
	 * Set by the confirm dialog's OK button so that the repeated finish() call gets past the
	 * discard check.
	 */
	private boolean									exit;
	private boolean									isSave = false;
	/**
	 * Last index chosen in each picker, sent back to the picker on the next open; -1 means nothing
	 * chosen. position is the list index from the launching intent, echoed in the update
	 * broadcast.
	 */
	private int										position_nature = -1;
	private int										position_audior = -1;
	private int										position = -1;
	
	private String									audiorId;
	private String									caseId;
	/**
	 * Auditor list cache; indexes returned by the auditor picker are looked up here, so its order
	 * must match the lists built in openAuditorActivity().
	 */
	private ArrayList<UserBean>						users	= new ArrayList<UserBean>();

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.page_add_chapter_apply, null);
		// Created before initDefaultData() runs, because edit mode adds the record's server files
		// to it.
		fileUtil = new NoticeAddFileUtil(view, this);

		content_et = (EditText) view.findViewById(R.id.content_et);
		chaptertype_btn = (LinearLayout) view.findViewById(R.id.chaptertype_btn);
		lawcase_btn = (LinearLayout) view.findViewById(R.id.lawcase_btn);
		auditor_btn = (LinearLayout) view.findViewById(R.id.auditor_btn);
		lawcase_text = (TextView) view.findViewById(R.id.lawcase_text);
		auditor_txt = (TextView) view.findViewById(R.id.auditor_txt);
		type_text = (TextView) view.findViewById(R.id.type_text);
		fileListView = (LinearLayout) view.findViewById(R.id.notice_file_add_ll);
		((TextView) view.findViewById(R.id.apply_name_tv)).setText(SessionManager.getInstance().loadUserName());
		// from == 10 marks edit mode; any other value, including the default 0, leaves the form
		// empty for a new record.
		int from = getIntent().getIntExtra("from", 0);
		position = getIntent().getIntExtra("position", -1);
		if (from == 10) {// 是从编辑过来的
			typeId = getIntent().getStringExtra("chapterTypeId");
			caseId = getIntent().getStringExtra("lawCaseId");
			audiorId = getIntent().getStringExtra("auditUserId");
			chapterId = getIntent().getStringExtra("chapterId");
			chapterRecordData = (ChapterApplyBean)getIntent().getSerializableExtra("data");
			// In edit mode the auditor row is hidden, so the auditor stays the auditUserId passed
			// in the intent.
			auditor_btn.setVisibility(View.GONE);
			initDefaultData();
		}
		content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int arg1, KeyEvent arg2) {
				// Only the Done action is consumed (true) after hiding the keyboard; other actions
				// return false and get their default handling.
				if (arg1 == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
					}
					return true;
				}
				return false;
			}
		});
		chaptertype_btn.setOnClickListener(clickListener);
		lawcase_btn.setOnClickListener(clickListener);
		auditor_btn.setOnClickListener(clickListener);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance();
		View headView = getLayoutInflater().inflate(R.layout.header_right_button, null);
		setTitleContent("用章申请");
		setRightButtonEnabled(true);
		setRightView(headView);
		header_right_btn = (Button) headView.findViewById(R.id.header_right_btn);
		header_right_btn.setText(R.string.finish);
		// The header button shares clickListener with the form rows; its id routes to
		// releaseTask().
		header_right_btn.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void start() {
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public boolean isStop() {
		// Reports stopped whenever isloading is false.
		return !isloading;
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			int id = v.getId();
			switch (id) {
			case R.id.chaptertype_btn:
				getChapterTypes();
				break;
			case R.id.lawcase_btn:
				intent = new Intent(ChapterAddActivity.this, RelevanceLawcaseActivity.class);
				// The current case index and id are passed in so the picker can show the present
				// selection.
				intent.putExtra("position", position_nature);
				intent.putExtra("caseId", caseId);
				startActivityForResult(intent, RELEVANCE_CASE);
				break;
			case R.id.auditor_btn:
				getAuditor();
				break;
			case R.id.header_right_btn:
				releaseTask();
				break;
			default:
				break;
			}
		}
	};

	private void getAuditor() {
		// Auditors are fetched only while the cache is empty; a failed or empty fetch leaves it
		// empty, so the next tap asks again.
		if (users != null && users.size() > 0) {
			openAuditorActivity();
			return;
		}
		BasePresenter.ILoadDataUIRunnadle runnable = new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... params) {
			}

			@Override
			public void onPostRun(Object... params) {
				hideLoadAndRetryView();
				// Only a non-null first result fills the cache and opens the picker; otherwise
				// nothing visible happens.
				if ((params != null) && (params.length > 0) && (params[0] != null)) {
					users = (ArrayList<UserBean>) params[0];
					openAuditorActivity();
				}
			}

			@Override
			public boolean onPreRun() {
				return true;
			}
		};
		UserManagePresenter.getChapterAuditor(runnable, sessionManager.loadUser_Account(), sessionManager.loadPassWord(),
				sessionManager.loadUserUUID(), sessionManager.loadUser_OfficeId());
	}

	private void openAuditorActivity() {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> userIds = new ArrayList<String>();
		ArrayList<String> headurls = new ArrayList<String>();
		// Builds three parallel lists with one entry per user in the same order; a null icon
		// becomes "" so the indexes stay aligned.
		for (UserBean user : users) {
			names.add(user.name);
			userIds.add(user.userId);
			if (user.icon != null)
				headurls.add(user.icon);
			else
				headurls.add("");
		}
		Intent intent = new Intent(ChapterAddActivity.this, ChapterAuditorActivity.class);
		intent.putExtra("position", position_audior);
		intent.putExtra("names", names);
		intent.putExtra("userIds", userIds);
		intent.putExtra("headurls", headurls);
		startActivityForResult(intent, AUDITOR);

		overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
	}

	private void getChapterTypes() {
		// The first successful fetch stores the list and opens the dialog; later calls open it
		// straight from the cache.
		if (typeList == null || typeList.size() == 0) {
			BasePresenter.ILoadDataUIRunnadle callback = new BasePresenter.ILoadDataUIRunnadle() {
				@Override
				public boolean onPreRun() {
					return true;
				}

				@Override
				public void onPostRun(Object... params) {
					if ((params != null) && (params.length > 0) && (params[0] != null)) {
						typeList = (List<ChapterTypeBean>) params[0];
						ChapterCommonUtil.openSelectChapterTypeDialog(ChapterAddActivity.this, typeList, type_text, chapterTypeId);
					}
				}

				@Override
				public void onFailUI(Object... params) {
				}
			};
			ChapterTypePresenter.getChapterTypeListPresenter(callback, this, sessionManager.loadUser_OfficeId());
		} else {
			ChapterCommonUtil.openSelectChapterTypeDialog(ChapterAddActivity.this, typeList, type_text, chapterTypeId);
		}
	}

	private void releaseTask() {
		// Checks run in order and stop at the first failure: type, then case or purpose (either
		// one is enough), then auditor, then attachments.
		if (type_text.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请选择用章类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (lawcase_text.getText().toString().trim().length() == 0 && content_et.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请选择关联案件或输入用途", Toast.LENGTH_SHORT).show();
			return;
		}
		if (auditor_txt.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请选择审核人", Toast.LENGTH_SHORT).show();
			return;
		}
		fileListView = (LinearLayout) view.findViewById(R.id.notice_file_add_ll);
		// Counts attachment rows shown in the list, not files checked on disk; released() checks
		// the files.
		if (fileListView.getChildCount() <= 0) {
			Toast.makeText(this, "最少上传一个附件", Toast.LENGTH_SHORT).show();
		} else {
			released();
		}
	}
	
	private void released() {
		// Set before the request goes out, so from here on finish() closes without the discard
		// prompt, unless the server answer is not a saved record.
		isSave = true;
		List<String> uploadFilePaths = fileUtil.getUploadFilePaths();
		List<File> attachs = new ArrayList<File>();
		// Counts only paths that still exist on disk; e.g. three paths with one file deleted give
		// localFileSize 2. This reset also drops the server files counted in initDefaultData().
		localFileSize = 0;
		for(String path : uploadFilePaths) {
			File file = new File(path);
			if(file.exists()) {
				attachs.add(file);
				localFileSize++;
			}
		}
		// A loaded record means edit mode and an update call with the deleted attachment ids;
		// otherwise a new record is added.
		if(chapterRecordData == null) {
			CallBack runnable = new CallBack();
			ChapterPresenter.chapterApplyAdd(runnable, sessionManager.loadUser_OfficeId(), 
					sessionManager.loadUser_Account(), sessionManager.loadPassWord(), 
					sessionManager.loadUserUUID(), chapterTypeId[0], caseId, content_et.getText().toString(), audiorId, null, attachs);
		} else { //修改
			CallBackUpdate runnable = new CallBackUpdate();
			ChapterPresenter.chapterApplyUpdate(runnable, sessionManager.loadUser_OfficeId(), 
					sessionManager.loadUser_Account(), sessionManager.loadPassWord(), 
					sessionManager.loadUserUUID(), chapterTypeId[0], caseId, content_et.getText().toString(), audiorId, chapterId, null, attachs, fileUtil.getDeleteAllFileIds());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RELEVANCE_CASE && resultCode == Activity.RESULT_OK) {
			position_nature = data.getIntExtra("position", -1);
			// A negative position means the picker returned no selection; the label is greyed and
			// the method returns early, so fileUtil and super never see this result.
			if(position_nature < 0){
				lawcase_text.setTextColor(getResources().getColor(R.color.grey));
				return;
			}
			String caseName = data.getExtras().getString("casename");
			lawcase_text.setText(caseName);
			lawcase_text.setTextColor(getResources().getColor(R.color.chapter_txt));
			caseId = data.getStringExtra("caseId");
		}
		// Unlike the case branch, this one does not check resultCode; the returned position is
		// used directly as an index into users.
		if (requestCode == AUDITOR) {
			position_audior = data.getIntExtra("position", -1);
			if(position_audior < 0){
				auditor_txt.setTextColor(getResources().getColor(R.color.grey));
				return;
			}
			auditor_txt.setText(users.get(position_audior).name);
			auditor_txt.setTextColor(getResources().getColor(R.color.chapter_txt));
			audiorId = users.get(position_audior).userId;
		}
		// Results with other request codes reach the attachment helper here.
		fileUtil.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Handles the add response; success requires a ChapterApplyBean with a non-null
	 * chapterapplyid.
	 */
	class CallBack implements BasePresenter.ILoadDataUIRunnadle {

		@Override
		public boolean onPreRun() {
			showAlertDialog("正在提交...");
			return false;
		}

		@Override
		public void onPostRun(Object... params) {
			hideAlertDialog();
			if (params != null && params.length > 0 && params[0] != null) {
				ChapterApplyBean result = null;
				if (params[0] instanceof ChapterApplyBean) {
					result = (ChapterApplyBean) params[0];
				}
				if (result != null && result.chapterapplyid != null) {
					String account = SessionManager.getInstance().loadUserUUID();
					// The returned bean is given the case label as content and the local
					// attachment count as filesize before it goes back to the caller.
					result.content = lawcase_text.getText().toString();
					result.filesize = localFileSize;
					
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					intent.putExtra("bean", result);
					setResult(Activity.RESULT_OK, intent);
					Toast.makeText(ChapterAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					
					Intent noticePlus = new Intent("com.ralvelia.oa.new.count");
					noticePlus.putExtra("type", "work_chapterapply");
					noticePlus.putExtra("count_type", 0);
					sendBroadcast(noticePlus);
					
					// When the chosen auditor is the current user, a second count broadcast with
					// count_type 1 is sent as well.
					if(audiorId.equals(account)) {
						Intent auditIntent = new Intent("com.ralvelia.oa.new.count");
						auditIntent.putExtra("type", "work_chapteraudit");
						auditIntent.putExtra("count_type", 1);
						sendBroadcast(auditIntent);
					}
					
					// isSave is still true here, so finish() closes without the discard prompt.
					finish();
				} else {
					// Clearing isSave brings the discard prompt back for a later back press.
					isSave = false;
					Toast.makeText(ChapterAddActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}else {
				isSave = false;
				Toast.makeText(ChapterAddActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailUI(Object... params) {
		}
	};
	
	/**
	 * Handles the edit response with the same success test as CallBack.
	 */
	class CallBackUpdate implements BasePresenter.ILoadDataUIRunnadle {

		@Override
		public boolean onPreRun() {
			showAlertDialog("正在提交...");
			return false;
		}

		@Override
		public void onPostRun(Object... params) {
			hideAlertDialog();
			if (params != null && params.length > 0 && params[0] != null) {
				ChapterApplyBean result = null;
				if (params[0] instanceof ChapterApplyBean) {
					result = (ChapterApplyBean) params[0];
				}
				if (result != null && result.chapterapplyid != null) {
					String account = SessionManager.getInstance().loadUserUUID();
					
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					// The setResult call below replaces this one, so the caller receives RESULT_OK
					// with updateIntent.
					setResult(RESULT_CANCELED, intent);
					
					Intent updateIntent = new Intent();
					updateIntent.setAction("com.ralvelia.oa.chapter.update");
					updateIntent.putExtra("chapterId", chapterId);
					updateIntent.putExtra("position", position);
					setResult(RESULT_OK, updateIntent);
					// The same intent is broadcast with the update action, carrying chapterId and
					// the list position from the launching intent.
					sendBroadcast(updateIntent);
					Toast.makeText(ChapterAddActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					Intent noticePlus = new Intent("com.ralvelia.oa.new.count");
					noticePlus.putExtra("type", "work_chapterapply");
					noticePlus.putExtra("count_type", 0);
					sendBroadcast(noticePlus);
					
					if(audiorId.equals(account)) {
						Intent auditIntent = new Intent("com.ralvelia.oa.new.count");
						auditIntent.putExtra("type", "work_chapteraudit");
						auditIntent.putExtra("count_type", 1);
						sendBroadcast(auditIntent);
					}
					
					finish();
				} else {
					isSave = false;
					Toast.makeText(ChapterAddActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}else {
				isSave = false;
				Toast.makeText(ChapterAddActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailUI(Object... params) {
		}
	};

	/**
	 * Decodes the stream into a downsampled RGB_565 bitmap and closes the stream.
	 */
	public Bitmap uriToBitmap(InputStream inputStream, boolean small) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			if (small) {
				// The sample size divides each dimension: small gives 1/10; otherwise a stream
				// reporting more than 500000 available bytes gets 1/4, e.g. 4000x3000 becomes
				// 1000x750, and anything smaller gets 1/2.
				opts.inSampleSize = 10;
			} else {
				if (inputStream.available() > 500 * 1000)
					opts.inSampleSize = 4;
				else
					opts.inSampleSize = 2;
			}

			if (inputStream != null) {
				bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * Attachment count reported back as filesize after an add.
	 */
	private int localFileSize = 0;
	/**
	 * Non-null only in edit mode; released() uses it to choose between update and add.
	 */
	private ChapterApplyBean chapterRecordData;
	private String typeId;
	private String chapterId;

	@Override
	public void finish() {
		// The prompt shows only when nothing was saved, the user has not confirmed, and the
		// purpose text is non-blank; a chosen type, case or attachment alone does not trigger it.
		if (!isSave && !exit && content_et.getText().toString().trim().length()>0) {
			showFinishDialog();
		} else {
			super.finish();
		}
	}
	
	protected void showFinishDialog() {
		final Dialog dialog_delete = new Dialog(this, R.style.CustomDialog);
		dialog_delete.setContentView(R.layout.dialog_common_confirm);
		TextView content = (TextView) dialog_delete.findViewById(R.id.dialog_content);
		content.setText("您填写了一些信息，确定退出吗？");
		(dialog_delete.findViewById(R.id.dialog_ok)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_delete.dismiss();
				// exit must be set before the repeated finish() call, otherwise the dialog would
				// open again.
				exit = true;
				finish();
			}
		});
		dialog_delete.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_delete.dismiss();
			}
		});
		dialog_delete.show();
	}

	private void initDefaultData() {
		// Labels are filled even when blank, but turn to the filled-in colour only when the record
		// holds non-blank text.
		type_text.setText(chapterRecordData.chapterType);
		if (chapterRecordData.chapterType != null && chapterRecordData.chapterType.trim().length()>0) {
			type_text.setTextColor(getResources().getColor(R.color.chapter_txt));
		}
		chapterTypeId[0] = typeId;
		lawcase_text.setText(chapterRecordData.relevancecase);
		if (chapterRecordData.relevancecase != null && chapterRecordData.relevancecase.trim().length()>0) {
			lawcase_text.setTextColor(getResources().getColor(R.color.chapter_txt));
		}
		auditor_txt.setText(chapterRecordData.auditName);
		if (chapterRecordData.auditName != null && chapterRecordData.auditName.trim().length()>0) {
			auditor_txt.setTextColor(getResources().getColor(R.color.chapter_txt));
		}
		content_et.setText(chapterRecordData.purpose);
		if(chapterRecordData.filelist != null && chapterRecordData.filelist.size() > 0){
			// Each server attachment is shown through fileUtil and counted in localFileSize.
			for(FileBean fileBean : chapterRecordData.filelist){
				localFileSize++;
				fileUtil.addServerFile(fileBean);
			}
		}
	}

	@Override
	public void onLoginStateChange() {
	}

}
