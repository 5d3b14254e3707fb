/*
 * Shows the photo album folders in a grid backed by FolderAdapter, under a header that uses the
 * photo string. The cancel button clears the shared Bimp.tempSelectBitmap selection and then
 * closes the screen; the back key closes it without clearing the selection. Both paths also call
 * BaseActivity.endCurrentActivity.
 */
package com.ralvelia.oa.android.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.phone.FolderAdapter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.phone.Bimp;

/**
 * 选择图片相册
 */
public class ImageFile extends Activity {
	private FolderAdapter folderAdapter;
	private Button bt_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);

		bt_cancel = (Button) findViewById(R.id.cancel);
		bt_cancel.setOnClickListener(new CancelListener());
		GridView gridView = (GridView) findViewById(R.id.fileGridView);

		((TextView) findViewById(R.id.headerTitle)).setText(getResources().getString(R.string.photo));

		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			BaseActivity.endCurrentActivity();
		}
		// Returning true for every key consumes all key presses, not only the back key.
		return true;
	}

	private class CancelListener implements View.OnClickListener {// 取消按钮的监听

		@Override
		public void onClick(View v) {
			Bimp.tempSelectBitmap.clear();
			finish();
			BaseActivity.endCurrentActivity();
		}

	}

}
