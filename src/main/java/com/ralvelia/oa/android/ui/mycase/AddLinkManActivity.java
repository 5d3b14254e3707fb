/*
 * Lets the user tick contacts to attach to a case and returns the ticked list to the screen that
 * started it. The contacts already chosen arrive in the start intent and are kept in datas. The
 * child-click handler adds and removes contacts in datas, and the header button sends datas back
 * as the result. Each load fetches all contact groups from ContactsPresenter and regroups their
 * members under the letters A–Z and #. It then rebuilds alphaIndexer so the side letter bar can
 * jump to a letter's group. contactLetterBeans is refilled in place, so click positions are read
 * from the latest rebuild.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.addressbook.ContactsGroupAdapter_sort;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ContactsPresenter;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsEditActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsImportActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.widget.MyLetterListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 添加案件联系人
 */
@SuppressLint("InflateParams")
public class AddLinkManActivity extends BaseActivity {
	private Button header_right_btn;
	private View view;
	private RelativeLayout content_layout;// 联系人容器
	
	private Button contacts_import_btn;
	private Button btn_link_man_add;
	
	private ContactsGroupAdapter_sort contactsAdapterLetterSort;// 本地联系人适配器
	private ExpandableListView catalogViewLetterSort;// 本地联系人列表视图
	private MyLetterListView mLetterListView;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private List<GroupContactsBean> contactLetterBeans = new ArrayList<GroupContactsBean>();// 本地联系人分组按字母表数据集合
	/**
	 * Groups as the presenter returns them, before regrouping by letter; cleared and refilled on
	 * each successful load.
	 */
	private List<GroupContactsBean> contactGroupBeans = new ArrayList<GroupContactsBean>();
	private TextView footViewTv;
	
	/**
	 * The same list object is handed to the adapter, and the child-click handler edits it in
	 * place.
	 */
	private List<ContactsBean> datas;  // 提交到案件的数据
	
