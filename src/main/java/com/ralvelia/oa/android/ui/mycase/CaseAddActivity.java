/*
 * Activity for entering a new case: two fragments, one for required fields and one for optional
 * fields, share one container and are switched by two tab labels whose backgrounds mark the active
 * tab. On save, the required-field data is merged with the optional-field data and checked in a
 * fixed order. The case is only sent through CasePresenter.insertCase when every check passes. A
 * success result shows a toast, broadcasts a count update and closes the screen. Activity results
 * are forwarded to the optional-fields fragment.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.mycase.CaseDatas;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.mycase.fragment.CaseOptionalFieldsFragment;
import com.ralvelia.oa.android.ui.mycase.fragment.CaseRequiredFieldsFragment;

/**
 * @Description:新增案件
 */
@SuppressLint("InflateParams")
public class CaseAddActivity extends BaseActivity implements
		View.OnClickListener {

	private View view;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private CaseRequiredFieldsFragment caseRequiredFieldsFragment;
	private CaseOptionalFieldsFragment caseOptionalFieldsFragment;
	/**
	 * The fragment now visible in the container; showFragment hides it before showing another, so
	 * only one tab's fragment is visible at a time.
	 */
	private Fragment currentFragment;
	private Button btCaseBack;
	private TextView tvCaseSubmit;
	private TextView tvCaseRequiredFields;
	private TextView tvCaseOptionalFields;
	public String natureId;
	public String natureName;
	public String procedureId;
	public CaseDatas caseDatas;
	public boolean isChooseNature=false;
	public boolean isChooseProcedure=false;

	public String getNatureId() {
		return natureId;
	}

	public void setNatureId(String natureId) {
		this.natureId = natureId;
	}

	public String getNatureName() {
		return natureName;
	}

	public void setNatureName(String natureName) {
		this.natureName = natureName;
	}

	
	
	public String getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab labels used below are assigned only in newContentView, so they must already be
		// set when super.onCreate returns.
		dissHeaderView();
		manager = getFragmentManager();
		transaction = manager.beginTransaction();
		caseRequiredFieldsFragment =new CaseRequiredFieldsFragment();
		caseOptionalFieldsFragment=new CaseOptionalFieldsFragment();
		// The required tab opens first: its label gets the underline drawable and the other label
		// gets the plain main colour, the same pair of settings the click handler applies.
		tvCaseRequiredFields.setBackgroundResource(R.drawable.case_text_line);
		tvCaseOptionalFields.setBackgroundResource(R.color.main);
		showFragment(caseRequiredFieldsFragment, "required");
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_law_case_add, null);
		btCaseBack=(Button) view.findViewById(R.id.btn_case_back);
		btCaseBack.setOnClickListener(this);
		
		tvCaseRequiredFields=(TextView) view.findViewById(R.id.tv_case_required_fields);
		tvCaseRequiredFields.setOnClickListener(this);
		tvCaseOptionalFields=(TextView) view.findViewById(R.id.tv_case_optional_fields);
		tvCaseOptionalFields.setOnClickListener(this);

		tvCaseSubmit=(TextView) view.findViewById(R.id.tv_case_submit);
		tvCaseSubmit.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The two tab clicks are mirror images: each swaps the two background resources and then
		// shows its own fragment under a fixed tag.
		switch (v.getId()) {
		case R.id.btn_case_back:
			finish();
			break;
		case R.id.tv_case_required_fields://必填字段
			tvCaseRequiredFields.setBackgroundResource(R.drawable.case_text_line);
			tvCaseOptionalFields.setBackgroundResource(R.color.main);
			showFragment(caseRequiredFieldsFragment, "required");
			break;
		case R.id.tv_case_optional_fields://可选字段
			tvCaseRequiredFields.setBackgroundResource(R.color.main);
			tvCaseOptionalFields.setBackgroundResource(R.drawable.case_text_line);
			showFragment(caseOptionalFieldsFragment, "optional");
			break;
		case R.id.tv_case_submit://保存
			save();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoginStateChange() {
		
	}

	//点击保存时
	private void save(){
		caseDatas=caseRequiredFieldsFragment.getDatas();//获取案件必填字段信息
		caseDatas=caseOptionalFieldsFragment.initDatas(caseDatas);//必填字段与可选字段合并
		// Only the first failing check shows a toast, and nothing is sent. For example, with both
		// title and case date empty, only the title prompt appears. Checks guarded by an isShow
		// flag (adversary, case reason, procedure, litigation role, start and end time) apply only
		// when that flag is true.
		if (caseDatas.title==null||caseDatas.title.equals("")) {//标题
			Toast.makeText(CaseAddActivity.this, "请填写标题",
					Toast.LENGTH_SHORT).show();
		}else if(caseDatas.caseDate==null||caseDatas.caseDate.equals("")){//收案日期
			Toast.makeText(CaseAddActivity.this, "请选择收案日期",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.client==null||caseDatas.client.size()==0) {//委托人
			Toast.makeText(CaseAddActivity.this, "请添加委托人",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.natureId==null||caseDatas.natureId.equals("")) {//案件性质
			Toast.makeText(CaseAddActivity.this, "请选择案件性质",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowAdversary&&(caseDatas.adversary==null||caseDatas.adversary.equals(""))) {//对方当事人
			Toast.makeText(CaseAddActivity.this, "请填写对方当事人",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowCaseReason&&(caseDatas.caseReasonId==null||caseDatas.caseReasonId.size()==0)) {//案由
			Toast.makeText(CaseAddActivity.this, "请选择案由",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowProcedureId&&(caseDatas.procedureId==null||caseDatas.procedureId.equals(""))) {//审理程序
			Toast.makeText(CaseAddActivity.this, "请选择审理程序",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowLitigationRoleId&&(caseDatas.litigationRoleId==null||caseDatas.litigationRoleId.equals(""))) {//诉讼角色
			Toast.makeText(CaseAddActivity.this, "请选择诉讼角色",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.undertakeLawyerId==null||caseDatas.undertakeLawyerId.size()==0) {//承办律师
			Toast.makeText(CaseAddActivity.this, "请选择承办律师",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.sourceOfLawyersId==null||caseDatas.sourceOfLawyersId.size()==0) {//案源律师
			Toast.makeText(CaseAddActivity.this, "请选择案源律师",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.auditLawyers==null||caseDatas.auditLawyers.equals("")) {//审核人
			Toast.makeText(CaseAddActivity.this, "请选择审核人",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.chargeTypeId==null||caseDatas.chargeTypeId.equals("")) {//收费类型
			Toast.makeText(CaseAddActivity.this, "请选择收费类型",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.chargeAmount==null||caseDatas.chargeAmount.equals("")) {//收费金额
			Toast.makeText(CaseAddActivity.this, "请填写收费金额",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.clientPhone==null||caseDatas.clientPhone.equals("")) {//委托人电话
			Toast.makeText(CaseAddActivity.this, "请填写委托人电话",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.targetAmount==null||caseDatas.targetAmount.equals("")) {//标的额
			Toast.makeText(CaseAddActivity.this, "请填写标的额",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowStartTime&&(caseDatas.startTime==null||caseDatas.startTime.equals(""))) {//开始时间
			Toast.makeText(CaseAddActivity.this, "请添加开始时间",
					Toast.LENGTH_SHORT).show();
		}else if (caseDatas.isShowEndTime&&(caseDatas.endTime==null||caseDatas.endTime.equals(""))) {//结束时间
			Toast.makeText(CaseAddActivity.this, "请添加结束时间",
					Toast.LENGTH_SHORT).show();
		}else{
			

			// The callback, the session user's UUID, the office id and the merged case data are
			// passed together; the UI reacts only through the callback methods below.
			CasePresenter.insertCase(new BasePresenter.ILoadDataUIRunnadle() {

				@Override
				public boolean onPreRun() {

					showLoadingView();

					return false;
				}

				@Override
				public void onPostRun(Object... params) {

					hideLoadAndRetryView();

					// Success is taken to mean a non-null first result. Any other result hides the
					// loading view and leaves the screen open without a message.
					if (params != null && params.length > 0 && params[0] != null) {
						Toast.makeText(currentActivity, getString(R.string.agenda_add_success), Toast.LENGTH_SHORT).show();
						// Other screens listening for this action receive type "case_audit" with
						// count_type 1 before this screen finishes.
						Intent intent = new Intent("com.ralvelia.oa.new.count");
				        intent.putExtra("type", "case_audit");
				        intent.putExtra("count_type", 1);
				        sendBroadcast(intent);
						finish();
					}
				}

				@Override
				public void onFailUI(Object... params) {

				}
			}, SessionManager.getInstance().loadUserUUID(), SessionManager.getInstance().loadUser_OfficeId(), caseDatas);
			
		}
	}
	
	/**
	 * Each fragment is added to the container once, under its tag, the first time it is shown.
	 * Later switches only hide and show it, so the fragment instances and the values typed into
	 * them stay in place between tab changes.
	 */
	private void showFragment(Fragment fragment, String tag){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if(currentFragment != null){
			ft.hide(currentFragment);
		}
		currentFragment = fragment;
		if(!fragment.isAdded()){
			ft.add(R.id.fl_law_case_add, fragment, tag);
		}else{
			ft.show(fragment);
		}	
		ft.commit();		
	}

	/**
	 * Contract for anything that can supply a CaseDatas through getDatas.
	 */
	public interface GetCaseDatas{
		public CaseDatas getDatas();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that reach this activity are passed on, with unchanged request and result codes,
		// to the optional-fields fragment only.
		caseOptionalFieldsFragment.onActivityResult(requestCode,  resultCode,  data);
	}

}
