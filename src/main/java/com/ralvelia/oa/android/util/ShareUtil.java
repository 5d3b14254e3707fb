package com.ralvelia.oa.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing a downloaded file with another app.
 */
public class ShareUtil {

	/** url is the file's download address, null when the file came from the local copy */
	public static void showShareFileDialogUrl(String url, String localFile, String title, Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("*/*");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localFile)));
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		if (url != null) {
			send.putExtra(Intent.EXTRA_TEXT, url);
		}
		activity.startActivity(Intent.createChooser(send, "分享"));
	}
}
