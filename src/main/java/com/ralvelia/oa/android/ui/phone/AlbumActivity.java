/*
 * Builds a single grid from every picture in every album folder and lets the user toggle pictures
 * into the shared Bimp.tempSelectBitmap. The click handler enforces the Bimp.MAX limit and
 * refreshes the OK button's count after each change. Both the cancel button and the back key
 * discard the selection before finishing.
 */
package com.ralvelia.oa.android.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.phone.AlbumGridViewAdapter;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.phone.AlbumHelper;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageBucket;
import com.ralvelia.oa.android.util.phone.ImageItem;

import java.util.ArrayList;

/**
 * Picks up to Bimp.MAX pictures from all albums into Bimp.tempSelectBitmap. The caller reads that
 * list whatever the result, so it starts empty and a cancel empties it again; "完成" answers
 * RESULT_OK without an Intent.
 */
public class AlbumActivity extends Activity {
	/**
	 * Holds the pictures of all buckets in one list, so a grid position indexes straight into it.
	 */
	private ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_list);
		Bimp.tempSelectBitmap.clear();
		AlbumHelper helper = AlbumHelper.getHelper();
		// init must run before the query because the query uses the resolver it stores; passing
		// true forces a fresh read, so pictures taken since the last visit appear.
		helper.init(getApplicationContext());
		for (ImageBucket bucket : helper.getImagesBucketList(true)) {
			dataList.addAll(bucket.imageList);
		}
		// The adapter gets the same list object that the click handler below adds to and removes
		// from.
		AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		((GridView) findViewById(R.id.myGrid)).setAdapter(adapter);
		adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				ImageItem item = dataList.get(position);
				// The limit applies only when checking. With 9 already picked, a tenth tap turns
				// the toggle back off and shows a toast. Unchecking is always allowed.
				if (isChecked && Bimp.tempSelectBitmap.size() >= Bimp.MAX) {
					toggleButton.setChecked(false);
					FZXToast.makeText(AlbumActivity.this, "最多选择" + Bimp.MAX + "张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isChecked) {
					Bimp.tempSelectBitmap.add(item);
				} else {
					// ImageItem does not override equals, so remove finds the exact object added
					// from dataList.
					Bimp.tempSelectBitmap.remove(item);
				}
				chooseBt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				showCount();
			}
		});
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		// The selection was cleared above, so the first label reads "完成(0/9)".
		showCount();
	}

	private void showCount() {
		okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.MAX + ")");
	}

	private void cancel() {
		Bimp.tempSelectBitmap.clear();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through cancel, so leaving this way discards the pick just as the cancel
		// button does; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
