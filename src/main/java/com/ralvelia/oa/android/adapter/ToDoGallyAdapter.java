/*
 * Adapter that shows a list of Bitmaps, one per row, in an ImageView; the bitmaps are set
 * directly, with no loading or scaling here.
 */
package com.ralvelia.oa.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;

import java.util.ArrayList;

public class ToDoGallyAdapter extends BaseAdapter {
	private ArrayList<Bitmap> list ;
	private Context mcontent ;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound, reassigned on each getView call; it carries no state between
	 * calls.
	 */
	ViewHolder holder = null;
	
	public ToDoGallyAdapter(Context mcontent ,ArrayList<Bitmap> list) {
		super();
		this.mcontent = mcontent;
		this.list = list;
		inflater = LayoutInflater.from(mcontent);
	}

	
	@Override
	public int getCount() {
		if(list!=null && list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if(list!=null && list.size()>position){
			return list.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated without a parent, and the holder is stored as the view tag so reused rows
			// skip the findViewById lookup.
			convertView = inflater.inflate(R.layout.adapter_todo_case_gally_list, null);
			holder.todo_case_gally_user_img = (ImageView) convertView.findViewById(R.id.todo_case_gally_user_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//显示图片
		Bitmap bitmap = list.get(position);
		holder.todo_case_gally_user_img.setImageBitmap(bitmap);
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView todo_case_gally_user_img;
	}

}
