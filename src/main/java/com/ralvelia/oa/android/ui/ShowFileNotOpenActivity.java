/*
 * Fallback screen for a downloaded file that the app has no viewer for. The title and message show
 * the name and format extras, and a button hands the file at filePath to another app with
 * ACTION_VIEW. The MIME type comes from the format's extension, and a toast is shown when no app
 * accepts the intent.
 */
package com.ralvelia.oa.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.File;

/**
 * A downloaded file of a type the app cannot show: its name, and opening it with another app.
 */
public class ShowFileNotOpenActivity extends BaseActivity {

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
		final String format = getIntent().getStringExtra("format");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		TextView text = new TextView(this);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setText(getIntent().getStringExtra("name") + "\n暂不支持打开" + format + "文件");
		layout.addView(text);
		Button open = new Button(this);
		open.setText("用其他应用打开");
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(format.replace(".", ""));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(getIntent().getStringExtra("filePath"))),
						type == null ? "*/*" : type);
				// startActivity throws ActivityNotFoundException when nothing can handle the type;
				// catching it turns that into a short message instead of a crash.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ShowFileNotOpenActivity.this, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		layout.addView(open);
		return layout;
	}

	@Override
	public void onLoginStateChange() {
	}
}
