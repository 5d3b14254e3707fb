/*
 * Downloads an attachment into a local folder and then opens it in a viewer chosen by its format.
 * The base class is handed this screen through tryStartNetTack, and start() runs judge(). judge()
 * builds the target path inside the folder. If a copy already exists there, compareMD5 checks it
 * against the server checksum; otherwise loadURL gets a download URL. download() then runs
 * MyLoadingTask, which streams the response into the shared file field and drives the progress
 * bar. On success it calls startActivity(), which launches the viewer and closes this screen,
 * while onPause cancels the task and deletes a partial file.
 */
package com.ralvelia.oa.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.FilePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.FileUtil;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

// 下载文件界面
public class LoadingActivity extends BaseActivity implements INetAsyncTask {

	private View view;
	private ProgressBar mPb_loading;
	// 从服务器保存到本地的路径
	private String accessoryFile = DownFileUtil.accessoryFile;
	private String name;
	private OutputStream output = null;
	private byte[] buffer;
	private SessionManager sessionManager;
	private long size;
	private String format;
	private String allFileId;
	private String filePath;
	private InputStream inStream = null;
	/**
	 * Set to true inside the presenter callbacks; isStop reports its negation.
	 */
	private boolean isLoading;
	private File file;
	private HttpURLConnection conn = null;
	private MyLoadingTask task;
	/**
	 * Checked by the read loop and the task's finally block; onPause sets it to stop a running
	 * download.
	 */
	private boolean isCancle = false;
	/**
	 * Set in the task's finally block whenever the loop was not cancelled; onPause deletes the
	 * file only while this is still false.
	 */
	private boolean isDownloadOk = false;
	private int from = 0;// 从哪个界面来
	private TextView mTv_size;
	private float tempSize;
	private String url;
	/**
	 * Starts true and is cleared by any exception caught in doInBackground; onPostExecute then
	 * shows a failure toast instead of opening the file.
	 */
	private boolean download_success = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance();
		setRightButtonEnabled(false);
		tryStartNetTack(LoadingActivity.this);
	}

	@Override
	protected String getContentTitle() {
		return "文件下载";
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.page_loading, null);
		mPb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
		mTv_size = (TextView) view.findViewById(R.id.tv_loading_size);

		format = getIntent().getStringExtra("format");
		if (null != format) {
			format = format.toLowerCase();
		}

		name = getIntent().getStringExtra("name");
		from = getIntent().getIntExtra("from", 0);
		allFileId = getIntent().getStringExtra("allFileId");
		url = getIntent().getStringExtra("url");
		try {
			// A missing size extra yields 0, so the label shows 0.0M.
			size = getIntent().getLongExtra("size", 0);
		} catch (Exception e) {
		}
		// Converts bytes to megabytes with two decimals: 2500000 / 1048576 = 2.3842, times 100
		// rounds to 238, divided by 100 gives 2.38, shown as "2.38M".
		tempSize = Math.round(size / 1048576.0 * 100) / 100F;
		mTv_size.setText(String.valueOf(tempSize) + "M");
		return view;
	}

	/**
	 * A URL passed in the intent is used as is; only an empty one triggers a lookup by allFileId,
	 * whose first callback argument becomes the URL.
	 */
	protected void loadURL(String allFileId) {
		if (url == null || url.trim().length() == 0) {
			FilePresenter.getFileURL(new BasePresenter.ILoadDataUIRunnadle() {

				@Override
				public void onFailUI(Object... args) {
				}

				@Override
				public void onPostRun(Object... args) {
					LoadingActivity.this.hideLoadAndRetryView();
					isLoading = true;
					if (args != null && args.length > 0 && args[0] != null) {
						url = args[0].toString();
						download();
					} else {
						Toast.makeText(LoadingActivity.this,
								getString(R.string.connect_error_value), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public boolean onPreRun() {
					LoadingActivity.this.showLoadingView();
					return false;
				}
			}, allFileId);
		} else {
			download();
		}
	}
	
	/**
	 * Relies on judge() having set file; a failed createNewFile is only logged, and the stream
	 * still tries to open the file.
	 */
	private void download() {
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		task = new MyLoadingTask();
		task.execute(url);
	}

	/**
	 * Matches office formats by substring, so ".docx" already hits the "doc" branch; any other
	 * format throws AssertionError, and startActivity() only calls this for the six office
	 * extensions.
	 */
	private void open(String filePath) {

		Class<?> cls = null;

		if (format.contains("doc")) {
			cls = WordActivity.class;
		} else if (format.contains("docx")) {
			cls = WordActivity.class;
		} else if (format.contains("xls")) {
			cls = ExcelActivity.class;
		} else if (format.contains("xlsx")) {
			cls = ExcelActivity.class;
		} else if (format.contains("ppt")) {
			cls = PowerpointActivity.class;
		} else if (format.contains("pptx")) {
			cls = PowerpointActivity.class;
		} else {
			throw new AssertionError();
		}

		Intent intent = new Intent(this, cls);
		intent.putExtra("FILE", filePath);
		intent.putExtra("FORMAT", format);
		intent.putExtra("TITLE", name);
		intent.putExtra("URL", url);
		
		intent.putExtra("from", from);
		startActivity(intent);
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		judge();
	}

	@Override
	public void finish() {
		// Cancelling interrupts the background thread so a download does not outlive the screen.
		if (task != null)
			task.cancel(true);
		super.finish();

	}

	@Override
	protected void onPause() {
		// Pausing cancels the download outright, and a file that did not finish is removed so a
		// later visit cannot reuse a truncated copy.
		if (task != null) {
			task.cancel(true);
			isCancle = true;
			if (!isDownloadOk && file != null) {
				file.delete();
			}
		}
		super.onPause();
	}

	@Override
	public void onLoginStateChange() {
	}

	private void judge() {
		File accessory = new File(accessoryFile);
		if (!accessory.exists()) {
			accessory.mkdirs();
		}
		// The file name is allFileId followed directly by format with no separator added, so
		// accessoryFile must end with a separator; otherwise the file would sit beside the folder
		// and the check below would reject it.
		filePath = accessoryFile + allFileId + format;
		File target = new File(filePath);
		// Refuses ids or formats that would resolve outside the attachment folder, for example
		// ones containing "../".
		if (!isInsideFolder(accessory, target)) {
			Toast.makeText(LoadingActivity.this,
					getString(R.string.connect_error_value), Toast.LENGTH_SHORT).show();
			return;
		}
		file = target;
		if (file.exists()) {
			compareMD5();
			
		} else {
			loadURL(allFileId);
		}
	}

	/**
	 * Canonical paths resolve ".." and links; the appended separator stops "/a/acc" from matching
	 * a sibling such as "/a/acc2/f". Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File target) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// 判断文件打开方式
	private void startActivity() {
		// The order of the checks decides which viewer gets the file; any format that is not
		// listed goes to ShowFileNotOpenActivity with the path and format.
		if (format.endsWith("doc") || format.endsWith("docx")
				|| format.endsWith("xls") || format.endsWith("xlsx")
				|| format.endsWith("ppt") || format.endsWith("pptx")) {
			open(filePath);
		} else if (format.endsWith("3gp") || format.endsWith("amr") || format.endsWith("aac")) {
			// 音频文件直接播放
			Intent intent = new Intent(LoadingActivity.this,PlayMusicActivity.class);
			intent.putExtra("filePath", filePath);
			intent.putExtra("from", from);
			startActivity(intent);
		} else if (format.endsWith("pdf")) {
			Intent intent = new Intent(this, MuPDFActivity.class);
			Uri data = Uri.parse(filePath);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(data);
			intent.putExtra("firstView", true);
			intent.putExtra("fromcase", true);
			intent.putExtra("note_name", name);
			intent.putExtra("url", url);
			// A from value of 0 is replaced by 2 before it is sent to the PDF viewer; the field
			// itself keeps the new value.
			if (from == 0) {
				from = 2;
			}
			intent.putExtra("from", from);
			startActivity(intent);
		} else if (format.endsWith("jpg") || format.endsWith("png") || format.endsWith("jpeg")) {
			Intent intent = new Intent(LoadingActivity.this,ShowImageActivity.class);
			intent.putExtra("filePath", filePath);
			intent.putExtra("name", name);
			intent.putExtra("url", url);
			// The image viewer receives the from value under the key "showType".
			intent.putExtra("showType", from);
			startActivity(intent);
		} else if (format.endsWith("txt")) {
			Intent intent = new Intent(this, ShowTxtActivity.class);
			intent.putExtra("filePath", filePath);// 文件保存的路径名字
			intent.putExtra("name", name);// 文件名字
			intent.putExtra("url", url);
			intent.putExtra("from", from);
			startActivity(intent);
		} else {
			Intent intent = new Intent(LoadingActivity.this,ShowFileNotOpenActivity.class);
			intent.putExtra("filePath", filePath);
			intent.putExtra("name", name);
			intent.putExtra("url", url);
			intent.putExtra("format", format);
			startActivity(intent);
		}
		// Closing here means Back from the viewer skips the download screen.
		finish();
	}

	private class MyLoadingTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			view.setVisibility(View.VISIBLE);
			// Progress is counted in bytes, so the maximum is the declared size cut to an int.
			mPb_loading.setMax((int) size);
		};

		@Override
		protected void onProgressUpdate(Integer... values) {
			mPb_loading.setProgress(values[0]);
		}

		@Override
		protected String doInBackground(String... params) {
			// Cleared so that an earlier pause does not stop this new run at once.
			isCancle = false;
			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");
				inStream = conn.getInputStream();
				if (conn.getResponseCode() == 200) {
					output = new FileOutputStream(file);
					buffer = new byte[1024];
					int len;
					int index = 1;
					int sum = 0;
					// Reads 1024-byte chunks until read returns -1 or a cancel is seen, publishing
					// the running byte total after each chunk.
					while ((len = inStream.read(buffer)) > 0 && !isCancle) {
						output.write(buffer, 0, len);
						sum += len;
						publishProgress(sum);
						// index equals the chunk count before this check, so the first flush comes
						// at chunk 1000; resetting to 1 and then incrementing puts the next
						// flushes at 1998, 2996 and so on.
						if (index == 1000) {
							output.flush();
							index = 1;
						}
						index++;
					}
					output.flush();
				}
			} catch (MalformedURLException e) {
				download_success = false;
			} catch (ProtocolException e) {
				download_success = false;
			} catch (IOException e) {
				download_success = false;
			} finally {
				buffer = null;
				// Either stream may still be null if opening failed, so the close errors are
				// ignored.
				try {
					output.close();
				} catch (Exception e) {
				}
				try {
					inStream.close();
				} catch (Exception e) {
				}
				if (conn != null) {
					conn.disconnect();
				}

				// A cancelled run removes its partial file; any other outcome, including an
				// exception, marks the download complete.
				if (isCancle) {
					file.delete();
				} else {
					isDownloadOk = true;
				}

			}
			return filePath;
		}

		@Override
		protected void onPostExecute(String result) {
			// Fills the bar to the declared size, because the last published total may differ from
			// it.
			mPb_loading.setProgress((int)size);
			view.setVisibility(View.GONE);
			if(!download_success){
				Toast.makeText(LoadingActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}else{
				startActivity();
			}
		}

	}

	// 比较本地文件和服务器文件MD5
	private void compareMD5() {

		// When the server MD5 of the cached file matches the local one, that copy is opened
		// without downloading; when it differs, the file is downloaded again to the same path.
		FilePresenter.getFileMd5(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... args) {
			}

			@Override
			public void onPostRun(Object... args) {
				LoadingActivity.this.hideLoadAndRetryView();
				isLoading = true;
				String localmd5 = FileUtil.getFileMD5(file);
				String netmd5 = (String) args[0];
				if (localmd5.equals(netmd5)) {
					startActivity();
				} else {
					loadURL(allFileId);
				}
			}

			@Override
			public boolean onPreRun() {
				LoadingActivity.this.showLoadingView();
				return false;
			}
		}, allFileId);
	}

}
