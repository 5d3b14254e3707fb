/*
 * Shows one agenda entry: its start time, related user, related case, content and reminder rows.
 * Data comes either from the intent bundle via getValue or, when the push flag is set, from
 * AgendaPresenter.agendaInfo fetched by id. Both paths fill the same fields and then call setText.
 * The edit button sends those fields to AgendaAddActivity under request code 10087, and
 * onActivityResult reloads the screen from the returned extras. setText uses the views found in
 * newContentView, so it needs that method to have run first.
 */
package com.ralvelia.oa.android.ui.agenda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.presenter.AgendaPresenter;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringDateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: AgendaDetailActivity
 */
@SuppressLint("InflateParams")
public class AgendaDetailActivity extends BaseActivity{

	private View view;
	/**root*/
	private LinearLayout llAgendaDetail;
	/**右上角编辑按钮*/
	private Button header_right_btn;
	
	/**开始时间*/
	private TextView tvAgendaDetailStartTime;
	/**具体内容*/
	private TextView tvAgendaDetailContent;
	/**关联人*/
	private TextView tvAgendaDetailUser;
	/**关联案件*/
	private TextView tvAgendaDetailRelate;
	/**提醒*/
	private TextView tvAgendaDetailTip;
	
	/**具体内容 */
	private String agendaConten;
	/**关联案件ID*/
	private String lawcaseId;
	/**关联人*/
	private String userName;
	/**开始时间*/
	private String startDate;
	/**关联案件*/
	private String caseName;
	/**是否共享*/
	private String isShare;
	/**日程ID*/
	private String agendaId;
	/**获取bundle*/
	private Bundle bundle;
	
