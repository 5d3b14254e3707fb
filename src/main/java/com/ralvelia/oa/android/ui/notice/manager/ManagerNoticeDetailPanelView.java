/*
 * Shows the detail of one manager-side notice, either a plain notice or a vote notice, chosen by
 * `type`. `start()` calls `load()`, which fetches the notice through `NoticePresenter`. On a
 * non-null result the callback stores `bean`, runs the `loadDataEnd()` hook, then `initView()`.
 * `initView()` fills the header view, builds attachment rows and option rows, and hands the header
 * and reply list to a `NoticeReplyPanelUtil` that drives the `ListView`. `replyPanelUtil` stays
 * null until the first successful load, so `activityResult` relies on a load having completed.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.notice.ManagerNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.VoteOptionBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.ui.notice.common.NoticeReplyPanelUtil;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;

public class ManagerNoticeDetailPanelView extends BasePanelView implements INetAsyncTask{
	
	/**
	 * 投票框的值
	 */
	private ViewStub enrollViewStub;
	/** 投票框最顶上的文本(报名情况或者:实名投票 (选项)) */
	private TextView optionTopView;
	/** 投票框顶上第二个 (第一个投票) */
	private TextView optionView;
	/**投票框投票的总数*/
	int sum = 0;
	/** 投票框显示选项的容器 */
	private LinearLayout voteOptionLl;
	
	/**
	 * Set in `initView()` and handed to `NoticeReplyPanelUtil` when that is first created.
	 */
	private TextView replyCountTv;
	
	private View view;
	
	/**
	 * Inflated once and reused on every reload, so its ViewStubs inflate only the first time and
	 * its old attachment rows must be cleared by hand.
	 */
	private View headView;
	
	protected BaseActivity activity;
	
	/**当前类型  1普通公告。2投票公告*/
	protected short type;
	/** noticedId */
	protected String noticeId;
	
	/**数据bean*/
	protected ManagerNoticeDetailBean bean;
	
	/**
	 * Created in the first `initReplyView()` call and kept afterwards; later loads only call
	 * `updateData()` on it.
	 */
	protected NoticeReplyPanelUtil replyPanelUtil;
	
	/**
	 * 
	 * @param type = 1 普通公告  2 = 投票公告   
	 */
	public ManagerNoticeDetailPanelView(BaseActivity activity,short type,String noticeId) {
		super(activity);
		this.noticeId = noticeId;
		this.activity = activity;
		this.type = type;
		// Inflating with this panel as root attaches the content layout directly to the panel.
		this.view = activity.getLayoutInflater().inflate(R.layout.notice_common_content_view, this);
		// Inflated with no parent because `initReplyView()` later adds it to the `ListView` as a
		// header.
		this.headView =activity.getLayoutInflater().inflate(R.layout.notice_common_content_info_view, null);
		tryStartNetTack(this);
	}
	
	 public void activityResult(int requestCode, int resultCode, Intent data){
		 // `replyPanelUtil` is null until a load has succeeded, so a result arriving before that
		 // would throw `NullPointerException`.
		 replyPanelUtil.onActivityResult(requestCode, resultCode, data);
	 }
	
	@Override
	public void start() {
		load();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	
	/**
	 * Requires a non-null `bean` and is run after every successful load.
	 */
	protected void initView(){
		((TextView)headView.findViewById(R.id.title_tv)).setText(bean.title);
		((TextView)headView.findViewById(R.id.department_tv)).setText(bean.department);
		((TextView)headView.findViewById(R.id.time_tv)).setText(bean.created);
		((TextView)headView.findViewById(R.id.content_tv)).setText(Html.fromHtml("<html>" + (StringUtil.isNullString(bean.content)?"无":bean.content) + "</html>"));
		replyCountTv = ((TextView)headView.findViewById(R.id.reply_count));
		replyCountTv.setText(bean.getReplyCount() + "条回复");
		headView.findViewById(R.id.replyBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(replyPanelUtil!=null){
					replyPanelUtil.setReplyId(null, null,null);
				}
			}
			
		});
		if(bean.annexList!=null&&bean.annexList.size()>0){
			// After the stub is made visible it inflates and leaves the hierarchy, so on reloads
			// this lookup returns null, hence the null check.
			ViewStub viewStub = (ViewStub)headView.findViewById(R.id.file_viewstup);
			if(viewStub!=null){
				viewStub.setVisibility(View.VISIBLE);
			}
			LinearLayout fileListLl = (LinearLayout) headView.findViewById(R.id.file_list);
			// Removes the rows of an earlier load so a reload does not duplicate attachments; two
			// attachments leave four children (file view plus spacer each).
			int childCount = fileListLl.getChildCount();
			while (childCount > 0) {
				fileListLl.removeViewAt(0);
				childCount = fileListLl.getChildCount();
			}
			for(int index = 0,size = bean.annexList.size();index<size;index++){
				View fileView = CommonUtil.createView(activity, bean.annexList.get(index));
				fileView.setBackgroundResource(R.drawable.notice_file_attch_bg);
				fileView.setPadding(10,10,10, 10);
				fileListLl.addView(fileView);
				// A 15-pixel empty `TextView` spaces consecutive attachment rows.
				TextView tv = new TextView(activity);
				tv.setHeight(15);
				fileListLl.addView(tv);
			}
		}
		
		if(bean.options!=null&&bean.options.size()>0){
			//投票框数据
			initDifferentView();
		}
		initReplyView();
	}
	
	/** 初始化投票或者是报名的界面*/
	protected void initDifferentView(){
		// The stub is looked up and inflated only once; later calls reuse the already inflated
		// option views.
		if(enrollViewStub==null){
			enrollViewStub = (ViewStub) headView.findViewById(R.id.notice_options_value_viewstup);
			if (enrollViewStub!=null) {
				enrollViewStub.setVisibility(View.VISIBLE);
			}
		}
		optionTopView = (TextView) headView.findViewById(R.id.vote_option_top_tv);
		TextView voteOptionTime = (TextView) headView.findViewById(R.id.notice_option_time);
		// The deadline label is filled only for vote notices; a missing `lastOptionsTime` shows
		// "无".
		if(type==2){
			if(StringUtil.isNullString(bean.lastOptionsTime))
			voteOptionTime.setText("(截止时间:无)");
			else
			voteOptionTime.setText("(截止时间:"+bean.lastOptionsTime+")");
		}
		optionView = (TextView) headView.findViewById(R.id.vote_option_tv);
		voteOptionLl = (LinearLayout) headView.findViewById(R.id.vote_option_ll);
		
		// The action button and the second option heading are hidden in this manager view.
		headView.findViewById(R.id.button).setVisibility(View.GONE);
		optionView.setVisibility(View.GONE);
		if(type==2){
			optionTopView.setText(bean.optionstype + "投票(参与投票  " + bean.votecount + "人)");
		}else{
			optionTopView.setText("报名情况");
		}
		initVoteOptionView();
	}
	

	/**
	 * Rebuilds the option rows from scratch: clears the container, recomputes `sum`, then inflates
	 * one row per option.
	 */
	private void initVoteOptionView(){
		voteOptionLl.removeAllViews();
		if(bean.options!=null&&bean.options.size()>0){
			refreshVoteSum();
			short i=0;
			for(VoteOptionBean voteOption:bean.options){
				View nodeView = LayoutInflater.from(activity).inflate(R.layout.notice_vote_option_adapter,null,false);
				nodeView.setTag(voteOption);
				((LinearLayout)nodeView.findViewById(R.id.vote_option_info_ll)).setTag(voteOption.noticeOptionsId);
				ImageView checkBoxIv = ((ImageView)nodeView.findViewById(R.id.checkbox_iv));
				TextView optionTv = ((TextView)nodeView.findViewById(R.id.option_tv));
				ImageView optionIv = ((ImageView)nodeView.findViewById(R.id.option_iv));
				TextView optionNumTv = ((TextView)nodeView.findViewById(R.id.option_num_tv));
				ProgressBar progressBar = ((ProgressBar)nodeView.findViewById(R.id.option_progress));
	    		LinearLayout resultView =  ((LinearLayout)nodeView.findViewById(R.id.option_result));
				
				checkBoxIv.setVisibility(View.GONE);
				optionTv.setText(voteOption.options);
				if(voteOption.url!=null&&voteOption.url.trim().length()>0)
					DownFilePresenter.getURLImage(
							optionIv, voteOption.url, 40, 40, null);
	    		resultView.setVisibility(View.VISIBLE);
				optionNumTv.setText(voteOption.count + "票       " +  (voteOption.percent));
				// Each bar is scaled against the total of all options; counts 3 and 1 give sum 4,
				// so the first bar shows 3 of 4. With sum 0 every bar is empty.
				progressBar.setMax(sum);
	    		progressBar.setProgress(voteOption.count);
	    		// Cycles through five drawables by position, so the sixth option reuses the first
	    		// colour.
	    		int index = i % 5;
	    		if(index==0){
	    			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble));
	    		}else if(index==1){
	    			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble2));
	    		}else if(index==2){
	    			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble3));
	    		}else if(index==3){
	    			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble4));
	    		}else if(index==4){
	    			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble5));
	    		}
	    		i++;
				nodeView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This local `bean` is the clicked option, which is why the notice itself
						// is reached as `ManagerNoticeDetailPanelView.this.bean` below.
						VoteOptionBean bean = (VoteOptionBean) v.getTag();
						Intent intent;
						if(type==1){
							intent = new Intent(activity,
									NoticeShowCommonOptionActivity.class);
						}else{
							// For vote notices, a true `seeoptions` stops here with a toast
							// instead of opening the details screen.
							if(ManagerNoticeDetailPanelView.this.bean.seeoptions){
								FZXToast.makeText(activity, "当前公告是匿名投票，不能查看投票详情", Toast.LENGTH_SHORT).show();
								return;
							}
							intent = new Intent(activity,
									NoticeShowVoteOptionActivity.class);
						}
						intent.putExtra("url", bean.url);
						intent.putExtra("title", bean.options);
						intent.putExtra("optionId", bean.noticeOptionsId);
						activity.startActivity(intent);
					}
					
				});
				voteOptionLl.addView(nodeView);
			}
		}
	}
	

	/**
	 * Adds up `count` over all options into the field used as the progress maximum.
	 */
	private void refreshVoteSum(){
		sum = 0;
		for(VoteOptionBean v:bean.options){
			sum+=v.count;
		}
	}
	
	/**
	 * `replylist` is made non-null before it is passed to the reply helper.
	 */
	private void initReplyView(){
		if(bean.replylist==null){
			bean.replylist = new ArrayList<>();
		}
		if(replyPanelUtil==null){
			ListView lv = (ListView) view.findViewById(R.id.listView);
			// Runs only on the first call, so the header is added to the list exactly once.
			lv.addHeaderView(headView);
			replyPanelUtil = new NoticeReplyPanelUtil(noticeId,activity, lv, bean.replylist,replyCountTv);
			lv.setSelection(0);
			lv.setSelectionAfterHeaderView();
			lv.smoothScrollToPosition(0);
		}
		replyPanelUtil.updateData();
	}
	
	/**
	 * Type 1 uses the plain notice request; any other value uses the vote notice request.
	 */
	protected void load(){
		if(type == 1 ){
			loadCommonNoticeDetail();
		}else {
			loadVoteNoticeDetail();
		}
	}
	
	
	private void loadCommonNoticeDetail(){
		NoticePresenter.getManagerNoticeInfo(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}
			
			@Override
			public void onPostRun(Object... results) {
				hideLoadAndRetryView();
				// Success needs a non-null first result; otherwise a toast reports the failure and
				// the panel keeps its current content.
				if(results!=null&&results.length>0&&results[0]!=null){
					bean = (ManagerNoticeDetailBean) results[0];
					// The hook runs after `bean` is set but before any view is built from it.
					loadDataEnd();
					initView();
				}else{
					Toast.makeText(activity, "读取公告失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailUI(Object... results) {
				
			}
		}, noticeId);
	}
	
	private void loadVoteNoticeDetail(){
		NoticePresenter.getManagerVoteNoticeInfo(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}
			
			@Override
			public void onPostRun(Object... results) {
				hideLoadAndRetryView();
				if(results!=null&&results.length>0&&results[0]!=null){
					bean = (ManagerNoticeDetailBean) results[0];
					loadDataEnd();
					initView();
				}else{
					Toast.makeText(activity, "读取公告失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailUI(Object... results) {
			
			}
		}, noticeId);
	}
	
	/**
	 * No-op hook for subclasses, called after each successful load and before `initView()`.
	 */
	protected void loadDataEnd() {
	}
	
	/**
	 * Returns null until a load has succeeded.
	 */
	public synchronized ManagerNoticeDetailBean getBean(){
		return bean;
	}

	@Override
	 public void onLoginStateChange() {
    }
	 
	@Override
	public void onCreate() {
	
	}
	
	@Override
	public void onDestroy() {
		
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}
	
	@Override
	public boolean isStop() {
		return true;
	}

}
