/*
 * Lets the user pick a single image from every image AlbumHelper finds, flattened from all buckets
 * into one grid. The "from" extra decides what a tap does. With 0 the image path is returned as
 * result code 1; with 2 ChangeMainBackgroundCutActivity is opened with the path. With 3 it is
 * opened with the path, a head-update action, the screen width and a fixed height of 900. After
 * any tap the activity finishes.
 */
package com.ralvelia.oa.android.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.phone.AlbumGridViewAdapter;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundCutActivity;
import com.ralvelia.oa.android.util.phone.AlbumHelper;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageBucket;
import com.ralvelia.oa.android.util.phone.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectOneImageActivity extends Activity {
	// 显示手机里的所有图片的列表控件
	private GridView gridView;
	private List<ImageBucket> contentList;
	// gridView的adapter
	private AlbumGridViewAdapter gridImageAdapter;
	private AlbumHelper helper;
	private Bitmap bitmap;
	private ArrayList<ImageItem> dataList;
	// 请求来源，默认为0
	private int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is missing, from defaults to 0, which means returning the path as a
		// result.
		from = getIntent().getIntExtra("from", 0);
		setContentView(R.layout.plugin_camera_list);
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
		// 初始化
		init();
		initListener();
	}

	// 初始化，给一些对象赋值
	private void init() {
		helper = AlbumHelper.getHelper();
		// The helper is initialized before the bucket list is read from it.
		helper.init(getApplicationContext());

		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		// All buckets are flattened into dataList, so a grid position indexes dataList directly.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}
		gridView = (GridView) findViewById(R.id.myGrid);

		// The adapter is given the shared Bimp.tempSelectBitmap selection list.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {

		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				ImageItem photo = dataList.get(position);
				if (from == 0) {
					Intent intent = new Intent();
					intent.putExtra("url", photo.imagePath);
					// Result code 1 is used rather than RESULT_OK (-1), so the caller must check
					// for 1.
					SelectOneImageActivity.this.setResult(1, intent);
				} else if (from == 2) {
					Intent intent = new Intent(SelectOneImageActivity.this, ChangeMainBackgroundCutActivity.class);
					intent.putExtra("url", photo.imagePath);
					SelectOneImageActivity.this.startActivity(intent);
				} else if (from == 3) {
					DisplayMetrics dm = new DisplayMetrics();
					SelectOneImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					int screenHeight = dm.heightPixels;
					Intent crop = new Intent(SelectOneImageActivity.this, ChangeMainBackgroundCutActivity.class);
					crop.putExtra("url", photo.imagePath);
					crop.putExtra("action", "com.ralvelia.oa.update_userhead");
					// The width is the screen width in pixels, sent as a float, alongside a fixed
					// height of 900.
					crop.putExtra("width", (float) screenWidth);
					crop.putExtra("height", 900f);
					SelectOneImageActivity.this.startActivity(crop);
				}
				// For a from value other than 0, 2 or 3, the tap simply closes the screen without
				// setting a result or opening anything.
				finish();
			}
		});
	}

}
