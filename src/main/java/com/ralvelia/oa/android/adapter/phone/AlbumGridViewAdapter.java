/*
 * Draws each album image as a toggle cell whose checked state and mark button follow the caller's
 * selected list. getView decodes a thumbnail, resets the cell's state from selected, and passes
 * the toggle's taps to the listener. The listener does the selecting, and a later bind redraws the
 * cell from selected.
 */
package com.ralvelia.oa.android.adapter.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ToggleButton;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.phone.ImageItem;

import java.util.ArrayList;

/**
 * The album grid: one thumbnail a cell, marked when it is in the selected list. A tap goes to the
 * listener, which decides about the selection; the adapter never changes it.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	/**
	 * Receives the tapped toggle, its position, the checked state after the tap and the mark
	 * button, so the cell can be updated directly.
	 */
	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
	}

	private Context context;
	private ArrayList<ImageItem> data;
	private ArrayList<ImageItem> selected;
	private OnItemClickListener listener;
	/**
	 * 100 dp converted to pixels once; used as both the width and the height asked of each
	 * thumbnail.
	 */
	private int size;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> data, ArrayList<ImageItem> selected) {
		this.context = context;
		this.data = data;
		this.selected = selected;
		size = CommonUtil.dip2px(context, 100);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the grid's layout params apply and
			// the grid adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
		}
		final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.toggle_button);
		final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
		ImageItem item = data.get(position);
		// The thumbnail is decoded on every bind; a null result gets the no-picture background.
		Bitmap thumb = ImageUtil.getImageThumbnail(item.imagePath, size, size);
		if (thumb != null) {
			toggle.setBackgroundDrawable(new BitmapDrawable(context.getResources(), thumb));
		} else {
			toggle.setBackgroundResource(R.drawable.plugin_camera_no_pictures);
		}
		// The checked state and the mark's visibility are reset from selected, because a recycled
		// cell carries the last image's state.
		boolean chosen = selected.contains(item);
		toggle.setChecked(chosen);
		chooseBt.setVisibility(chosen ? View.VISIBLE : View.GONE);
		// Replaced on every bind so the captured position matches this cell.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// ToggleButton flips itself before its click listener runs, so isChecked()
					// gives the state after the tap. With no listener the toggle stays flipped
					// until the next bind resets it.
					listener.onItemClick(toggle, position, toggle.isChecked(), chooseBt);
				}
			}
		});
		return convertView;
	}
}
