/*
 * Shows one seal-use application, lets a user with the isAudit extra approve or reject it, and, in
 * the sealing flow, lets the user attach pictures and submit the seal. onCreate starts an async
 * task whose start() loads the application through ChapterPresenter. Its callback builds the info
 * panel, then appends the audit footer and, when from is 3 and status is 1, the attachment footer,
 * so infoView must exist before either footer is added. Picked or captured pictures are kept in
 * two parallel lists, thumbnails in mBitmaps and paths in nameList, which the gallery, deletion,
 * upload and the exit prompt all share. Audit and seal outcomes reach other screens through
 * broadcasts and, after sealing, a result intent.
 */
package com.ralvelia.oa.android.ui.office.chapter.audit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.ToDoGallyAdapter;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyItem;
import com.ralvelia.oa.android.model.chapter.SealBean;
import com.ralvelia.oa.android.presenter.BasePresenter.ILoadDataUIRunnadle;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.ShowImageActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.office.chapter.info.ChapterAuditInfoPanelView;
import com.ralvelia.oa.android.ui.phone.AlbumActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own INetAsyncTask, so the base activity drives loading through isStop and start,
 * and as the attachment gallery's item-click listener.
 */
public class ChapterAuditDetailActivity extends BaseActivity implements
		INetAsyncTask, AdapterView.OnItemClickListener {

	/**
	 * Set to true in the detail callback; isStop returns its negation.
	 */
	private boolean isLoading;
	
	private ViewGroup view;
	
	private String chapterId;
	
	/**
	 * Read from the intent's status extra, default 0; the value 1 enables the header seal button
	 * and, together with from equal to 3, the attachment footer.
	 */
	private int status = 0;
	
	private ChapterApplyBean chapterDetailRes;
	
	private ChapterAuditInfoPanelView infoView;
	
	protected EditText auditEt;
	private ViewGroup auditView;
	
	private LinearLayout topLl;
	
	private SessionManager sessionManager;
	/**
	 * Launch-mode code from the intent: 3 and 4 change the title, and 3 gates the attachment
	 * footer.
	 */
	private int from = 0;
	/**
	 * Caller's list position, default -1, echoed back in the audit and seal broadcasts.
	 */
	private int position = 0;
	
	/**
	 * 是否审核
	 */
	private boolean isAudit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance();
		// The seal button is added only when status is already 1 here; its click runs released(),
		// which uploads the attachments and seals.
		if(status == 1){
			View rightView = getLayoutInflater().inflate(R.layout.header_right_button, null);
			this.setRightButtonEnabled(true);
			this.setRightView(rightView);
			Button header_right_btn = (Button)rightView.findViewById(R.id.header_right_btn);
			header_right_btn.setText("盖章");
			header_right_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seal_bg, 0, 0, 0);
			header_right_btn.setOnClickListener(new OnClickListener(){
		
				@Override
				public void onClick(View v) {
					//盖章
					released();
				}
				
			});
		}
		
		
		// Created before loading starts, because the attachment buttons and saveScaleBitmap use it
		// to check storage and save files.
		downFileUtil = new DownFileUtil();
		
		// Starts the async task; its start() callback runs loadRecord.
		tryStartNetTack(this);
	}
	
	
	/**
	 * 添加附件+盖章到编辑框
	 */
	private void addSealFileContent(){
		//添加附件
		fileView = (ViewGroup)getLayoutInflater().inflate(R.layout.chapter_seal_file, null);
		// Must run after infoView is built, since the footer is appended to it at the end;
		// bottomBtns holds the picture and camera buttons that the add button toggles.
		bottomBtns = (LinearLayout)fileView.findViewById(R.id.bottom_btns);
		
		fileView.findViewById(R.id.file_add_btn).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// When showing, plays the show animation and scrolls the panel down so the
				// revealed buttons are in view; when hiding, plays the hide animation.
				if(bottomBtns.getVisibility()==View.GONE){
					bottomBtns.setAnimation(AnimationUtils.loadAnimation(ChapterAuditDetailActivity.this, R.anim.popup_show));
					bottomBtns.setVisibility(View.VISIBLE);
					if(infoView != null){
						infoView.scrollToBottom();
					}
				}else{
					bottomBtns.setAnimation(AnimationUtils.loadAnimation(ChapterAuditDetailActivity.this, R.anim.popup_hide));
					bottomBtns.setVisibility(View.GONE);
				}
			}
			
		});
		
		picture_btn = (TextView)fileView.findViewById(R.id.picture_btn);
		carme_btn = (TextView)fileView.findViewById(R.id.carme_btn);
		
		// 附件Gallery
		gally = (Gallery)fileView.findViewById(R.id.gally);
		// The adapter is given mBitmaps itself, so later additions and removals only need
		// notifyDataSetChanged.
		toDoGallyAdapter = new ToDoGallyAdapter(this, mBitmaps);
		gally.setAdapter(toDoGallyAdapter);
		gally.setOnItemClickListener(this);
		if(mBitmaps.size() > 0){
 			gally.setSelection(0);
 		}
		
		picture_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Album picks use request code RESULT_LOAD_IMAGE (8); clearing isCamera makes a
				// later request-1 result take the gallery-copy path.
				if (downFileUtil.sdCardExist()) {
					isCamera = false;
					Intent mPhoto = new Intent(ChapterAuditDetailActivity.this, AlbumActivity.class);
					startActivityForResult(mPhoto, RESULT_LOAD_IMAGE);
				} else {
					Toast.makeText(ChapterAuditDetailActivity.this, "请插入SD卡", Toast.LENGTH_SHORT).show();
				}
	
			}
		});
		carme_btn.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if (downFileUtil.sdCardExist()) {
						// Fixing the fourteen-digit timestamp before the camera starts lets
						// onActivityResult and saveScaleBitmap rebuild the same file name from
						// imageCarmeDateName.
						imageCarmeDateName = nameformat.format(new Date());
						isCamera = true;
						File dir = new File(accessoryFile);
						// Creates the attachment folder so the camera can write its output file
						// into it.
						if(!dir.exists()){
							dir.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(accessoryFile + "Image" + imageCarmeDateName + ".png")));
						// Request code 1 is the value onActivityResult checks for camera results.
						startActivityForResult(intent,1);
					} else {
						Toast.makeText(ChapterAuditDetailActivity.this, "请插入SD卡", Toast.LENGTH_SHORT).show();
					}
				}
			});
		
		infoView.addListViewFootView(fileView);
	}
	
	/**
	 * 添加审核界面到ListView，受权限控制
	 */
	private void addAuditContent(){
		// Without the isAudit extra, no audit footer is built, and auditView and auditEt stay
		// null.
		if(isAudit){
			auditView = (ViewGroup) getLayoutInflater().inflate(R.layout.chapter_audit_panelview, null);
			
			TextView tv = (TextView)auditView.findViewById(R.id.top_tv);
			tv.setText("用章审核");
			
			auditEt = (EditText)auditView.findViewById(R.id.audit_content_et);
			
			// Both buttons only open a confirmation; the request itself is sent from the dialog's
			// confirm listener.
			auditView.findViewById(R.id.pass_btn).setOnClickListener(new OnClickListener(){
	
				@Override
				public void onClick(View v) {
					//审核通过
					auditDialog(true);
				}
				
			});
			auditView.findViewById(R.id.pass_not_btn).setOnClickListener(new OnClickListener(){
	
				@Override
				public void onClick(View v) {
					//审核不通过
					auditDialog(false);
				}
				
			});
			
			infoView.addListViewFootView(auditView);
		}
	}

	/**
	 * 显示/隐藏审核界面相关控件
	 */
	protected void showAuditContentView(boolean show) {
		
		// Toggles the children at index 0 and 2 of auditView and leaves any other child as it is;
		// auditView must already have been built by addAuditContent. Hiding also closes the soft
		// keyboard opened for auditEt.
		if(!show){
			auditView.getChildAt(0).setVisibility(View.GONE);
			
			//按钮
			auditView.getChildAt(2).setVisibility(View.GONE);
			
			InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			if (imm.isActive()) {
				//隐藏键盘
				imm.hideSoftInputFromWindow(auditEt.getApplicationWindowToken(), 0);
			}
		}else{
			auditView.getChildAt(0).setVisibility(View.VISIBLE);
			
			//按钮
			auditView.getChildAt(2).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 弹框提示数否确定提交审核
	 * @param pass
	 */
	private void auditDialog(final boolean pass){
		// One listener serves all four prompts: it sends the audit with the chosen pass flag, then
		// closes the keyboard.
		final View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				auditAction(pass);
				
				//隐藏键盘
				InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(auditEt.getApplicationWindowToken(), 0);
				}
			}
		};
		
		// An empty opinion adds a warning that no opinion was written; the pass flag then picks
		// the approve or reject wording.
		if(StringUtil.isNullString(auditEt.getText().toString())){
			
			if(pass){
				CommonUtil.commonConfirmDialog(this, "提示", "您没有填写任何审核意见，\n您确定审核通过吗？", listener);
			}else{
				CommonUtil.commonConfirmDialog(this, "提示", "您没有填写任何审核意见，\n您确定审核不通过吗？", listener);
			}
			
		}else{
			if(pass){
				CommonUtil.commonConfirmDialog(this, "提示", "您确定审核通过吗？", listener);
			}else{
				CommonUtil.commonConfirmDialog(this, "提示", "您确定审核不通过吗？", listener);
			}
		}
	}
	
	/**
	 * Sends the audit with the current opinion text and pass flag, and applies the UI updates in
	 * onPostRun; the method always returns false.
	 */
	protected boolean auditAction(final boolean pass) {
		ChapterPresenter.chapterAudit(new ILoadDataUIRunnadle() {
			
			@Override
			public void onPostRun(Object... o) {
				hideAlertDialog();
            	
				// Only a non-null first result counts as success; otherwise the dialog is just
				// dismissed and the audit footer stays in place.
				if(o!=null&&o.length>0&&o[0]!=null){
					//发送广播刷新待办数量
					Intent i = new Intent();
					i.setAction("com.ralvelia.oa.chapter.audit");
					i.putExtra("chapterId", chapterId);
					i.putExtra("position", position);
					sendBroadcast(i);

					// The returned audit record is appended to the panel as a new entry.
					ChapterApplyItem chapterApplyItem = (ChapterApplyItem)o[0];
					
					//加载到列表页面
			    	infoView.addModule(chapterApplyItem);
			    	
			    	//隐藏审核界面
			    	if(pass){
			    		// Only an approval hides the whole footer; a rejection still hides its
			    		// controls and removes the footer just below.
			    		hiddlenAuditView();
					}
			    	
			    	//隐藏审核界面相关控件
			    	showAuditContentView(false);
			    	
			    	//移除审核界面
			    	infoView.removeListFootView(auditView);
			    	
			    	
			    	//通知工作中用章审批为0
			    	Intent i6 = new Intent("com.ralvelia.oa.new.count");
					// A count of 0 is always sent for seal audits; only a rejection also sends
					// count_type 1 for seal applications.
					i6.putExtra("type", "work_chapteraudit");
					i6.putExtra("count_type", 0);
					sendBroadcast(i6);
			    	//待审核数量+1
					if(!pass){
						//通知工作中用章申请待审核数量+1
						Intent i7 = new Intent("com.ralvelia.oa.new.count");
						i7.putExtra("type", "work_chapterapply");
						i7.putExtra("count_type", 1);
						sendBroadcast(i7);
					}
				}
			}
			
			@Override
			public boolean onPreRun() {
				// Shows the blocking dialog that onPostRun dismisses.
				showAlertDialog("正在审核");
				return false;
			}

			@Override
			public void onFailUI(Object... o) {
			}
		},chapterId, auditEt.getText().toString(), pass);
		
		return false;
	}
	
	/**
	 * 隐藏审核内容界面
	 */
	protected void hiddlenAuditView() {
		auditView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置内容标题
	 */
	@Override
	protected String getContentTitle() {
		// from 3 or 4 gives the sealing title; any other value, including the default 0, gives the
		// seal-audit title.
		if(from == 3||from == 4){
			return "盖章";
		}else if(from == 3){
			return "盖章详情";
		}else{
			return "用章审核";
		}
	}
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = (ViewGroup) getLayoutInflater().inflate(R.layout.mycase_caseinfo_audit_activity, null);
		
		topLl = (LinearLayout)view.findViewById(R.id.top_ll);
		
		// Launch extras are read here, with these defaults when absent: position -1, status 0,
		// isAudit false and from 0.
		chapterId = getIntent().getStringExtra("chapterId");
		position = getIntent().getIntExtra("position", -1);
		status = getIntent().getIntExtra("status", 0);
		
		isAudit = getIntent().getBooleanExtra("isAudit", false);
		
		from = getIntent().getIntExtra("from", 0);
		
		return view;
	}

	/**
	 * 是否可以停止异步执行：false：停止异步执行，true：继续
	 */
	@Override
	public boolean isStop() {
		// Returns true until loadRecord's callback has set isLoading, and false after that.
		return !isLoading;
	}

	/**
	 * 异步执行入口
	 */
	@Override
	public void start() {
		loadRecord();
	}

	/**
	 * 下载记录数据
	 */
	private void loadRecord() {
		// Requests the details for chapterId; onPreRun shows the loading view and onPostRun builds
		// the screen.
		ChapterPresenter.getChapterInfo(new ILoadDataUIRunnadle() {
			
			@Override
			public void onPostRun(Object... o) {
				// This is set before the result is checked, so isStop turns false even when no
				// record came back.
				isLoading = true;
            	hideLoadAndRetryView();
            	
            	if(o != null && o.length>0 && o[0]!=null){
            		chapterDetailRes = (ChapterApplyBean)o[0];

            		// The panel must exist before the footers below are added, because both are
            		// appended to it.
            		infoView = new ChapterAuditInfoPanelView(ChapterAuditDetailActivity.this, chapterDetailRes, chapterId);
            		topLl.addView(infoView);
            		
            		addAuditContent();
            		
            		//判断是否盖章界面
            		if(from == 3&&status==1){
            			// Attachment and seal controls appear only in the sealing flow, when from
            			// is 3 and status is 1.
            			addSealFileContent();//添加附件和盖章控件
            		}
            	}
            	
			}
			
			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}

			@Override
			public void onFailUI(Object... o) {
			}
		},this,chapterId);
		
		
	}
	
	private DownFileUtil downFileUtil;
	private LinearLayout bottomBtns;
	private TextView picture_btn;
	private TextView carme_btn;
	
	private ViewGroup fileView;
	
	private String imageDateName;
	private String imageCarmeDateName;
	private Gallery gally;
	private ToDoGallyAdapter toDoGallyAdapter;
	private boolean isCamera;
	
	private Button header_right_btn;
	/**
	 * Request code for the image viewer opened by fileItemClick; its result can ask for an
	 * attachment to be deleted.
	 */
	private final int RESULT_LOOK_IMAGE = 12;
	
	/**
	 * Attachment folder on external storage; its trailing slash lets names be appended directly.
	 */
	private String accessoryFile = Environment.getExternalStorageDirectory() + "/oa/file/";
	
	/**
	 * Replaced with the CHOOSE_FILE list whenever an INTENT_FILE result arrives.
	 */
	private ArrayList<String> files = new ArrayList<String>();
	
	/**
	 * Index i in mBitmaps and nameList describes the same attachment; every add and remove below
	 * changes both lists at the same index.
	 */
	private ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();   //缩略图
	private ArrayList<String> nameList = new ArrayList<String>(); //图片名字路径
	private SimpleDateFormat nameformat = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album result: the returned URI is resolved to a file path through the media DATA column
		// and added as a 40 by 40 thumbnail; if the thumbnail fails, neither list gains an entry.
		if (requestCode == RESULT_LOAD_IMAGE) {
			if (resultCode ==  Activity.RESULT_OK && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = ChapterAuditDetailActivity.this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				try {
					mBitmaps.add(ImageUtil.getImageThumbnail(picturePath,
							40, 40));
					nameList.add(picturePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Pictures held in the shared Bimp selection are also added, at 50 by 50, whatever the
			// result code, but only when one to nine are held; ten or more add none.
			if (Bimp.tempSelectBitmap.size() > 0&&Bimp.tempSelectBitmap.size()<10){
				for (ImageItem image : Bimp.tempSelectBitmap) {
					mBitmaps.add(ImageUtil.getImageThumbnail(image.getImagePath(),50,50));
					nameList.add(image.getImagePath());
				}
			}
			if(mBitmaps.size() > 0){
				gally.setVisibility(View.VISIBLE);
				toDoGallyAdapter.notifyDataSetChanged();
			}
		}
		// Camera result. With data, the bitmap comes from the data extra or, failing that, from
		// the URI decoded at sample size 10; without data after a capture, the file the camera
		// wrote is read back.
		if (requestCode == 1) {
			if (resultCode ==  Activity.RESULT_OK) {
				if (data != null) {
					if (data != null) {
						Uri uri = data.getData();
						ContentResolver cr = ChapterAuditDetailActivity.this.getContentResolver();
						Bitmap bitmap;
						try {
							if (isCamera) {
								if (data.getExtras() != null) {
									bitmap = (Bitmap) data.getExtras().get("data");
								} else {
									bitmap = uriToBitmap(cr.openInputStream(uri), true);
								}
							} else {
								if (data.getExtras() != null) {
									bitmap = (Bitmap) data.getExtras().get("data");
								} else {
									bitmap = uriToBitmap(cr.openInputStream(uri), true);
								}
							}
							// Camera results keep the capture name; gallery picks get a new timestamp
							// name and a saved copy.
							if (!isCamera) {
								imageDateName = nameformat.format(new Date());
							} else {
								imageDateName = imageCarmeDateName;
							}
							// Only non-camera results save a copy, because camera output is
							// already on disk; a copy decoded from the URI uses sample size 2 or 4
							// instead of 10.
							if (downFileUtil.sdCardExist() && !isCamera) {
								if (data.getExtras() != null) {
									downFileUtil.saveFile((Bitmap) data.getExtras().get("data"), "Image" + imageDateName + ".png");
								} else {
									downFileUtil.saveFile(uriToBitmap(cr.openInputStream(uri), false), "Image" + imageDateName + ".png");
								}
							}
							mBitmaps.add(bitmap);
							nameList.add(accessoryFile + "/Image" + imageDateName + ".png");
						} catch (Exception e) {
							// Any decode or save failure adds no entry to either list and shows
							// the failure toast.
							e.printStackTrace();
							Toast.makeText(ChapterAuditDetailActivity.this, "图片添加失败", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					if (isCamera) {
						String filePath = accessoryFile + "Image" + imageCarmeDateName + ".png";
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Decodes the captured file in RGB_565 at sample size 12, so the gallery
						// thumbnail stays small.
						opts.inPreferredConfig = Bitmap.Config.RGB_565;
						opts.inJustDecodeBounds = false;

						opts.inPurgeable = true;
						opts.inInputShareable = true;
						opts.inSampleSize = 12;
						Bitmap bitmapd = BitmapFactory.decodeFile(filePath, opts);
						mBitmaps.add(bitmapd);
						// Saves a reduced copy through saveScaleBitmap under the capture's own
						// name.
						saveScaleBitmap(filePath);
						nameList.add(accessoryFile + "/Image" + imageCarmeDateName + ".png");
					}
				}
			}
			if(mBitmaps.size() > 0){
				gally.setVisibility(View.VISIBLE);
				toDoGallyAdapter.notifyDataSetChanged();
			}
		}
		// An INTENT_FILE (9) result without data is ignored; a RESULT_LOOK_IMAGE (12) result with
		// the delete flag removes the attachment at the returned position.
		if (requestCode == INTENT_FILE) {
			if (data == null) {
				return;
			}
			files.clear();
			files.addAll(data.getStringArrayListExtra("CHOOSE_FILE"));
		}else if(requestCode == RESULT_LOOK_IMAGE){
			if(data != null){
				int p = data.getIntExtra("position", 0);
				boolean deleteFlg= data.getBooleanExtra("delete",false);
				if(deleteFlg){
					deleteWaitUploadFile(p);
				}
			}
		}
		// Base handling runs last, except after the early return above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Decodes a stream in RGB_565 and closes it in finally; returns null if decoding throws or
	 * produces nothing.
	 */
	public  Bitmap uriToBitmap(InputStream inputStream, boolean isSmall) {
	    Bitmap bitmap = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		try {
			//得到位图
			if (isSmall) {
				opts.inSampleSize = 10;
			} else {
				// Small mode always uses 10; otherwise available() picks the size. For example,
				// 800000 bytes is above 500000 and gives 4, so a 4000 by 3000 picture decodes to
				// 1000 by 750, while 300000 bytes gives 2.
				if (inputStream.available() > 500000) {
					opts.inSampleSize = 4;
				} else {
					opts.inSampleSize = 2;
				}
			}
			if (inputStream != null) {
				bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			}
		}catch (Exception e){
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
	 * Set once released() starts; after that, finish no longer asks before closing.
	 */
	private boolean isSave = false;
	private  final int INTENT_FILE = 9;
	private final int RESULT_LOAD_IMAGE = 8;
	
	/**
	 * 删除附件拾取界面中图片
	 * @param file
	 */
	private void deleteWaitUploadFile(int file){
		// Removes the same index from both lists, and an index outside them throws; when the last
		// attachment goes, the gallery is hidden.
		mBitmaps.remove(file);
		toDoGallyAdapter.notifyDataSetChanged();
		nameList.remove(file);
		if(mBitmaps.size()==0){
			gally.setVisibility(View.GONE);
		}
	}
	
	private void fileItemClick(int position) {
		// Only paths ending in png, jpg or jpeg open the viewer; the position is passed along so
		// the viewer's result can name the entry to delete.
		String path = nameList.get(position);
		if(path.endsWith("png") || path.endsWith("jpg") || path.endsWith("jpeg")){
			File file = new File(path);
			Intent showImg = new Intent(this,ShowImageActivity.class);
			showImg.putExtra("filePath",path);
			showImg.putExtra("name",file.getName());
			showImg.putExtra("showType",1);
			showImg.putExtra("position", position);
			startActivityForResult(showImg,RESULT_LOOK_IMAGE);
		}
	}
	
	/**
	 * Decodes the file at path at sample size 4 and saves it through downFileUtil under the name
	 * built from imageCarmeDateName.
	 */
	public void saveScaleBitmap(String path){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 4;
		Bitmap b = BitmapFactory.decodeFile(path, opts);
		downFileUtil.saveFile(b,"Image" + imageCarmeDateName + ".png");
	}

	@Override
	public void onItemClick(AdapterView<?> AdapterView, View view,
			int position, long id) {
		// Only clicks from the attachment gallery are handled.
		switch(AdapterView.getId()){
		case R.id.gally:
			fileItemClick(position);
			break;
		}
	}
	
	private ProgressDialog uploadProgress = null;
	/**
	 * 上传盖章
	 */
	private void released(){
		// Set before the upload, so finish stops prompting even if sealing later fails.
		isSave = true;
		//已经存在的文件才参与提交
		List<File> fileList = new ArrayList<File>();
		long progressSize = 0;
		// Only paths that exist on disk are uploaded, and their byte sizes are summed for the
		// progress bar.
		for(int i=0;i<nameList.size();i++){
			File file = new File(nameList.get(i));
			if(file.exists()){
				fileList.add(file);
				progressSize = progressSize + file.length();
			}
		}
		uploadProgress = new ProgressDialog(ChapterAuditDetailActivity.this);
		uploadProgress.setTitle("上传中.....");
		uploadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The cast applies before the division, so the maximum is in kilobytes: files of 300000
		// and 724288 bytes sum to 1024288, and 1024288 / 1024 = 1000.
		uploadProgress.setMax((int)progressSize/1024);
		uploadProgress.setCanceledOnTouchOutside(false);
		// The progress dialog appears only when there are attachments, but the seal request is
		// sent either way.
		if(nameList.size() > 0){
			uploadProgress.show();
		}
		UploadFileProgressListener uploadFileProgressListener = new UploadFileProgressListener() {
			@Override
			public void transferred(long num) {
				if(uploadProgress != null){
					uploadProgress.setProgress((int)num);
				}
			}
		};
		
		// Sends the office id, account, password and UUID from the session, along with chapterId,
		// the progress listener and the existing files.
		ChapterPresenter.sealPresenter(new ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showAlertDialog("正在盖章");
				return false;
			}
			
			@Override
			public void onPostRun(Object... o) {

				//隐藏进度
            	hideAlertDialog();
            	
            	// A non-null first result is taken as the seal record; anything else ends with the
            	// failure toast.
            	SealBean sealBean = null;
            	if(o != null && o.length > 0 && o[0] != null){
            		sealBean = (SealBean)o[0];
            	}
            	
            	//取消上传进度
            	uploadProgress.dismiss();
            	if(sealBean != null){
            		
            		/**
                	 * 返回时刷新界面
                	 */
                	Intent intent = null;
                	// The result intent's refresh flag tells the caller to reload when this screen
                	// returns.
                	intent = new Intent();
                	intent.putExtra("refresh", true);
                	setResult(0, intent);
            		
            		//刷新界面
            		infoView.addSealView(sealBean);
            		
            		if(fileView != null){
            			//盖章成功，移除内容编辑框
                		if(auditView != null && fileView.getParent() == auditView){
                			auditView.removeView(fileView);
                		}else{
                			infoView.removeListFootView(fileView);
                		}
            		}
            		
            		//隐藏右按钮
            		setRightButtonEnabled(false);

                	//发送广播刷新待办数量
                	Intent i2 = new Intent();
    				i2.setAction("com.ralvelia.oa.chapter.seal");
    				i2.putExtra("chapterId", chapterId);
    				i2.putExtra("position", position);
    				sendBroadcast(i2);

            		Toast.makeText(ChapterAuditDetailActivity.this, "盖章成功", Toast.LENGTH_SHORT).show();

	            	//通知工作中用章待盖章为0
	            	Intent i6 = new Intent("com.ralvelia.oa.new.count");
					// Unlike the audit count broadcasts, this one carries no count_type extra.
					i6.putExtra("type", "work_chapterseal");
					sendBroadcast(i6);
            	}else{
            		Toast.makeText(ChapterAuditDetailActivity.this, "盖章失败", Toast.LENGTH_SHORT).show();
            	}
            	
			}
			
			@Override
			public void onFailUI(Object... o) {
			}
		}, sessionManager.loadUser_OfficeId(), sessionManager.loadUser_Account(), sessionManager.loadPassWord(), sessionManager.loadUserUUID(), chapterId ,uploadFileProgressListener ,fileList);
	}
	


	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public void onLoginStateChange() {
		
	}

	private boolean exit;
	@Override
	public void finish() {
		// Prompts only when attachments exist and neither sealing nor a confirmed exit has
		// happened.
		if(!isSave&&!exit&&mBitmaps.size()>0){
			showFinishDialog();
		}else{
			super.finish();
		}
	}
	/***
	 * 显示提示退出对话框
	 */
	protected void showFinishDialog() {
		
		final Dialog dialog_delete = new Dialog(this, R.style.CustomDialog);
		dialog_delete.setContentView(R.layout.dialog_common_confirm);
		TextView dialog_content = (TextView) dialog_delete.findViewById(R.id.dialog_content);
		dialog_content.setText("您填写了一些信息，确定退出吗？");
		View dialogOK = dialog_delete.findViewById(R.id.dialog_ok);
		dialogOK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog_delete.dismiss();
				// exit must be set before finish() is called, so that this second call skips the
				// prompt and closes.
				exit = true;
				finish();
			}
		});
		View dialogCancel = dialog_delete.findViewById(R.id.dialog_cancel);
		dialogCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog_delete.dismiss();
			}
		});
		dialog_delete.show();
	}
}
