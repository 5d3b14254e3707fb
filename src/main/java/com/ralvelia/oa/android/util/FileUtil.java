/*
 * File helpers: an MD5 checksum, the name part of a path or URL, and a readable byte size.
 */
package com.ralvelia.oa.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtil {

	/** MD5 of the file as 32 lower-case hex digits, "" when it can't be read */
	public static String getFileMD5(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The file is read in 8 KB chunks, so large files are hashed without being loaded
			// whole.
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking gives 0 to 255, so each byte becomes exactly two hex digits; for
				// example, byte -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** the name after the last "/", without a query */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// "a/b/c.pdf?x=1" loses "?x=1" and then everything up to the last slash, leaving "c.pdf".
		// A path with no slash is returned whole.
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** 123B, 1.21KB, 3.40MB, 1.02GB */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		// Thresholds are powers of 1024. For example, 1536 gives 1.50KB and 1023 stays 1023B.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}
}
