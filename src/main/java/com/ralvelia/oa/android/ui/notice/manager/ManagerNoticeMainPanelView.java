/*
 * Hosts the manager's notice list screen. It places two `ManagerNoticeDataPanelListView` panels,
 * type 1 for plain notices and type 2 for votes, in one `FrameLayout` through `BasePanelManager`.
 * Tab clicks switch between the panels, and the vote panel is built only when its tab is first
 * chosen. A header swaps between a button bar and a search bar; search text and the `isSearch`
 * flag are forwarded to whichever panel `currView` holds. The add button opens a bottom dialog
 * that starts the plain or vote add screen, and the public `add…` methods push a new notice into
 * the matching panel.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;
import com.ralvelia.oa.android.ui.notice.add.common.CommonNoticeAddActivity;
import com.ralvelia.oa.android.ui.notice.add.vote.VoteNoticeAddActivity;

/**
 * 主要的通知的管理界面
 */
public class ManagerNoticeMainPanelView extends LinearLayout implements View.OnClickListener{
	
	/** 公告 */
	private TextView commonNoticeTv;
	/** 投票 */
	private TextView voteNoticeTv;
	/** 显示搜索的layout */
	private LinearLayout searchTopLl;
	/** 显示几个按钮的layout */
	private LinearLayout btnTopLl;
	/** 搜索或取消按钮 */
	private TextView searchTv;
	/** 搜索输入框 */
	private EditText searchEt;
	/** 删除输入框输入的文本 */
	private Button searchBtnDeleteBtn;
	/** 返回原来的界面 */
	private Button searchBack;
	
	/** 普通公告界面 */
	private ManagerNoticeDataPanelListView commonNoticePanel;
	/** 投票公告界面 */
	private ManagerNoticeDataPanelListView voteNoticePanel;

	/**
	 * Host activity, used to build panels and dialogs, start add screens and finish on back.
	 */
	private BaseActivity acitity;
	
	/** 当前的面板布局 */
	private FrameLayout contentFrameLayout;
	
	/** 当前显示的面板容器的view */
	private View currView;
	
	/**
	 * Swaps the visible panel inside `contentFrameLayout`.
	 */
	private BasePanelManager basePanelManager;
	
	/** 是否在搜索状态 */
	private boolean isSearch  = false ;
	

