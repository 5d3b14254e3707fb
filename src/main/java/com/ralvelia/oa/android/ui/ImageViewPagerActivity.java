/*
 * Shows the pictures of the imageInfos extra in a horizontal Gallery, one screen-wide page each,
 * starting at defaultIndex. Each page's image is fetched through DownFilePresenter.getURLImage,
 * bounded by the screen size, with a placeholder drawable. Only when showType is 1 does the title
 * bar get a 使用 button. It takes the Gallery's selected position and builds a local path under
 * DownFileUtil.accessoryFile from the URL's file name. It then opens
 * ChangeMainBackgroundCutActivity with that path and finishes.
 */
package com.ralvelia.oa.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.DownLoadImageInfo;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundCutActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.FileUtil;

import java.util.List;

/**
 * Pages through server pictures (extra imageInfos), starting at defaultIndex. With showType 1 (the
 * system backgrounds) 使用 takes the shown picture, as downloaded, to the crop screen.
 */
public class ImageViewPagerActivity extends BaseActivity {
	private List<DownLoadImageInfo> imageInfos;
	private Gallery gallery;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the list is set before any base-class setup runs; the
		// adapter reads it for every count and every page.
		imageInfos = (List<DownLoadImageInfo>) getIntent().getSerializableExtra("imageInfos");
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("showType", 0) != 1) {
			setRightButtonEnabled(false);
			return;
		}
		View v = getLayoutInflater().inflate(R.layout.header_right_button, null);
		setRightButtonEnabled(true);
		setRightView(v);
		Button use = (Button) v.findViewById(R.id.header_right_btn);
		use.setText("使用");
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = imageInfos.get(gallery.getSelectedItemPosition()).getUrl();
				Intent intent = new Intent(ImageViewPagerActivity.this, ChangeMainBackgroundCutActivity.class);
				// The crop screen gets a local path, not the URL: the download directory joined
				// with the file name taken from the URL, so the picture must already sit there
				// under that name.
				intent.putExtra("url", DownFileUtil.accessoryFile + FileUtil.getFileName(url));
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected String getContentTitle() {
		return "预览";
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		gallery = new Gallery(this);
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return imageInfos.size();
			}

			@Override
			public Object getItem(int position) {
				return imageInfos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ImageView on every call, with no convertView reuse; its width is the
				// screen width, so one picture fills one page.
				ImageView image = new ImageView(ImageViewPagerActivity.this);
				image.setLayoutParams(new Gallery.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
				DownFilePresenter.getURLImage(image, imageInfos.get(position).getUrl(), dm.widthPixels, dm.heightPixels,
						getResources().getDrawable(R.drawable.plugin_camera_no_pictures));
				return image;
			}
		});
		// Starts on the picture the caller chose; the first one when the extra is missing.
		gallery.setSelection(getIntent().getIntExtra("defaultIndex", 0));
		return gallery;
	}

	@Override
	public void onLoginStateChange() {
	}
}
