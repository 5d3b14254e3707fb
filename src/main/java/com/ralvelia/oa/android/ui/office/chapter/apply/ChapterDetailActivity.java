/*
 * Loads one seal-use application by chapterId and shows it in a ChapterInfoPanelView added to the
 * inflated layout. onCreate hands the activity to tryStartNetTack as an INetAsyncTask whose start
 * runs loadRecord; isStop returns true until onPostRun has run and false afterwards. When the
 * status extra is 2, a 重新申请 header button reopens the add screen with the loaded bean's IDs. A
 * RESULT_OK from that screen swaps the header for a 待审核 status row and disables the button.
 */
package com.ralvelia.oa.android.ui.office.chapter.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.office.chapter.info.ChapterInfoPanelView;

public class ChapterDetailActivity extends BaseActivity implements INetAsyncTask {
	private ViewGroup view;
	private String chapterId;
	private SessionManager sessionManager;
	private boolean isLoading;
	private ChapterApplyBean chapterDetailRes;
	private Button header_right_btn;
	private int status = 0;
	private int from = 0;
	/**
	 * List index from the caller, or -1 if absent; it is passed on to the add screen unchanged.
	 */
	private int position;
	private String typeId;
	private String lawCaseId;
	private String auditUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chapterId = getIntent().getStringExtra("chapterId");
		// Any bean passed as data is replaced when a non-null reply arrives in onPostRun.
		chapterDetailRes = (ChapterApplyBean) getIntent().getSerializableExtra("data");
		tryStartNetTack(this);
	}

	/** 右上按钮 */
	private void setRightBtn() {
		// Status comes from the intent extra, not from the loaded bean, and only 2 gets a button.
		// This runs only after a reply has filled chapterDetailRes, so the click handler reads a
		// loaded bean.
		status = getIntent().getIntExtra("status", 0);
		if (status == 2) {
			View header = getLayoutInflater().inflate(R.layout.header_right_button, null);
			setRightButtonEnabled(true);
			setRightView(header);
			Button btn = (Button) header.findViewById(R.id.header_right_btn);
			btn.setText("重新申请");
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					typeId = chapterDetailRes.chapterTypeId;
					lawCaseId = chapterDetailRes.caseId;
					auditUserId = chapterDetailRes.auditUserId;
					Intent it = new Intent(ChapterDetailActivity.this, ChapterAddActivity.class);
					it.putExtra("data", chapterDetailRes);
					it.putExtra("from", 10);
					it.putExtra("chapterId", chapterId);
					it.putExtra("chapterTypeId", typeId);
					it.putExtra("lawCaseId", lawCaseId);
					it.putExtra("auditUserId", auditUserId);
					it.putExtra("position", position);
					// Request code 1 is the one onActivityResult checks.
					startActivityForResult(it, 1);
				}
			});
		}
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = (ViewGroup) getLayoutInflater().inflate(R.layout.mycase_caseinfo_linearlayout, null);
		position = getIntent().getIntExtra("position", -1);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// After a successful resubmission the button is replaced by a disabled, blank one,
				// and the first child of the linearlayout container is swapped for a 待审核 status
				// row.
				View header = getLayoutInflater().inflate(R.layout.header_right_button, null);
				setRightButtonEnabled(false);
				setRightView(header);
				Button btn = (Button) header.findViewById(R.id.header_right_btn);
				btn.setText("");
				LayoutInflater icons = getLayoutInflater();
				View header1 = icons.inflate(R.layout.chapter_status_activity, null);
				TextView statusname = (TextView) header1.findViewById(R.id.tv_statusname);
				statusname.setText("待审核");
				ViewGroup top = (ViewGroup) view.findViewById(R.id.linearlayout);
				top.removeViewAt(0);
				top.addView(header1, 0);
			}
		}
	}

	@Override
	protected String getContentTitle() {
		return "用章详情";
	}

	@Override
	public void onLoginStateChange() {
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		loadRecord();
	}

	private void loadRecord() {
		ChapterPresenter.getChapterInfo(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}

			@Override
			public void onPostRun(Object... results) {
				// Set before the result check, so even a null reply flips isStop to false.
				isLoading = true;
				hideLoadAndRetryView();
				// On a null or empty result nothing is added and no header button appears.
				if (results != null && results.length > 0 && results[0] != null) {
					chapterDetailRes = (ChapterApplyBean) results[0];
					ChapterInfoPanelView chapterinfo = new ChapterInfoPanelView(ChapterDetailActivity.this, chapterDetailRes, chapterId);
					view.addView(chapterinfo);
					setRightBtn();
				}
			}

			@Override
			public void onFailUI(Object... results) {
			}
		}, this, chapterId);

	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}
}
