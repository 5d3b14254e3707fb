/*
 * Binds ChapterApplyBean records to rows of the chapter_seal_adapter layout, showing content,
 * applicant, chapter type and apply time. A seal image is added when the bean's status is 3. The
 * constructor's list is held by reference, and a null list counts as zero rows. Each row view is
 * inflated once and its views cached in a ViewHolder tag, so recycled rows only have their texts
 * and image background rebound.
 */
package com.ralvelia.oa.android.adapter.chapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;

import java.util.List;

public class ChapterSealApater extends BaseAdapter {
    private Activity activity;
    private List<ChapterApplyBean> beans;
    public ChapterSealApater(Activity activity, List<ChapterApplyBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }
    /**
     * Same result as getCount() == 0, for a null list as well as an empty one.
     */
    public boolean isEmpty() {
        return beans == null || beans.size() == 0;
    }
    //类中可以设置很多个方法，不过，这些方法是BaseAdapter内置的，稍微修改即可
    @Override
    public int getCount() {
        // 返回数据总数
        if (beans == null || beans.size() == 0) {
            // Zero rows for a null list means getItem and getView never index it.
            return 0;
        }
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // 返回getCount()内某个索引的数据
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 返回视图的id
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //下面的这个对象相当于【位置相机】，通过xml布局造一个对象出来，然后拍照
        //【相机取景器】里面显示的照片其实就是自己定义的【模板布局】
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.chapter_seal_adapter, null);
            holder = new ViewHolder();
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.applynameTv = (TextView) convertView.findViewById(R.id.apply_name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.chapter_apply_time_tv);
            holder.chapterTypeTv = (TextView) convertView.findViewById(R.id.chapter_type_tv);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChapterApplyBean bean = beans.get(position);
        holder.contentTv.setText(bean.content);
        holder.applynameTv.setText(bean.applyuser);
        holder.chapterTypeTv.setText(bean.chapterType);
        holder.timeTv.setText(bean.applytime);
        // Status 3 sets the seal background, and every other status clears it with resource id 0.
        // For example, a row first bound to a status 3 bean and then recycled for a status 1 bean
        // loses the seal instead of keeping it.
        if(bean.status==3){
            holder.image.setBackgroundResource(R.drawable.seal);
        }else{
            holder.image.setBackgroundResource(0);
        }
        return convertView;
    }
    /**
     * 自定义控件集合
     */
    private class ViewHolder {
        private TextView contentTv, applynameTv, timeTv, chapterTypeTv;
        private ImageView image;
    }

}
