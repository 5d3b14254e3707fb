/*
 * A ListView that wraps any adapter it is given in InteriorAdapter, which finds the CheckWidget
 * views in each row. InteriorAdapter shows or hides those views by choice mode, restores their
 * checked state from checkedList by position, and records user changes back into checkedList. In
 * single mode at most one position is kept; in any other mode positions are added or removed.
 * Registered CheckChanagerListent callbacks receive the stored count and the changed position.
 * setAdapter must run before selectAll or cancleAll, because it creates checkedList.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvelia.oa.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseWidgetList extends ListView{
	
	/**
	 * 当单选时，记录当前 单击的 position
	 */
	public int single_position;

	
	private CheckChanagerListent checkChangerListen;
	
	public interface CheckWidget{
		public void setChecked(boolean b);
		public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);
	}
	
	/**
	 * Keyed by adapter position; a position counts as checked when its value is true, and a
	 * missing key means unchecked.
	 */
	private HashMap<Integer, Boolean> checkedList;
	
	private Context mContext;
	
	public HashMap<Integer, Boolean> getCheckedList() {
		return checkedList;
	}


	public BaseWidgetList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseWidgetList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseWidgetList(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.mContext = context;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if(adapter != null){
			// Setting a null adapter is passed through without a wrapper.
			adapter = new InteriorAdapter(adapter);
		}
		if(checkedList == null)
			checkedList = new HashMap<Integer, Boolean>();
		super.setAdapter(adapter);
	};
	
	@Override
	public void setChoiceMode(int mode) {
		super.setChoiceMode(mode);
		// Rebinding every row lets getView show or hide the check widgets for the new mode.
		this.invalidateViews();
	}
	
	

	/**
	 * 全选
	 */
	public void selectAll() {
		checkedList.clear();
		// Marks each position from 0 to count - 1, so an adapter must already be set.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			checkedList.put(i,true);
		}
		invalidateViews();
	}

	public void setCheckChanagerListen(CheckChanagerListent checkChangerListen){
		this.checkChangerListen = checkChangerListen;
	}
	
	public interface CheckChanagerListent{
		public void checkChanager(int position,boolean isChecked);
		
		public void checkedChanager(int number);
	}

	/**
	 * 取消选中
	 */
	public void cancleAll() {
		checkedList.clear();
		invalidateViews();
	}


	public void setCheckedList(HashMap<Integer, Boolean> checkedList) {
		this.checkedList = checkedList;
	}



	/**
	 * Walks the view tree depth first, collecting the row itself and any descendant that
	 * implements CheckWidget.
	 */
	private void findCheckWidget(ArrayList<CheckWidget> list, View view, int position){
		if(view instanceof CheckWidget){
			list.add((CheckWidget) view);
		}
		
		if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) view;
			int childCount = vg.getChildCount();
			for(int i=0; i < childCount; i++){
				findCheckWidget(list, vg.getChildAt(i), position);
			}
		}
	}
	
	/**
	 * Passes every call through to the wrapped adapter except getView, which adds the check
	 * handling.
	 */
	public class InteriorAdapter extends BaseAdapter{

		private ListAdapter mAdapter;
		
		private MyDataSetObserver mObserver;
		
		/**
		 * True while getView applies the stored checked state to a row.
		 */
		private boolean binding;
		
		public InteriorAdapter(ListAdapter adapter) {
			this.mAdapter = adapter;
			this.mObserver = new MyDataSetObserver();
		}
		
		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}
		
		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}
		
		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}
		
		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
		
		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// The shared mObserver relays changes in the wrapped adapter to this adapter's own
			// observers.
			mAdapter.registerDataSetObserver(mObserver);
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				viewHolder = new ViewHolder();
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
				// The row's tag slot holds the ViewHolder, so the wrapped adapter's own tag is put
				// back before delegating, and the adapter sees the tag it set earlier.
				convertView.setTag(viewHolder.tag);
			}
			View view = mAdapter.getView(position, convertView, parent);
			viewHolder.tag = view.getTag();
			view.setTag(viewHolder);
			// Widgets are searched once per holder, so a recycled row reuses the list found when
			// it was first created.
			if(viewHolder.checkWidgets == null){
				viewHolder.checkWidgets = new ArrayList<BaseWidgetList.CheckWidget>();
				findCheckWidget(viewHolder.checkWidgets,view,position);
			}
			for(CheckWidget checkWidget : viewHolder.checkWidgets){
				// A new listener is set on each bind so that it captures this row's current
				// position rather than the one it had before recycling.
				checkWidget.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(binding){
							// Applying the stored state only updates the drawable.
							buttonView.setButtonDrawable(isChecked ? R.drawable.check_select_pressed : R.drawable.check_select_normal);
							return;
						}
						// In single mode, checking clears every other entry, and the views are
						// redrawn so that other rows show as unchecked. Unchecking only changes
						// the drawable and leaves the entry in the map.
						if(getChoiceMode() == CHOICE_MODE_SINGLE){
							if(isChecked){
								checkedList.clear();
								single_position = position;
								checkedList.put(position, isChecked);
								buttonView.setButtonDrawable(R.drawable.check_select_pressed);
								invalidateViews();
							}else{
								buttonView.setButtonDrawable(R.drawable.check_select_normal);
							}
						}else{
							if(isChecked){
								checkedList.put(position, isChecked);
								buttonView.setButtonDrawable(R.drawable.check_select_pressed);
							} else {
								buttonView.setButtonDrawable(R.drawable.check_select_normal);
								checkedList.remove(position);
							}
						}
						// The listener receives the number of stored entries first, then the
						// changed position.
						if(checkChangerListen != null){
							checkChangerListen.checkedChanager(checkedList.size());
							checkChangerListen.checkChanager(position,isChecked);
						}
					}
				});
				
				if(BaseWidgetList.this.getChoiceMode() != CHOICE_MODE_NONE){
					((View) checkWidget).setVisibility(View.VISIBLE);
				} else {
					((View) checkWidget).setVisibility(View.GONE);
				}
				
				// While binding is set, the callback triggered by setChecked only changes the
				// drawable, so restoring a state never rewrites checkedList or notifies the
				// listener.
				binding = true;
				if(checkedList.get(position) != null){
					checkWidget.setChecked(checkedList.get(position));
				} else {
					checkWidget.setChecked(false);
				}
				binding = false;
			}
			
			return view;
		}
		
		public class ViewHolder{
			public Object tag;
			
			ArrayList<CheckWidget> checkWidgets;
		}
		
		private class MyDataSetObserver extends DataSetObserver{
			@Override
			public void onChanged() {
				super.onChanged();
				InteriorAdapter.this.notifyDataSetChanged();
			}
			
			@Override
			public void onInvalidated() {
				super.onInvalidated();
				InteriorAdapter.this.notifyDataSetInvalidated();
			}
		};
		
		
	}


	/**
	 * With CHOICE_MODE_NONE, item clicks are dropped and no click handling runs.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if(getChoiceMode() != CHOICE_MODE_NONE)
			return super.performItemClick(view, position, id);
		return false;
	}
	
}