	/**
	 * `isShowBackView` decides whether a back arrow is shown; tapping it finishes the host
	 * activity.
	 */
	public ManagerNoticeMainPanelView(BaseActivity acitity,boolean isShowBackView) {
		super(acitity);
		this.acitity = acitity;
		LayoutInflater.from(acitity).inflate(R.layout.notice_common_main_view, this,true);
		contentFrameLayout = (FrameLayout) findViewById(R.id.content_container);
		basePanelManager = new BasePanelManager();
		// The container must be set before the first `showWindow` call below.
		basePanelManager.setmContainer(contentFrameLayout);
		if(isShowBackView){
			View backBtn = findViewById(R.id.body_title_left_iv);
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ManagerNoticeMainPanelView.this.acitity.finish();
				}
			});
		}else{
			findViewById(R.id.body_title_left_iv).setVisibility(View.GONE);
		}
		commonNoticeTv = (TextView) findViewById(R.id.common_notice_tv);
		voteNoticeTv = (TextView) findViewById(R.id.vote_notice_tv);
		btnTopLl = (LinearLayout) findViewById(R.id.default_top_ll);
		searchTopLl =  (LinearLayout) findViewById(R.id.search_top_ll);
		searchTv = (TextView) findViewById(R.id.search_tv);
		searchEt = (EditText) findViewById(R.id.search_et);
		searchBtnDeleteBtn = (Button) findViewById(R.id.btn_search_delete);
		searchBack = (Button) findViewById(R.id.search_left_iv);
		
		findViewById(R.id.search_iv).setOnClickListener(this);
		commonNoticeTv.setOnClickListener(this);
		voteNoticeTv.setOnClickListener(this);
		searchTv.setOnClickListener(this);
		
		
		// Only the plain notice panel is built up front; the vote panel waits for its tab.
		commonNoticePanel = new ManagerNoticeDataPanelListView(acitity,1);
		
		// Search handlers cast `currView` to `ManagerNoticeDataPanelListView`, so it must always
		// hold one of the two panels.
		currView = commonNoticePanel;
		basePanelManager.showWindow(commonNoticePanel);
		
		View addView = findViewById(R.id.add_iv);
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(this);
		
		
		searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the delete button hidden and labels the action "取消"; any
                // text labels it "搜索". `searchTvAction()` branches on this label.
                if (s.length() == 0) {
                    searchBtnDeleteBtn.setVisibility(View.GONE);
                    searchTv.setText("取消");
                } else {
                    searchBtnDeleteBtn.setVisibility(View.VISIBLE);
                    searchTv.setText("搜索");
                    
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
		
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		   		// The keyboard search key hides the soft keyboard and searches the trimmed text;
		   		// the button path in `searchTvAction()` passes the text untrimmed.
		   		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
		            ((ManagerNoticeDataPanelListView)currView).search(searchEt.getText().toString().trim(),isSearch);
		            // Returning true marks the search action as handled.
		            return true;
		        }
				return false;
			}
		});
		
		searchBtnDeleteBtn.setOnClickListener(this);
		searchBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_notice_tv:
			showCommonNotice();
			break;
		case R.id.vote_notice_tv:
			showVoteNotice();
			break;
		case R.id.add_iv:
			addNotice();
			break;
		case R.id.search_tv:
			searchTvAction();
			break;
		case R.id.search_iv:
			showSearchTopView(true);
			break;
		case R.id.search_left_iv:
			// Clearing the field first resets the label through the text watcher, then the search
			// bar is closed.
			searchEt.setText("");
			showSearchTopView(false);
			break;
		case R.id.btn_search_delete:
			searchEt.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Offers a bottom sheet to choose between adding a plain notice and adding a vote notice.
	 */
	private void addNotice(){
		final Dialog dialog = new Dialog(acitity,R.style.CustomDialog);
		View layout = acitity.getLayoutInflater().inflate(R.layout.notice_add_select_kind_popupwindow, null);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Full width and content height, with bottom gravity, so the dialog sits along the bottom
		// edge.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layout.findViewById(R.id.notice_add_tv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(acitity,
						CommonNoticeAddActivity.class);
				intent.putExtras(bundle);
				// Request code 1 marks the plain notice add screen; the vote screen below uses 2,
				// and results return to the host activity under these codes.
				acitity.startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		layout.findViewById(R.id.vote_add_tv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(acitity,
						VoteNoticeAddActivity.class);
				intent.putExtras(bundle);
				acitity.startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});
		layout.findViewById(R.id.cancle_tv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	private void searchTvAction(){
		// The label is "取消" only while the field is empty, so tapping it then closes search;
		// otherwise it searches the current text.
		if(searchTv.getText().equals("取消")){
			showSearchTopView(false);
		}else{
			((ManagerNoticeDataPanelListView)currView).search(searchEt.getText().toString(),isSearch);
		}
	}
	
	/**
	 * Toggles the bars and `isSearch`, then always sends an empty query so the current panel gets
	 * the new mode.
	 */
	private void showSearchTopView(boolean isShow){
		if(isShow){
			isSearch = true;
			btnTopLl.setVisibility(View.GONE);
			searchTopLl.setVisibility(View.VISIBLE);
		}else{
			isSearch = false;
			btnTopLl.setVisibility(View.VISIBLE);
			searchTopLl.setVisibility(View.GONE);
		}
		((ManagerNoticeDataPanelListView)currView).search("",isSearch);
	}
	
	/**
	 * Does nothing if plain notices are already shown; otherwise swaps the tab backgrounds and
	 * shows that panel.
	 */
	private void showCommonNotice(){
		if(currView == commonNoticePanel)
			return;
		commonNoticeTv.setBackgroundResource(R.drawable.case_text_line);
		voteNoticeTv.setBackgroundResource(R.drawable.vote_notice_tv_bg2);
		commonNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));
		voteNoticeTv	.setTextColor(acitity.getResources().getColor(R.color.white));
		
		basePanelManager.showWindow(commonNoticePanel);
		currView = commonNoticePanel;
	}
	
	private void showVoteNotice(){
		// When the vote panel does not exist yet, the check is skipped and the panel is created
		// below.
		if(voteNoticePanel!=null)
			if(currView == voteNoticePanel)
				return;
		commonNoticeTv.setBackgroundResource(R.drawable.common_notice_tv_bg2);
		voteNoticeTv.setBackgroundResource(R.drawable.case_text_line);
		 commonNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));
		 voteNoticeTv	.setTextColor(acitity.getResources().getColor(R.color.white));
		if(voteNoticePanel==null){
			// Built once on first use and reused after that.
			voteNoticePanel = new ManagerNoticeDataPanelListView(acitity,2);
		}
		basePanelManager.showWindow(voteNoticePanel);
		currView = voteNoticePanel;
	}
	
	public void addCommonNotice(ManagerNoticeInfoBean bean){
		// The plain notice panel always exists, since the constructor builds it.
		commonNoticePanel.addCommonNotice(bean);
	}
	
	public void addVoteNotice(ManagerNoticeInfoBean bean){
		// If the vote tab has never been opened, the notice is ignored here.
		if(voteNoticePanel!=null){
			voteNoticePanel.addCommonNotice(bean);
		}
	}
	
	
	
	
}
