/*
 * Shows a list of Bitmaps in a gallery-style widget, one ImageView row per bitmap from the
 * adapter_todo_case_gally_list layout. The list is held by reference, so the count follows its
 * current size, and a null list gives zero rows. Row views are inflated once and then reused
 * through a ViewHolder kept as the view's tag.
 */
package com.ralvelia.oa.android.adapter.chapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;

import java.util.ArrayList;

 public class ToDoChapterGallyAdapter extends BaseAdapter { 
    
    private Context mcontent;
    private LayoutInflater inflater=null; 
    /**
     * One holder field shared across calls; each getView overwrites it with the holder of the row
     * being bound.
     */
    ViewHolder holder=null; 
    private ArrayList<Bitmap> list=null;

    public ToDoChapterGallyAdapter(Context c,ArrayList<Bitmap> list) {
    	this.mcontent=c;
    	this.list=list;
        this.inflater= LayoutInflater.from(c);
       
    }   



	@Override
	public int getCount() {
		  if(list!=null&&list.size()>0){
          	return list.size();
          }
          return 0;
	}
	

	@Override
	public Object getItem(int position) {
		  // Positions past the end give null rather than throwing.
		  if(list!=null&&list.size()>position){
	   			return list.get(position);
	   		}
	   		return null;
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if(convertView==null){  
			 holder=new ViewHolder();  
             convertView=inflater.inflate(R.layout.adapter_todo_case_gally_list, null);  
             holder.todo_case_gally_user_img=(ImageView)convertView.findViewById(R.id.todo_case_gally_user_img);
             convertView.setTag(holder);
         }else{
             holder=(ViewHolder) convertView.getTag();  
         }
        Bitmap bitmap=list.get(position);
		 // The bitmap is set on every call, so a recycled row always shows the bitmap for its
		 // current position.
		 holder.todo_case_gally_user_img.setImageBitmap(bitmap);		
		return convertView;
	}

	 class ViewHolder{ 
		 private ImageView todo_case_gally_user_img;
    }

}
