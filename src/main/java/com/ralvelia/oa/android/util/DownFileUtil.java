package com.ralvelia.oa.android.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's download and picture folder on external storage, and saving into it.
 */
public class DownFileUtil {

	/** the folder, ending in "/" */
	public static final String accessoryFile = Environment.getExternalStorageDirectory().getPath() + "/fzxoa/";

	public DownFileUtil() {
		new File(accessoryFile).mkdirs();
	}

	public boolean sdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Saves a picture as PNG into the folder. */
	public boolean saveFile(Bitmap bitmap, String fileName) {
		return saveFile(bitmap, new File(accessoryFile + fileName));
	}

	public boolean saveFile(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return false;
		}
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Downloads url into the folder; true only for an answer 200 with content. Runs on the caller's thread. */
	public boolean downFile(String url, String fileName) {
		File file = new File(accessoryFile + fileName);
		file.getParentFile().mkdirs();
		long written = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					written += len;
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			written = 0;
		}
		if (written == 0) {
			file.delete();
			return false;
		}
		return true;
	}
}
