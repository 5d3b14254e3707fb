/*
 * Opens a local document named in the intent extras inside a document view. It picks a Word, Excel
 * or presentation view from the format string, asks for a password if the file is encrypted, then
 * loads it while showing progress in the window's progress bar. onCreate(Bundle) reads the extras
 * and calls onCreate(File). That method runs initDocument, initViews and bindViewToContainer in
 * that order, since each step uses fields set by the one before. Loader callbacks are moved onto
 * the UI thread with runOnUiThread. Subclasses hook in through initViews and onDocumentLoaded.
 */
package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.util.ShareUtil;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;

import java.io.File;
import java.io.IOException;

public abstract class BaseDocumentActivity extends Activity {
	/**
	 * Keys of the intent extras read in onCreate.
	 */
	public static final String EXTRA_FILE_NAME = "FILE",
			EXTRA_FILE_FORMAT = "FORMAT", EXTRA_FILE_TITLE = "TITLE",
			EXTRA_FILE_URL = "URL";
	protected static final String LOG_TAG = "OliveOffice SDK";

	protected LinearLayout contentContainer;
	protected DocumentViewController docViewController;
	protected DocumentView docView;

	/**
	 * 当前文件本地地址
	 */
	private String localFile = null;

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 远程地址
	 */
	private String url;
	/**
	 * 文件格式
	 */
	private String format;

	/**
	 * Read from the int extra "from", which defaults to 0 when absent. It decides how the share
	 * button behaves in initViews.
	 */
	private int from = 0;

	private SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sessionManager = SessionManager.getInstance();
		Bundle b = getIntent().getExtras();
		localFile = b.getString(EXTRA_FILE_NAME);

		// new File throws NullPointerException if the EXTRA_FILE_NAME extra is missing.
		final File file = new File(localFile);
		format = b.getString(EXTRA_FILE_FORMAT);
		title = b.getString(EXTRA_FILE_TITLE);
		url = b.getString(EXTRA_FILE_URL);
		from = b.getInt("from");
		onCreate(file);
	}

	protected void onCreate(final File file) {
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.office_activity);
		initDocument(file);
		initViews();
		bindViewToContainer();

		// 检查是否是加密文档
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					boolean isEncrypted = docViewController
							.checkEncrypted(file);
					if (isEncrypted) {
						requestPasswordAndLoadFile();
					} else {
						loadDocument(null);
					}
				} catch (IOException e) {
					Log.e(getPackageName(), "检查文件加密出错", e);
					// Any I/O failure while checking closes the activity.
					finish();
				}
			}
		}, 0);
	}

	@Override
	protected void onDestroy() {
		// Relies on initDocument having set docView during onCreate.
		docView.destroy();
		super.onDestroy();
	}

	/**
	 * initialize {@link #docView} and {@link #docViewController}.
	 */
	protected void initDocument(File file) {
		// Matching is by substring, tried in the order Word, Excel, presentation, so "docx" takes
		// the first branch. Any other format throws AssertionError out of onCreate.
		if (format.contains("doc") || format.contains("docx")) {
			docView = DocumentViewFactory.newWordView(this);
		} else if (format.contains("xls") || format.contains("xlsx")) {
			docView = DocumentViewFactory.newExcelView(this);
		} else if (format.contains("ppt") || format.contains("pptx")) {
			docView = DocumentViewFactory.newPPTView(this);
		} else {
			throw new AssertionError();
		}
		docViewController = docView.getController();
	}

	/**
	 * find views and set listeners here.
	 */
	protected void initViews() {
		contentContainer = (LinearLayout) this.findViewById(R.id.content_container);

		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		// Only when from is 0 does the share button go through clickListener. Otherwise it is
		// relabelled and given its own listener.
		if (from == 0) {
			findViewById(R.id.btn_share).setOnClickListener(clickListener);
		} else {
			Button shareButton = (Button) findViewById(R.id.btn_share);
			shareButton.setText(this.getString(R.string.import_file_tocase));
			shareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
	}

	((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	protected void bindViewToContainer() {
		View view = docView.asView();
		contentContainer.addView(view);
	}

	protected String copyTextInternal() {
		return "(Unsupported Opearation)";
	}

	/**
	 * 显示密码输入框
	 */
	private void requestPasswordAndLoadFile() {
		final EditText et = new EditText(this);
		// Masks the typed password.
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new AlertDialog.Builder(this).setTitle("请输入密码:").setView(et)
				.setPositiveButton("打开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed text is used as the password. A wrong one reaches
						// onWrongPassword, which closes the activity.
						loadDocument(et.getText().toString());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both the cancel button and dismissing the dialog close the activity.
						finish();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	protected void loadDocument(String password) {
		// password is null for files found to be unencrypted.
		docViewController.loadFile(password, new LoadListener() {
			@Override
			public void onWrongPassword() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 密码错误，退出程序
						Toast.makeText(BaseDocumentActivity.this, "密码错误",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onProgressChanged(final int newProgress) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Drives the window progress bar enabled with FEATURE_PROGRESS.
						setProgress(newProgress);
					}
				});
			}

			@Override
			public void onError(final String msg, Throwable throwable) {
				Log.e(getPackageName(), msg, throwable);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(BaseDocumentActivity.this, "解析失败",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onDocumentLoaded() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 10000 is the window progress bar's maximum, so the bar shows as
						// complete.
						setProgress(10000);
						BaseDocumentActivity.this.onDocumentLoaded();
					}
				});
			}
		});
	}

	/**
	 * Empty hook, called on the UI thread once loading finishes.
	 */
	protected void onDocumentLoaded() {

	}

	private void showDialogUrl(String url) {
		ShareUtil.showShareFileDialogUrl(url, localFile, title,
				BaseDocumentActivity.this);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_share:
				showDialogUrl(url);
				break;
			}
		}
	};

}