	/**
	 * Reminder list shown as extra rows and passed to the edit screen; filled from the bundle or
	 * the fetched model.
	 */
	private List<AgendaTipModel> agendaTiplists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getString(R.string.agenda_detail));

		// A push launch carries only the entry id, so the details are fetched; any other launch
		// carries the fields themselves.
		if(getIntent().getBooleanExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push", false)){
			agendaId = getIntent().getStringExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId");
			getAgendaInfoById(agendaId);
		}else{
			// getValue reads the intent extras when its argument is null.
			getValue(bundle);
		}
		// The header layout is inflated without a parent and handed to the base activity's header
		// through setRightView.
		View view = getLayoutInflater().inflate(R.layout.header_right_button, null);
		header_right_btn = (Button) view.findViewById(R.id.header_right_btn);
		header_right_btn.setText(getString(R.string.edit_value));
		setRightButtonEnabled(true);
		setRightView(view);
		
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AgendaDetailActivity.this, AgendaAddActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.entertype", "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.modify");
				// Only non-empty values are put, so the edit screen sees absent keys rather than
				// empty strings. Reminders are sent only when at least one exists.
				if(agendaConten != null && !"".equals(agendaConten)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content", agendaConten);
				}
				if(lawcaseId != null && !"".equals(lawcaseId)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId", lawcaseId);
				}
				if(userName != null && !"".equals(userName)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username", userName);
				}
				if(startDate != null && !"".equals(startDate)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate", startDate);
				}
				if(caseName != null && !"".equals(caseName)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename", caseName);
				}
				if(isShare != null && !"".equals(isShare)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare", isShare);
				}
				if(agendaId != null && !"".equals(agendaId)){
					bundle.putString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId", agendaId);
				}
				if(agendaTiplists != null && agendaTiplists.size() > 0){
					bundle.putSerializable("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList", (Serializable) agendaTiplists);
				}
				
				intent.putExtras(bundle);
				// 10087 is the code onActivityResult checks to reload this screen.
				startActivityForResult(intent, 10087);
			}
		});

	}


	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_agenda_detail, null);
		llAgendaDetail = (LinearLayout) view.findViewById(R.id.ll_agenda_detail);

		tvAgendaDetailStartTime = (TextView)view.findViewById(R.id.tv_agenda_detail_start_time);
		tvAgendaDetailUser  = (TextView)view.findViewById(R.id.tv_agenda_detail_user);
		tvAgendaDetailRelate   = (TextView)view.findViewById(R.id.tv_agenda_detail_relate);
		tvAgendaDetailTip  = (TextView) view.findViewById(R.id.tv_agenda_detail_tip);
		tvAgendaDetailContent  = (TextView)view.findViewById(R.id.tv_agenda_detail_content);

		return view;
	}
	@Override
	public void onLoginStateChange() {

	}

	/**
	 * Reads the same keys the edit button writes, so a bundle built the same way reloads every
	 * field and redraws.
	 */
	private void getValue(Bundle bundle){
		if(bundle ==  null){
			bundle = getIntent().getExtras();
		}
		agendaConten = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content");
		lawcaseId = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId");
		userName = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username");
		startDate = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate");
		caseName = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename");
		isShare = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare");
		agendaId = bundle.getString("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId");
		agendaTiplists = (List<AgendaTipModel>) bundle.getSerializable("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList");
		
		setText();
	}
	
	private void getAgendaInfoById(String id){
		
		AgendaPresenter.agendaInfo(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public void onPostRun(Object... os) {
				// Runs only for a non-null first result, which is cast to AgendaListRes. An empty
				// result leaves the fields and views as they were, and agendaId keeps the id that
				// was requested.
				if(os != null && os.length > 0 && os[0] != null){
					AgendaListRes model = (AgendaListRes) os[0];

					lawcaseId = model.lawCaseId;
					agendaConten = model.content;
					userName = model.username;
					startDate = model.startdate;
					caseName = model.casename;
					isShare = model.isshare;
					agendaTiplists = model.remindList;
					
					setText();
				}
			}
			
			@Override
			public void onFailUI(Object... os) {
				
			}
			
			@Override
			public boolean onPreRun() {
				return false;
			}
		}, id);
	}
	
	private void setText(){
		// Empty values leave the previous text in place, except the case field, which falls back
		// to the not-related string.
		if(startDate != null && !"".equals(startDate)){
			tvAgendaDetailStartTime.setText(StringDateUtil.stringUtil(startDate));
		}
		if(userName != null && !"".equals(userName)){
			tvAgendaDetailUser.setText(userName);
		}
		if(agendaConten != null && !"".equals(agendaConten)){
			tvAgendaDetailContent.setText(agendaConten);
		}
		if(caseName != null && !"".equals(caseName)){
			tvAgendaDetailRelate.setText(caseName);
		}else{
			tvAgendaDetailRelate.setText(R.string.agenda_detail_not_relate);
		}
		
		// drop previously added reminder rows, keeping the first 10 fixed children
		for (int i = llAgendaDetail.getChildCount(); i > 10; i--) {

			llAgendaDetail.removeViewAt(i - 1);
		}
		
		// With no reminders the label shows the not-set text and no rows are added.
		if(agendaTiplists.size() > 0){
			setTipView();
		}else{
			tvAgendaDetailTip.setText(R.string.agenda_detail_not_set_time);
		}
		
	}
	
	/**
	 * Appends one row per reminder, showing "type name" and the remind date separated by a space,
	 * after the fixed children.
	 */
	private void setTipView(){
		for (int i = 0; i < agendaTiplists.size(); i++) {

			tvAgendaDetailTip.setText(R.string.agenda_detail_tip);

			View view = getLayoutInflater().inflate(R.layout.view_agenda_tip,null);
			TextView agendaTip = (TextView) view.findViewById(R.id.tv_agenda_tip_detail);
			llAgendaDetail.addView(view);
			agendaTip.setText(agendaTiplists.get(i).remindtypename + " " + agendaTiplists.get(i).reminddate);

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result code is not checked; any result for 10087 that carries data reloads the
		// fields from its extras.
		if(requestCode == 10087){
			if(data != null){
				Bundle bundle = data.getExtras();
				getValue(bundle);
			}
		}
	}
}