	/**
	 * Fixed order of the letter groups, with # last; the regrouping walks it in this order and
	 * expects each source group's members to be ordered by letter the same way.
	 */
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };
	
	/**
	 * 加载并刷新联系人数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 标题
		setTitleContent(getString(R.string.law_case_add_link_man));

		// 右边的按钮
		View viewRight =  getLayoutInflater().inflate(R.layout.header_right_button, null);
		header_right_btn =(Button)viewRight.findViewById(R.id.header_right_btn);
		header_right_btn.setText(getString(R.string.okay));
		 
		setRightView(viewRight);
		setRightButtonEnabled(true);
		
		// 事件绑定
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//准备传递后台数据
				Intent intent = new Intent(AddLinkManActivity.this, CaseAddActivity.class);
				Bundle pam = new Bundle();				
				// datas is either the ArrayList made in newContentView or a list read back with
				// getSerializable, so the cast holds in both cases.
				pam.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_LINK_MAN_SUBMIT_DATAS", (Serializable)datas);
				intent.putExtras(pam);
				// The result code sent back is CaseConstant.CASE_REQUEST_CODE_ADD_LINK_MAN, so the
				// receiving screen must check for that value.
				setResult(CaseConstant.CASE_REQUEST_CODE_ADD_LINK_MAN, intent);

				finish();
			}
		});
		
		// contacts_import_btn and btn_link_man_add are only assigned in newContentView, so that
		// method must have run before these listeners are set.
		contacts_import_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddLinkManActivity.this, ContactsImportActivity.class);
				startActivity(intent);
			}
		});

		btn_link_man_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddLinkManActivity.this, ContactsEditActivity.class);
				// Opens the edit screen with isAdd set to true and no contact passed.
				intent.putExtra("isAdd", true); 
				startActivity(intent);
			}
		});
		
		// Fetches contacts here; onResume calls load again, so every return to this screen fetches
		// them again.
		load();
	}

	// 初始化重载函数，放置你的内容布局
	@SuppressLint("UseSparseArrays")
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_add_link_man, null);
		alphaIndexer = new HashMap<String, Integer>();
		
		content_layout =  (RelativeLayout) view.findViewById(R.id.content_layout);
		
		contacts_import_btn = (Button) view.findViewById(R.id.contacts_import_btn);
		btn_link_man_add = (Button) view.findViewById(R.id.btn_link_man_add);
		
		// 本地联系人相关设置
		mLetterListView = (MyLetterListView) view.findViewById(R.id.MyLetterListView02);
		catalogViewLetterSort = (ExpandableListView) view.findViewById(R.id.expandableListView_sort);

		View footerView = getLayoutInflater().inflate(R.layout.footerview_contacts, null);
		footViewTv = (TextView) footerView.findViewById(R.id.foot_tv);
		// The footer is added before setAdapter, which older Android list views require;
		// expandLetterGroup writes the contact total into it.
		catalogViewLetterSort.addFooterView(footerView);	

		catalogViewLetterSort.setGroupIndicator(null);
		
		// 获取Intent传递过来的数据
		Bundle pam = new Bundle();
		pam = getIntent().getExtras();
		if(pam != null){
			// The contacts already chosen for the case are passed to the adapter together with the
			// letter groups.
			datas = (List<ContactsBean>) pam.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSED_DATAS");
		}else{
			// Without extras the selection starts empty.
			datas = new ArrayList<ContactsBean>();
		}
		
		contactsAdapterLetterSort = new ContactsGroupAdapter_sort(AddLinkManActivity.this, contactLetterBeans, true, datas);
		catalogViewLetterSort.setAdapter(contactsAdapterLetterSort);
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener()); 
		
		// 点击联系人时切换其选择状态
		catalogViewLetterSort.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// Single-entry map from the clicked group index to its child index, the form
				// setStatus takes.
				HashMap<Integer, Integer> m = new HashMap<Integer, Integer>();
				m.put(groupPosition, childPosition);
				
				// Positions are looked up in contactLetterBeans, the list the adapter was built
				// with.
				ContactsBean contact = contactLetterBeans.get(groupPosition).members.get(childPosition);
				
				CheckBox cb_item = (CheckBox)view.findViewById(R.id.cb_item);  //选择状态
				// Toggle: a checked row is unchecked and its contact removed from datas; an
				// unchecked row is checked and its contact appended. remove drops only the first
				// equal entry.
				if(cb_item.isChecked()){
					cb_item.setChecked(false);  
					contactsAdapterLetterSort.setStatus(m, false);
					datas.remove(contact);
				}else{
					cb_item.setChecked(true);  
					contactsAdapterLetterSort.setStatus(m, true);
					datas.add(contact);
					
				}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});
		// 回收的列表项释放绘图缓存
		catalogViewLetterSort.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				if (null != view) {
					view.destroyDrawingCache();
				}
			}
		});
		return view;
	}

	

	// 联系人数据加载
	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	public void load() {
		// Only a non-null first result argument counts as success; anything else shows the
		// connection-error toast and leaves both lists as they were.
		ContactsPresenter.getAllContactsInfo(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return true;
			}

			@Override
			public void onFailUI(Object... args) {

			}

			@Override
			public void onPostRun(Object... args) {
				hideLoadAndRetryView();
				if(args != null && args.length >0 && args[0] != null){
					// Both lists are cleared in place rather than replaced, so the adapter keeps
					// the list object it was created with.
					contactGroupBeans.clear();
					contactLetterBeans.clear();
					contactGroupBeans.addAll((List<GroupContactsBean>)args[0]);
					initLetterGroupsBeansort();

					if (contactsAdapterLetterSort != null) {
						contactsAdapterLetterSort.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(AddLinkManActivity.this, getString(R.string.connect_error_value), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Builds one group per letter, in letters order, by walking every source group and resuming
	 * each at the index saved in tempMap under its name. The single pass relies on each source
	 * group's members already being ordered by letter: scanning stops at the first member whose
	 * letter differs and records its index. For example, with members lettered A, A, C, letter A
	 * takes indices 0 and 1 and saves 2, B stops at 2 at once, and C takes index 2. A member whose
	 * letter is out of that order, or not in letters, is never collected.
	 */
	private void initLetterGroupsBeansort() {
		// 初始化一个临时map，存放某个group当前指采集到哪个位置了
		HashMap<String, Integer> tempMap = new HashMap<>(contactGroupBeans.size());
		alphaIndexer.clear();
		// Index the next non-empty letter group will get in contactLetterBeans.
		int currentSortName = 0;

		// 按字母表顺序添加组
		for (String letter : letters) {
			GroupContactsBean currentContactsgroup = new GroupContactsBean();
			currentContactsgroup.name = letter;
			currentContactsgroup.members = new ArrayList<>();

			// 这个组中查属于这个字母表开头的id值：遍历所有的groups
			for (GroupContactsBean contactsgroup : contactGroupBeans) {
				// tempMap 保存着当前采集到的位置
				int currentGroupPosition = 0;
				if (tempMap.get(contactsgroup.name) != null) {
					currentGroupPosition = tempMap.get(contactsgroup.name);
				}

				// 这个group中，采集联系人
				int maxUserSize = contactsgroup.members.size();
				// When a group runs out without a mismatch, nothing new is saved. Later letters
				// restart at the old saved index, where the first member's letter mismatches
				// again, so no member is collected twice.
				for (int i = currentGroupPosition; i < maxUserSize; i++) {
					// 各组别中找对应字母表首字母
					if (letter.equals(contactsgroup.members.get(i).letter)) {
						ContactsBean su = contactsgroup.members.get(i);

						// A contact that already has a group name gets this group's name appended
						// after 、 unless the name already contains it, so running the pass again
						// on the same beans adds nothing.
						if (su.getGroupName() != null && su.getGroupName().length() != 0) {
							// 在一个详细的用户那里，修改他的组名
							if (!su.getGroupName().contains(contactsgroup.name)) {
								su.setGroupName(su.getGroupName() + "、" + contactsgroup.name);
							}
						} else {
							su.setGroupName(contactsgroup.name);
						}

						// 将这个联系人的group id 设置为groupBean的name
						su.setGroupId(contactsgroup.name);
						// 那么当前分组联系人集合中，添加这个联系人
						currentContactsgroup.members.add(su);
					} else {
						// Remembers where this group stopped so the next letter starts here
						// instead of at 0.
						tempMap.put(contactsgroup.name, i);
						break;
					}

				}
			}
			// Sorting uses ContactsBean's own ordering, so the class must implement Comparable.
			Collections.sort(currentContactsgroup.members);

			// 每一个组别的成员集合大小大于0才将改组别添加到分组队列中
			// 比如第一个字母表A.B.C下没有好友，将不将这一组添加到列表视图中显示
			if (currentContactsgroup.members.size() > 0) {
				// 初始化列表显示索引,便于Listview拉动时定位滚动
				alphaIndexer.put(letter, currentSortName);
				// If only A and C have contacts, A maps to 0 and C to 1, matching their positions
				// in contactLetterBeans.
				currentSortName++;
				contactLetterBeans.add(currentContactsgroup);
			}
		}
		showLetterView();

	}

	/**
	 * 显示字母分组列表
	 */
	private void showLetterView() {
		// Each load clears the container and re-adds the same two views, list first, so the letter
		// bar is added last and drawn above the list.
		content_layout.removeAllViews();
		
		content_layout.addView(catalogViewLetterSort);
		content_layout.addView(mLetterListView);
		
		// 刷新数据
		contactsAdapterLetterSort.notifyDataSetChanged();
		expandLetterGroup();
	}

	/**
	 * 展开字母分组列表&联系总人数
	 */
	private void expandLetterGroup() {
		int contactCount = 0;
		int tempCount = contactLetterBeans.size();
		// Expands every group and sums their members; for example, groups of 3 and 2 give 5个联系人.
		for(int i=0; i<tempCount; i++) {
			catalogViewLetterSort.expandGroup(i);
			if(contactLetterBeans.get(i).members != null) {
				contactCount += contactLetterBeans.get(i).members.size();
			}		
		}
		footViewTv.setText(contactCount + "个联系人");
		footViewTv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 
	 * 选择某个字母事件
	 */
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener{
		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			if (alphaIndexer.get(s) != null) {
				// Letters with no contacts have no entry and are ignored; otherwise the group at
				// the stored index is expanded and scrolled to.
				int position = alphaIndexer.get(s);
				catalogViewLetterSort.expandGroup(position);
				catalogViewLetterSort.setSelectedGroup(position);			
			}				
		}		
	}
	
	@Override
	public void onLoginStateChange() {
		
	}

}
