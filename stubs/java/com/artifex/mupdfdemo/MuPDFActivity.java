/*
 * Plain stand-in for MuPDF's viewer activity (a PDF renderer, not rebuilt here). It opens the file
 * it is handed (the Intent's data path) and shows the title (extra note_name) and the number of
 * pages (its "/Type /Page" objects); it draws no page. A file it cannot read closes it with a toast.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getData() == null ? null : getIntent().getData().getPath();
		String text;
		try {
			text = new String(read(path), StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			Toast.makeText(this, "无法打开文件", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		int pages = 0;
		Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
		while (m.find()) {
			pages++;
		}
		TextView view = new TextView(this);
		view.setPadding(24, 24, 24, 24);
		view.setText(getIntent().getStringExtra("note_name") + "\n共 " + pages + " 页");
		ScrollView scroll = new ScrollView(this);
		scroll.addView(view);
		setContentView(scroll);
	}

	private static byte[] read(String path) throws IOException {
		if (path == null) {
			throw new IOException("no file");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
