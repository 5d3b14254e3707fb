/*
 * Offers three ways to choose a home background. The album opens SelectOneImageActivity with
 * "from" set to 2. The system option opens the preset list. The camera option asks the camera app
 * to write a timestamped PNG into DownFileUtil.accessoryFile, using request code 3. camarePath
 * carries that target path across instance-state saving. This matters because the activity can be
 * recreated while the camera app is in front. When the camera returns, the file is passed to the
 * crop screen.
 */
package com.ralvelia.oa.android.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.phone.SelectOneImageActivity;
import com.ralvelia.oa.android.util.DownFileUtil;

import java.io.File;

public class ChangeMainBackgroundFirstActivity extends BaseActivity {
	private String camarePath;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View v = getLayoutInflater().inflate(
				R.layout.change_main_bg_first_activity, null);
		v.findViewById(R.id.phone_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeMainBackgroundFirstActivity.this,
						SelectOneImageActivity.class);
				intent.putExtra("from", 2);
				BaseActivity.startAddActivity(ChangeMainBackgroundFirstActivity.this,
						intent);
			}
		});
		v.findViewById(R.id.carme_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The folder is created before the camera is asked to write into it.
				new File(DownFileUtil.accessoryFile).mkdirs();
				camarePath = DownFileUtil.accessoryFile + System.currentTimeMillis()
						+ ".png";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(camarePath)));
				ChangeMainBackgroundFirstActivity.this.startActivityForResult(intent, 3);
			}
		});
		v.findViewById(R.id.system_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeMainBackgroundFirstActivity.this,
						ChangeMainBackgroundSelectSystemActivity.class);
				BaseActivity.startAddActivity(ChangeMainBackgroundFirstActivity.this,
						intent);
			}
		});
		return v;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without this the target path would be lost if the activity is recreated during capture,
		// and the result handler would have no file to look for.
		outState.putString("camarePath", camarePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		camarePath = savedInstanceState.getString("camarePath");
	}

	@Override
	public void onLoginStateChange() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			File f = new File(camarePath);
			// The result code is not read; a missing file, such as after the user cancels the
			// camera, simply leaves the user on this screen.
			if (!f.exists()) {
				return;
			}
			Intent intent = new Intent(this, ChangeMainBackgroundCutActivity.class);
			intent.putExtra("url", camarePath);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected String getContentTitle() {
		return "更换首页背景图";
	}

}
