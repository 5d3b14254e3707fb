/*
 * Shows a local text file from filePath in a scrollable TextView, titled with the name extra.
 */
package com.ralvelia.oa.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Shows a text file: UTF-8, or GBK when it is not valid UTF-8.
 */
public class ShowTxtActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButtonEnabled(false);
	}

	@Override
	protected String getContentTitle() {
		return getIntent().getStringExtra("name");
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		TextView text = new TextView(this);
		text.setPadding(20, 20, 20, 20);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setText(readText(getIntent().getStringExtra("filePath")));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		return scroll;
	}

	private static String readText(String path) {
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole file is read into memory first so the same bytes can be decoded twice; any
			// read error, such as a missing file, shows a fixed message instead.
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
			data = out.toByteArray();
		} catch (IOException e) {
			return "无法读取文件";
		}
		try {
			// A fresh CharsetDecoder reports malformed input instead of replacing it, so bytes
			// that are not valid UTF-8 raise CharacterCodingException and are decoded again as
			// GBK; Chinese text saved as GBK usually takes that second path.
			return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString();
		} catch (CharacterCodingException e) {
			return new String(data, Charset.forName("GBK"));
		}
	}

	@Override
	public void onLoginStateChange() {
	}
}
