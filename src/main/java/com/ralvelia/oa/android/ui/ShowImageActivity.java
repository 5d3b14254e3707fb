/*
 * Full-screen view of one local image from filePath, titled with the name extra. With showType 1
 * the title bar gets a delete button. After the confirm dialog, the activity returns RESULT_OK
 * with the caller's position and delete=true, then finishes.
 */
package com.ralvelia.oa.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.ImageUtil;

/**
 * Shows a picture scaled to the screen. With showType 1 (a picked picture not yet uploaded) the
 * title bar offers 删除, which answers the caller with its "position" and delete=true.
 */
public class ShowImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other showType, or none, gives a plain viewer with no right button.
		if (getIntent().getIntExtra("showType", 0) != 1) {
			setRightButtonEnabled(false);
			return;
		}
		View v = getLayoutInflater().inflate(R.layout.header_right_button, null);
		setRightButtonEnabled(true);
		setRightView(v);
		Button right = (Button) v.findViewById(R.id.header_right_btn);
		right.setText(getString(R.string.btn_text_del));
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.commonConfirmDialog(ShowImageActivity.this, "您确定要删除?", new CommonUtil.ConfirmListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						// The position is sent back so the caller knows which picture to drop; it
						// is -1 when the caller sent none.
						data.putExtra("position", getIntent().getIntExtra("position", -1));
						data.putExtra("delete", true);
						setResult(RESULT_OK, data);
						finish();
					}
				});
			}
		});
	}

	@Override
	protected String getContentTitle() {
		return getIntent().getStringExtra("name");
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ImageView image = new ImageView(this);
		// ImageUtil.getimage is given the screen height, then the width, as bounds, so a large
		// photo is loaded at screen size rather than at full size.
		image.setImageBitmap(ImageUtil.getimage(getIntent().getStringExtra("filePath"), dm.heightPixels, dm.widthPixels));
		return image;
	}

	@Override
	public void onLoginStateChange() {
	}
}
