/*
 * Grid adapter that shows one image per URL string. getView inflates or reuses a cell, treats its
 * root as an ImageView, and hands it to DownFilePresenter with a target size fixed in the
 * constructor and a placeholder drawable.
 */
package com.ralvelia.oa.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.util.CommonUtil;

import java.util.List;

public class ChangeMainTopGridAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> urls;
	
	/**
	 * The 80 default is replaced in the constructor by 100 dp converted to pixels.
	 */
	private int height = 80;
	private int width;
	
	public ChangeMainTopGridAdapter(Activity activity, List<String> urls) {
		this.activity = activity;
		this.urls = urls;
		
		height = CommonUtil.dip2px(activity, 100);
		// Target width is half the default display width, e.g. 540 px on a 1080 px screen.
		width = activity.getWindowManager().getDefaultDisplay().getWidth()/2;
	}
	
	@Override
	public int getCount() {
		if(urls == null) {
			return 0;
		}
		return urls.size();
	}

	@Override
	public Object getItem(int index) {
		return urls.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		if(convertView == null) { 
			convertView = activity.getLayoutInflater()
					.inflate(R.layout.change_main_top_system_adapter, container, false);
		}
		ImageView headIv = (ImageView) convertView;
		String url = urls.get(position);
		
		// Null or empty URLs load nothing, so a reused cell keeps its earlier image.
		if(url != null && url.length()>0){
			DownFilePresenter.getURLImage(headIv, url, width, height,
					activity.getResources().getDrawable(R.drawable.plugin_camera_no_pictures));
		}

		return convertView;
	}

}
