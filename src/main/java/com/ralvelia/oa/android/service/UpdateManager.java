/*
 * Checks the server for a newer app version, asks the user whether to update, then downloads the
 * package on a background thread and hands it to the system installer. checkUpdate starts the
 * flow: it either re-shows a download dialog left open in the background or asks FilePresenter for
 * the current version state. A positive answer leads through showNoticeDialog and
 * showDownloadDialog to downloadApkThread, which writes the file and posts progress and completion
 * messages to mHandler. mHandler updates the progress bar and finally calls installApk. The
 * download thread and the UI share the progress, cancelUpdate, mSavePath and mHashMap fields.
 */
package com.ralvelia.oa.android.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.CommonRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.FilePresenter;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.DownFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
	/* 保存新版本的下载地址和文件名 */
	HashMap<String, String> mHashMap;
	/* 下载保存路径 */
	private String mSavePath = DownFileUtil.accessoryFile;
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;

	private Activity mContext;
	/* 更新进度条 */
	private ProgressBar mProgress;
	/**
	 * Static, so one dialog is shared by every UpdateManager; a non-null but hidden dialog means a
	 * download is still running in the background.
	 */
	private static Dialog mDownloadDialog;
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;

	public UpdateManager(Activity context) {
		this.mContext = context;
	}

	/**
	 * 检测软件更新
	 */
	public void checkUpdate() {
		// A dialog hidden with "后台更新" is kept, so calling again re-shows the running download
		// instead of starting a second one.
		if (mDownloadDialog != null && !mDownloadDialog.isShowing()) {
			mDownloadDialog.show();
		} else {

			final String version = CommonUtil.getVersionName();
			FilePresenter.checkAndroidVersion(new BasePresenter.ILoadDataUIRunnadle() {

				@Override
				public boolean onPreRun() {
					return false;
				}

				@Override
				public void onPostRun(Object... results) {
					if (results != null && results.length > 0
							&& results[0] != null
							&& results[0] instanceof CommonRes) {
						CommonRes temp = (CommonRes) results[0];
						// A null, empty, "true" or "t" return value means no update; any other
						// value is taken as the download URL of the new package.
						if (temp.return_value == null
								|| temp.return_value.length() == 0
								|| temp.return_value.equals("true")
								|| temp.return_value.equals("t")) {
							Toast.makeText(mContext, "已经是最新版本",
									Toast.LENGTH_LONG).show();
						} else {
							mHashMap = new HashMap<String, String>();
							mHashMap.put("url", temp.return_value);
							mHashMap.put("name", "lawstar.apk");
							showNoticeDialog();
						}
					}
				}

				@Override
				public void onFailUI(Object... results) {

				}
			}, version);
		}
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		CommonUtil.comRecordDialog(mContext, new CommonUtil.ConfirmListener() {

			@Override
			public void onClick(View v) {
				showDownloadDialog();
			}
		}, null, "检测到新版本", "立即更新", "稍后更新");
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		mDownloadDialog = new Dialog(mContext, R.style.CustomDialog);
		mDownloadDialog.setContentView(R.layout.progress_dialog);
		mDownloadDialog.setCancelable(false);

		TextView tv_title = (TextView) mDownloadDialog.findViewById(R.id.title);
		tv_title.setText("正在更新...");
		mProgress = (ProgressBar) mDownloadDialog.findViewById(R.id.progress);

		final Button cancleButton = (Button) mDownloadDialog
				.findViewById(R.id.cancle_btn);

		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置取消状态
				cancelUpdate = true;
				// Cancelling clears the shared dialog, so the next checkUpdate queries the server
				// again instead of re-showing this dialog.
				mDownloadDialog.dismiss();
				mDownloadDialog = null;
			}
		});

		final Button okButton = (Button) mDownloadDialog
				.findViewById(R.id.ok_btn);
		okButton.setText("后台更新");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only hides the dialog; the reference stays set so checkUpdate can show it again
				// while the thread keeps downloading.
				mDownloadDialog.dismiss();
			}
		});

		Window window = mDownloadDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		lp.width = mContext.getWindowManager().getDefaultDisplay()
				.getWidth() - 80; // 设置宽度

		// The dialog is shown before the thread starts so mProgress exists when the first DOWNLOAD
		// message arrives.
		mDownloadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					// Replaces the initial save path with a "download" folder on external storage;
					// installApk later reads this same field to find the file.
					mSavePath = sdpath + "download";
					URL url = new URL(mHashMap.get("url"));
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, mHashMap.get("name"));
					FileOutputStream fos = new FileOutputStream(apkFile);
					// Running byte total, turned into a percentage each pass: with length 2048 and
					// count 1024, progress is 50.
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// Progress is posted before this check, so the last read that returns no
						// data still sends one more DOWNLOAD message before DOWNLOAD_FINISH.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			if (mDownloadDialog != null) {
				if (mDownloadDialog.isShowing()) {
					mDownloadDialog.dismiss();
					mDownloadDialog = null;
				}
			}
		}
	};

	/**
	 * 下载完成安装APK
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, mHashMap.get("name"));
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Opens the saved file as a package archive so the system installer handles it.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// The process is ended right after the installer starts.
		System.exit(0);
	}

	/**
	 * 更新进度条显示
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:// 更新进度
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		};
	};

}
