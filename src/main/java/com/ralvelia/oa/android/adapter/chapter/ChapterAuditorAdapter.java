/*
 * Shows a list of auditors, one row each with a name, a round head image and a checkbox. Three
 * parallel lists are indexed by the same position: names sets the row count, and userIds and
 * headurls supply the head image for that row. The checked state lives in a position-to-Boolean
 * map given to the constructor and kept in a static field. The caller holds the same map, so it
 * can read or change which rows are checked, and getView copies the value onto each row's
 * checkbox.
 */
package com.ralvelia.oa.android.adapter.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.ImageCache;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.DownFilePresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description:	审核人列表
 */
 public class ChapterAuditorAdapter extends BaseAdapter { 
    
    private Context mcontext;
    private LayoutInflater inflater=null; 
    /**
     * One field shared by all rows; each getView call overwrites it with the holder of the row it
     * is binding.
     */
    private ViewHolder holder=null; 
    private ArrayList<String> names=null;
    private ArrayList<String> userIds=null;
    private ArrayList<String> headurls=null;
    /**
     * Static, so every instance shares it, and each new instance replaces the map the others see.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public ChapterAuditorAdapter(Context c,ArrayList<String> names,ArrayList<String> userIds,ArrayList<String> headurls,HashMap<Integer,Boolean> isSelected) {
    	this.mcontext=c;
    	this.names=names;
    	this.userIds=userIds;
    	this.headurls=headurls;
        this.inflater= LayoutInflater.from(c);
        ChapterAuditorAdapter.isSelected = isSelected;
       
    }   



	@Override
	public int getCount() {
		  if(names!=null&&names.size()>0){
          	return names.size();
          }
          return 0;
	}
	

	@Override
	public Object getItem(int position) {
		  // Positions past the end of names give null rather than throwing.
		  if(names!=null&&names.size()>position){
	   			return names.get(position);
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
             convertView=inflater.inflate(R.layout.adapter_chapter_auditor, null);  
             holder.tv=(TextView) convertView.findViewById(R.id.name_tv);
             holder.icon_img=(ImageView)convertView.findViewById(R.id.icon_img);
             holder.cb= (CheckBox) convertView.findViewById(R.id.cb_choose_sort);
             convertView.setTag(holder); 
         }else{  
             holder=(ViewHolder) convertView.getTag();  
         }
         ImageCache.getUserRoundHeadBitmap(SessionManager.getInstance().loadUserImage());
        // userIds and headurls are read at the same position as names, so each must hold an entry
        // for every name.
        DownFilePresenter.getUserHead(holder.icon_img, userIds.get(position),headurls.get(position), 40, 40, mcontext.getResources().getDrawable(R.drawable.user_default_bg), true, false);
        // 根据isSelected来设置checkbox的选中状况 
        holder.cb.setChecked(isSelected.get(position)); 
		 holder.tv.setText(names.get(position));
		
		return convertView;
	}

	 class ViewHolder{ 
		CheckBox cb;
        TextView tv; 
        ImageView icon_img;
    }

}
