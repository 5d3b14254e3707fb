/*
 * Builds the panel for one module. For each node that has granted items, it inflates a card of
 * clickable rows, one row per item, with divider views between rows and a 30-pixel spacer after
 * the card. If no node has items, it shows a fallback view instead. When the module names a
 * wait-count class, each row's badge view is kept and tagged with its item key. start() then fills
 * those badges with counts, and addNewCountInfo and reduceNewCountInfo later move a single badge
 * up or down by one.
 */
package com.ralvelia.oa.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.IGetWaitDoingCount;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.authority.AuthorItem;
import com.ralvelia.oa.android.authority.AuthorModuleItem;
import com.ralvelia.oa.android.authority.AuthorNode;
import com.ralvelia.oa.android.authority.AuthorityCache;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainListMoudlePanelView extends BasePanelView implements INetAsyncTask{

	
	private AuthorModuleItem module;
	private Activity activity;
	private LinearLayout rootView;
	private MainActivity mainActivity;
	/**
	 * Badge views of the rows, each tagged with its item key; this stays null unless the module
	 * names a wait-count class and has nodes.
	 */
	private List<TextView> rightTvs;
	private List<TextView> rightTvs2;
	
	public MainListMoudlePanelView(Activity activity, AuthorModuleItem module) {
		super(activity);
		this.module=module;
		this.activity=activity;
		rootView=(LinearLayout) activity.getLayoutInflater().inflate(R.layout.main_listmodule_panelview, null);
		activity.getLayoutInflater().inflate(R.layout.main_tab_bottom_item, null);
		// The header image is looked up by drawable name, so a lookup failure only prints the
		// trace and leaves the default image; the title set just before it is kept.
		try {
			((TextView) rootView.findViewById(R.id.top)).setText(module.getName());
			if(module.getTopDrawable()!=null)
				((ImageView) rootView.findViewById(R.id.top_bg)).setImageResource(CommonUtil.getImageIdByName(module.getTopDrawable()));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		init(module.getNodes());
		init2();
		this.addView(rootView);
	}
	
	/**
	 * Inflates a bottom tab item for every module in the authority cache and keeps each item's
	 * number view, tagged with that module, in rightTvs2; the items are not attached to a parent
	 * here.
	 */
	private void init2(){

		List<AuthorModuleItem> list=AuthorityCache.instance.getModules();
		if(rightTvs2==null){
			rightTvs2=new ArrayList<TextView>();
		}

		for(int i=0;i<list.size();i++){
			AuthorModuleItem module=list.get(i);
			View v=activity.getLayoutInflater().inflate(R.layout.main_tab_bottom_item, null);
			v.setTag(module);
			TextView view=(TextView) v.findViewById(R.id.right_num);
			view.setTag(module);
			rightTvs2.add(view);
		}
	}
	
	/**
	 * Walks the nodes in order. A node whose item list is null or empty adds nothing, and isHave
	 * records whether at least one card was built. A node with three items gives item, divider,
	 * item, divider, item, because a divider follows every row except the last.
	 */
	private void init(List<AuthorNode> nodes){
		boolean isHave=false;
		if(nodes!=null){
			if(module.getGetWaitCountImpClass()!=null && module.getGetWaitCountImpClass().length()>0){
				rightTvs=new ArrayList<TextView>(5);
			}
			for(AuthorNode node:nodes){
				List<AuthorItem> items=node.getHasAuthorItems();
				if((items==null)|| (items.size()<=0))
					continue ;
				isHave=true;
				ViewGroup subRootView=(ViewGroup) activity.getLayoutInflater().inflate(R.layout.main_listmodule_listlview, null);
				int count=items.size();
				for(int i=0;i<count;i++){
					View v=activity.getLayoutInflater().inflate(R.layout.main_listmodule_itemview, null);
					AuthorItem item=items.get(i);
					v.setTag(item);
					try {
						((ImageView) v.findViewById(R.id.left_icon)).setImageResource(CommonUtil.getImageIdByName(item.getLeftDrawable()));
						((TextView) v.findViewById(R.id.module_name_tv)).setText(item.getName());
						((TextView) v.findViewById(R.id.module_descripiton_tv)).setText(item.getDescripition());
						// The listener reads the item back from the clicked view's tag rather than
						// from the loop variable, which is why every row carries its item as its
						// tag.
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AuthorItem item=(AuthorItem) v.getTag();
								try {
									Intent intent = new Intent(activity, Class.forName(item.getActivityClass()));
									// Only these two keys get the extra type=1; other items open
									// their activity with no extras. A class name that cannot be
									// loaded only prints the trace, and nothing opens.
									if(item.getKey().equals("case_mycase") || item.getKey().equals("work_chapterapply")){
										intent.putExtra("type", 1);
									}
									activity.startActivity(intent);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						});
						// Badges are collected only when rightTvs was created above, tagged by
						// item key so that load and the count methods can match counts to rows.
						if(rightTvs!=null){
							TextView tv=(TextView) v.findViewById(R.id.right_tv);
							tv.setTag(item.getKey());
							rightTvs.add(tv);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					subRootView.addView(v);
					if(i!=count-1){
						View temp=activity.getLayoutInflater().inflate(R.layout.main_listmodule_itemsplitview, null);
						subRootView.addView(temp);
					}
				}
				rootView.addView(subRootView);
				TextView tv=new TextView(activity);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
				rootView.addView(tv);
			}
		}
		// With null nodes, or no node holding items, author_view is shown instead of an empty
		// panel.
		if(!isHave){
			View view=activity.getLayoutInflater().inflate(R.layout.author_view, null);
			rootView.addView(view);
		}
	}

	@Override
	public void onCreate() {
		tryStartNetTack(this);
	} 

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean isStop() {
		return true;
	}

	@Override
	public void start() {
		load();
	}
	
	/**
	 * Does nothing unless the module names a wait-count class. That class is loaded by name, built
	 * with its no-argument constructor and cast to IGetWaitDoingCount; a reflection failure is
	 * printed and leaves the badges as they are.
	 */
	private void load(){
		if(module.getGetWaitCountImpClass()!=null && module.getGetWaitCountImpClass().length()>0){
			final Class<?>  c;
			try {
				c = Class.forName(module.getGetWaitCountImpClass());
				IGetWaitDoingCount unWorkCount= (IGetWaitDoingCount) c.newInstance();
				unWorkCount.getWaitCount(new BasePresenter.ILoadDataUIRunnadle() {
					@SuppressWarnings("unchecked")
					@Override
					public void onPostRun(Object... objs) {
						if(objs==null || objs[0] == null){
							return;
						}

						HashMap<String, String> datas=(HashMap<String, String>) objs[0];
						for(TextView tv:rightTvs){
							String count=datas.get(tv.getTag().toString());
							// The first argument maps item key to count text. Missing, empty and
							// "0" counts leave the row's default look, so {case_audit: "3"} puts 3
							// on the case_audit row only.
							if(count==null || count.length()==0 || count.equals("0"))
								continue;
							tv.setBackgroundResource(R.drawable.cicre);
							tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							tv.setText(count);
						}
					}

					@Override
					public void onFailUI(Object... objs) {}
					@Override
					public boolean onPreRun() {return false;}
				});
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 关闭该模块中的某个消息 条数减一
	 */
	public void reduceNewCountInfo(String key){
		for(TextView tv:this.rightTvs){
			if(tv.getTag().toString().equals(key)){
				int counttv=StringUtil.getIntegerValue(tv.getText().toString());
				if(counttv==0) break;
				if(counttv==1){	
					tv.setBackgroundDrawable(null);
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.set_right), null);
					tv.setText("");
					break;
				}
				tv.setBackgroundResource(R.drawable.cicre);
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				tv.setText((counttv-1)+"");
				break;
			}
		}
	}
	
	/**
	 * 该模块中的某个消息 条数加一
	 */
	public void addNewCountInfo(String key){
		for(TextView tv:this.rightTvs){
			if(tv.getTag().toString().equals(key)){
				int counttv=StringUtil.getIntegerValue(tv.getText().toString());
				counttv+=1;
				tv.setBackgroundResource(R.drawable.cicre);
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				tv.setText(counttv+"");
				break;
			}
		}
	}
	
	
	
	/**
	 * Each test asks whether key occurs inside a comma-joined list, mapping notice, case and work
	 * keys to their group label; a key found in none of the lists is returned unchanged.
	 */
	public String getModuleName(String key){
		if("notice_mynotice".contains(key)){
			key="公告";
		}
		if("case_audit,case_mycase,case_close".contains(key)){
			key="案件";
		}
		if("work_chapterapply,work_myexpress,work_chapterseal,work_chapteraudit".contains(key)){
			key="所务";
		}
		return key;
	}
	
	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public void onLoginStateChange() {
	}
}
