/*
 * Lists the album folders, read once from AlbumHelper when the adapter is built; each row is a
 * single TextView with the folder's first thumbnail drawn above its label.
 */
package com.ralvelia.oa.android.adapter.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.phone.AlbumHelper;
import com.ralvelia.oa.android.util.phone.ImageBucket;

import java.util.List;

/**
 * The album's folders: the first picture, the name and the number of pictures.
 */
public class FolderAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBucket> buckets;

	public FolderAdapter(Context context) {
		this.context = context;
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(context.getApplicationContext());
		// The folder list is fetched only here, so later changes to the album need a new adapter.
		buckets = helper.getImagesBucketList(false);
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, since every row is a bare TextView.
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		ImageBucket bucket = buckets.get(position);
		// For example, a folder named Camera with 12 images shows "Camera(12)".
		view.setText(bucket.bucketName + "(" + bucket.imageList.size() + ")");
		int size = CommonUtil.dip2px(context, 100);
		// Each bucket must hold at least one image, because get(0) is read unchecked; the
		// thumbnail is decoded again on every bind.
		Bitmap first = ImageUtil.getImageThumbnail(bucket.imageList.get(0).imagePath, size, size);
		view.setCompoundDrawablesWithIntrinsicBounds(null,
				first == null ? null : new BitmapDrawable(context.getResources(), first), null, null);
		return view;
	}
}
