/*
 * Shows the required-fields part of the new-case form inside CaseAddActivity and fills one shared
 * CaseDatas object that the host reads through getDatas. Clicking a row opens a chooser activity
 * for a result or a date dialog. onActivityResult matches the same request code, shows the chosen
 * names and stores their ids into CaseDatas. Picking the case nature resets reason, procedure and
 * role, then asks the server which dependent rows apply, and manageWidget shows or hides them. The
 * nature must be chosen before reason or procedure, and the procedure before the role while its
 * row is visible.
 */
package com.ralvelia.oa.android.ui.mycase.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.mycase.AuditLawyer;
import com.ralvelia.oa.android.model.mycase.CaseAddCheckField;
import com.ralvelia.oa.android.model.mycase.CaseCharge;
import com.ralvelia.oa.android.model.mycase.CaseDatas;
import com.ralvelia.oa.android.model.mycase.CaseReasonChild;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedure;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedureRole;
import com.ralvelia.oa.android.model.mycase.MyCaseNature;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.service.util.DateUtil;
import com.ralvelia.oa.android.ui.common.SelectUserActivity;
import com.ralvelia.oa.android.ui.mycase.AddLinkManActivity;
import com.ralvelia.oa.android.ui.mycase.CaseAddActivity;
import com.ralvelia.oa.android.ui.mycase.CaseChooseActivity;
import com.ralvelia.oa.android.ui.mycase.CaseReasonActivity;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements GetCaseDatas so the host activity can pull the assembled CaseDatas, and handles every
 * row click itself in onClick.
 */
public class CaseRequiredFieldsFragment extends Fragment implements View.OnClickListener,CaseAddActivity.GetCaseDatas{

	private View view;
	/**
	 * Row containers take the clicks, and the matching text views show the chosen value. Most of
	 * them are looked up once in onCreateView and reused by onActivityResult and manageWidget.
	 */
	private LinearLayout ll_case_acceptance_date,ll_case_client,ll_case_nature,ll_case_reason,ll_trial_procedure,ll_case_litigation_role,ll_case_start_time,ll_case_end_time,li_date;
	private LinearLayout ll_source_of_lawyers,ll_undertake_lawyer,ll_case_distribution_body,ll_charge_type,ll_case_adversary,ll_case_checker;
	private TextView tv_case_date,tv_case_nature,tv_case_undertake_lawyer,tv_audit_lawyers,tv_add_reason_choose,tv_litigation_role_choose;
	private TextView tv_case_start_time,tv_case_end_time,tv_client_name,tv_case_source_of_lawyer,tv_case_charge,tv_case_add_info,tv_case_trial_procedure_choose;
	private EditText et_case_adversary,et_client_phone,et_case_title,et_case_charge_amount,et_case_target;
	private CaseAddActivity activity;
	private MyCaseNature caseNature;
	private MyCaseHearprocedureRole caseHearprocedureRole;
	private MyCaseHearprocedure caseHearprocedure;
	/**
	 * Id lists are created lazily and then cleared and refilled on each result, so the CaseDatas
	 * fields that point at them keep seeing the same list object.
	 */
	private List<String> customerIdLists,sourcelawyerIdLists,undertakeLawyerIdLists,courseReasonLists;
	private CaseCharge caseCharge;
	private AuditLawyer auditLawyer;
	/**
	 * Selected ids start as empty strings rather than null, so checks such as
	 * hearprocedureId.equals("") in onClick cannot hit a null.
	 */
	private String caseTime = "",natureId="",hearprocedureId = "",all_dic_litigationrole_id= "",chargeTypeId= "", auditLawyerId ="";
	private String startTime = "",endTime = "";
	private List<ContactsBean> contactsBeanDatas;
	private List<CaseReasonChild> caseReasonChildLists;
	/**
	 * Last value read from the date wheel, shared by all three date targets. selectTime parses it
	 * with DateUtil.parseLong so the next dialog opens on the previously picked day; while it is
	 * null the dialog opens on the current day.
	 */
	private String time;
	private CaseAddCheckField checkField;//新增案件时，根据案件性质（大类），查询案由，审判程序，诉讼角色
	/**
	 * Created in onCreateView, so getDatas and every result handler assume the view has already
	 * been built.
	 */
	public CaseDatas caseDatas;
	/**
	 * Previous lawyer selections, sent back into SelectUserActivity so a second visit starts from
	 * what was picked before; selectUser1 holds case-source lawyers and selectUser2 holds
	 * undertaking lawyers.
	 */
	private ArrayList<OfficeUserBean> selectUser1;
	private ArrayList<OfficeUserBean> selectUser2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast assumes the host is a CaseAddActivity; any other host throws ClassCastException
		// here.
		activity = (CaseAddActivity) getActivity();
		view = inflater.inflate(R.layout.fragment_case_required_fileds, container,false);
		
		ll_case_acceptance_date = (LinearLayout)view.findViewById(R.id.ll_case_acceptance_date);
		tv_case_date = (TextView)view.findViewById(R.id.tv_case_date);
		// Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded, so a fifth day
		// of March gives month 3 and day 5 rather than 03 and 05.
		Calendar c = Calendar.getInstance();
		String date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		tv_case_date.setText(date);
		ll_case_acceptance_date.setOnClickListener(this);
		
		ll_case_client = (LinearLayout)view.findViewById(R.id.ll_case_client);
		ll_case_client.setOnClickListener(this);
		tv_client_name = (TextView)view.findViewById(R.id.tv_client_name);
		
		ll_case_nature = (LinearLayout)view.findViewById(R.id.ll_case_nature);
		ll_case_nature.setOnClickListener(this);
		tv_case_nature = (TextView)view.findViewById(R.id.tv_case_nature);
		
		tv_case_trial_procedure_choose = (TextView)view.findViewById(R.id.tv_case_trial_procedure_choose);
		
		et_case_title = (EditText)view.findViewById(R.id.et_case_title);
		ll_undertake_lawyer = (LinearLayout)view.findViewById(R.id.ll_undertake_lawyer);
		ll_undertake_lawyer.setOnClickListener(this);
		tv_case_undertake_lawyer = (TextView)view.findViewById(R.id.tv_case_undertake_lawyer);
	
		
		ll_source_of_lawyers = (LinearLayout)view.findViewById(R.id.ll_source_of_lawyers);
		ll_source_of_lawyers.setOnClickListener(this);
		tv_case_source_of_lawyer = (TextView)view.findViewById(R.id.tv_case_source_of_lawyers);
		
		ll_case_checker = (LinearLayout)view.findViewById(R.id.ll_case_checker);
		ll_case_checker.setOnClickListener(this);
		tv_audit_lawyers = (TextView)view.findViewById(R.id.tv_audit_lawyers);
		
		ll_charge_type = (LinearLayout)view.findViewById(R.id.ll_charge_type);
		ll_charge_type.setOnClickListener(this);
		tv_case_charge = (TextView)view.findViewById(R.id.tv_case_charge);
		
		ll_case_adversary = (LinearLayout)view.findViewById(R.id.ll_case_adversary);
		
		
		ll_case_reason = (LinearLayout)view.findViewById(R.id.ll_case_reason);
		ll_case_reason.setOnClickListener(this);
		tv_add_reason_choose = (TextView)view.findViewById(R.id.tv_add_reason_choose);
		
		
		ll_trial_procedure = (LinearLayout) view.findViewById(R.id.ll_trial_procedure);
		ll_trial_procedure.setOnClickListener(this);
		
		ll_case_litigation_role =(LinearLayout)view.findViewById(R.id.ll_case_litigation_role);
		// The date block starts hidden and is made visible only by manageWidget, when the chosen
		// nature asks for a start date.
		li_date = (LinearLayout)view.findViewById(R.id.li_date);
		li_date.setVisibility(View.GONE);
		ll_case_litigation_role.setOnClickListener(this);
		tv_litigation_role_choose = (TextView)view.findViewById(R.id.tv_litigation_role_choose);
		
		ll_case_start_time = (LinearLayout)view.findViewById(R.id.ll_case_start_time);
		ll_case_start_time.setOnClickListener(this);
		tv_case_start_time = (TextView)view.findViewById(R.id.tv_case_start_time);
		
		ll_case_end_time = (LinearLayout)view.findViewById(R.id.ll_case_end_time);
		ll_case_end_time.setOnClickListener(this);
		tv_case_end_time = (TextView)view.findViewById(R.id.tv_case_end_time);
		
		et_client_phone = (EditText)view.findViewById(R.id.et_client_phone);
		et_case_adversary = (EditText)view.findViewById(R.id.et_case_adversary);
		et_case_charge_amount = (EditText)view.findViewById(R.id.et_case_charge_amount);
		et_case_target = (EditText)view.findViewById(R.id.et_case_target);
		
		// Acceptance date defaults to the text just shown, so a form left untouched still carries
		// a case date.
		caseDatas = new CaseDatas();
		caseDatas.caseDate = date;//默认为当前日期
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Each row id maps to a chooser launch or a date dialog; the chooser results come back to
		// onActivityResult under the same request code.
		switch (v.getId()) {
		case R.id.ll_case_acceptance_date://添加接案时间
			selectTime(tv_case_date);
			break;
		case R.id.ll_case_client:
			Intent intent = new Intent(activity,AddLinkManActivity.class);
			// Prior contacts are passed only once something has been chosen, letting the contact
			// picker preselect them; on the first visit no extras are added.
			if(contactsBeanDatas != null){
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSED_DATAS", (Serializable)contactsBeanDatas);
				intent.putExtras(mbundle);
			}
			// Started from the fragment, not the activity, so the result reaches this fragment's
			// onActivityResult.
			this.startActivityForResult(intent, CaseConstant.CASE_REQUEST_CODE_ADD_LINK_MAN);
			break;
		case R.id.ll_case_nature://选择案件性质
			skipToCaseNature();
			break;
			
		case R.id.ll_trial_procedure://审判程序
			skipToCaseHearprocedure();
			break;
		case R.id.ll_case_litigation_role://诉讼角色
			// The procedure is demanded only while its row is visible; when manageWidget hides it
			// for the chosen nature, the role can be picked with an empty procedure id.
			if((ll_trial_procedure.getVisibility() == View.VISIBLE) && hearprocedureId.equals("")){
				Toast.makeText(activity,"请先选择审理程序", Toast.LENGTH_SHORT).show();
			}else{
				skipToLitigationRole();
			}
			
			break;
		case R.id.ll_case_reason://案由
			skipToCaseReason();
			break;
		case R.id.ll_case_start_time://开始时间
			selectTime(tv_case_start_time);
			break;
		case R.id.ll_case_end_time://结束时间
			selectTime(tv_case_end_time);
			break;
			
		case R.id.ll_source_of_lawyers:	//案源律师
			// Lists are created on the first click so SelectUserActivity always receives a
			// non-null selection list.
			if(selectUser1==null){
				selectUser1 = new ArrayList<OfficeUserBean>();
			}
			skipToSelectLawyer("选择案源律师",CaseConstant.CASE_REQUEST_CODE_CASE_SOURCE_OF_LAWYERS, selectUser1);
			break;
		case R.id.ll_undertake_lawyer://承办律师
			if(selectUser2==null){
				selectUser2 = new ArrayList<OfficeUserBean>();
			}
			skipToSelectLawyer("选择承办律师",CaseConstant.CASE_REQUEST_CODE_CASE_UNDERTAKE_LAWYER, selectUser2);
			break;
		case R.id.ll_case_checker://审核人
			// auditLawyer and caseCharge are null until a first choice returns; the helpers then
			// simply omit the extra.
			skipToGetAuditLawyerList("审核人",CaseConstant.CASE_REQUEST_CODE_AUDIT_LAYWER, auditLawyer);
			break;
		case R.id.ll_charge_type:
			skipToCaseCharge("收费类型",CaseConstant.CASE_REQUEST_CODE_CASE_CHARGE, caseCharge);
			break;
		default:
			break;
		}
		
	}
	
	@SuppressLint("InflateParams") 
	@SuppressWarnings({"unused"})
	private void addCalculation(){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.case_distribution_detail, null);
		TextView tv_person_name = (TextView)view.findViewById(R.id.tv_person_name);
		TextView tv_reason_proportion = (TextView)view.findViewById(R.id.tv_reason_proportion);
		TextView tv_handling_proportion = (TextView)view.findViewById(R.id.tv_handling_proportion);
		ImageView iv_case_del = (ImageView)view.findViewById(R.id.iv_case_del);
		tv_person_name.setText(tv_person_name.getText().toString() + ll_case_distribution_body.getChildCount());
		tv_reason_proportion.setText(tv_reason_proportion.getText().toString()+ ll_case_distribution_body.getChildCount());
		tv_handling_proportion.setText(tv_handling_proportion.getText().toString() + ll_case_distribution_body.getChildCount());
	}
	
	/**
	 * Opens the shared CaseChooseActivity with a title and, if present, the current audit lawyer;
	 * the request code tells onActivityResult which field the answer fills.
	 */
	private void skipToGetAuditLawyerList(String title,int requestCode,AuditLawyer sendAuditLaywer){
		Intent intent = new Intent(activity, CaseChooseActivity.class);
		Bundle mbundle = new Bundle();
		mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", title);
		if(sendAuditLaywer != null){
			mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_AUDIT_LAYWER", sendAuditLaywer);
		}
		intent.putExtras(mbundle);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same pattern as the audit-lawyer chooser, but sends the current charge type under its own
	 * key so the chooser can mark it.
	 */
	private void skipToCaseCharge(String title,int requestCode,CaseCharge sendCaseCharge){
		Intent intent = new Intent(activity, CaseChooseActivity.class);
		Bundle mbundle = new Bundle();
		mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", title);
		if(sendCaseCharge != null){
			mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_CASE_CHARGE", sendCaseCharge);
		}
		intent.putExtras(mbundle);
		startActivityForResult(intent, requestCode);
	}	
	
	
	/**
	 * Sends the current selection under "selectUser"; the result handlers read the new selection
	 * back from the same key.
	 */
	private void skipToSelectLawyer(String type,int requestCode,ArrayList<OfficeUserBean> userList) {
		Intent intent = new Intent(activity, SelectUserActivity.class);
		intent.putExtra("selectUser", userList);
		intent.putExtra("type", type);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Passes the current nature when one exists so the chooser can highlight it; the result
	 * arrives under CASE_REQUEST_CODE_CASE_NATURE.
	 */
	private void skipToCaseNature(){
		Intent intent = new Intent(activity, CaseChooseActivity.class);
		Bundle mbundle = new Bundle();
		mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", getString(R.string.law_case_nature));
		if(caseNature != null){
			mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_NATURE", caseNature);
		}
		intent.putExtras(mbundle);
		startActivityForResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_NATURE);
	}
	
	private void skipToCaseHearprocedure(){
		
		// Procedures depend on the nature, so the chooser is opened only after a nature with an id
		// is chosen; natureId is sent so the list can be filtered by it.
		if(caseNature != null && caseNature.itemId != null){
			
			Intent intent = new Intent(activity, CaseChooseActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", getString(R.string.law_case_trial_procedure));
			mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ID", natureId);
			if(caseHearprocedure != null){
				mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE", caseHearprocedure);
			}
			intent.putExtras(mbundle);
			startActivityForResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE);
		}else{
			Toast.makeText(activity,"请先选择案件性质",Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * 诉讼角色
	 */
	private void skipToLitigationRole(){
		// Proceeds when either the nature or the procedure has been chosen, and always sends the
		// nature's item id to the chooser.
		if(caseNature ==null && caseHearprocedure == null){
			Toast.makeText(activity,"请先选择案件性质或审理程序",Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(activity, CaseChooseActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", getString(R.string.law_case_litigation_role));
			mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ID", caseNature.itemId);
			// With a procedure chosen its id is sent; otherwise an empty string goes, the case
			// where the nature hides the procedure row.
			if(caseHearprocedure != null){
				mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ROLE_ID", hearprocedureId);
			}else{
				mbundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ROLE_ID", "");
			}
			
			if(caseHearprocedureRole != null){
				mbundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE", caseHearprocedureRole);
			}
			intent.putExtras(mbundle);
			startActivityForResult(intent, CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE_ROLE);
		}
		
	}
	/**
	 * 获取案由
	 */
	private void skipToCaseReason(){
		// Reasons also depend on the nature; earlier picks are sent along so the reason screen can
		// restore them, together with the nature id used to load its list.
		if(caseNature != null && caseNature.itemId != null){
			Intent intent = new Intent(activity,CaseReasonActivity.class);
			if(caseReasonChildLists != null){
				Bundle courseBundle = new Bundle();	
				courseBundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_DATAS", (Serializable)caseReasonChildLists);
				intent.putExtras(courseBundle);
			}
			intent.putExtra("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_NATURE_ID", caseNature.itemId);
			startActivityForResult(intent,CaseConstant.CASE_REQUEST_CODE_CASE_REASON);
		}else{
			Toast.makeText(activity,"请先选择案件性质",Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each block below tests its own request code; a null data intent, for example after
		// backing out of a chooser, leaves the earlier choice untouched. resultCode is not
		// checked.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_ADD_LINK_MAN){//客户
			if(data != null){
				// Names are joined with "、" and the separator is skipped after the last index, so
				// contacts A, B and C give "A、B、C" and a single contact gives just "A".
				StringBuffer sbu = new StringBuffer();
				if(customerIdLists == null){
					customerIdLists = new ArrayList<String>();
				}
				// Cleared rather than replaced, because caseDatas.client may already hold this
				// same list from an earlier pick.
				customerIdLists.clear();
				Bundle myBundle = data.getExtras();
				contactsBeanDatas = (List<ContactsBean>) myBundle.get("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_LINK_MAN_SUBMIT_DATAS");
				for (int i = 0; i < contactsBeanDatas.size(); i++) {
					customerIdLists.add(contactsBeanDatas.get(i).id);
					sbu.append(contactsBeanDatas.get(i).name);
					if(i<contactsBeanDatas.size()-1){
						sbu.append("、");
					} 
				}
				
				tv_client_name.setText(sbu.toString());
				// Size 16 in blue marks a field as filled; the reset code elsewhere uses size 14
				// in grey for the placeholder text.
				tv_client_name.setTextSize(16);
				tv_client_name.setTextColor(getResources().getColor(R.color.contacts_blue));
				caseDatas.client = customerIdLists;
			}
		}
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_NATURE){//案件性质--根据性质大类，查询相应的案由，审判程序，诉讼角色
			/*初始化所有与案件性质有联动的信息，id为空(刷新UI)*/
			if(data != null){
				// A new nature can change which reason, procedure and role apply, so the block
				// below resets all three along with the start and end times.
				caseNature = (MyCaseNature) data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_NATURE");
				tv_case_nature.setText(caseNature.itemname);
				tv_case_nature.setTextSize(16);
				tv_case_nature.setTextColor(getResources().getColor(R.color.contacts_blue));
				
				//根据案件性质的itemId，查询子项目（影响案由，诉讼程序等等）
				getWidgetStatusObject(caseNature.itemId, "");
				
				natureId = caseNature.itemId;
				caseDatas.natureId = natureId;
				// Tells the host activity the nature id, its name and that a nature has been
				// chosen.
				activity.setNatureId(natureId);
				activity.setNatureName(caseNature.itemname);
				activity.isChooseNature = true;
				
				tv_add_reason_choose.setText("选择案由");
				tv_add_reason_choose.setTextSize(14);
				tv_add_reason_choose.setTextColor(getResources().getColor(R.color.grey));
				// The reason id is nulled only when a reason list already exists; on a first
				// nature pick caseDatas.caseReasonId keeps whatever it held.
				if(caseReasonChildLists != null){
					caseReasonChildLists.clear();
					caseDatas.caseReasonId = null;
				}
				
				tv_case_trial_procedure_choose.setText("选择审理程序");
				tv_case_trial_procedure_choose.setTextSize(14);
				tv_case_trial_procedure_choose.setTextColor(getResources().getColor(R.color.grey));
				caseHearprocedure = null;
				hearprocedureId = "";
				caseDatas.procedureId = hearprocedureId;
				activity.setProcedureId(hearprocedureId);
				
				tv_litigation_role_choose.setText("选择诉讼角色");
				tv_litigation_role_choose.setTextSize(14);
				tv_litigation_role_choose.setTextColor(getResources().getColor(R.color.grey));
				caseHearprocedureRole = null;
				all_dic_litigationrole_id = "";
				caseDatas.litigationRoleId = all_dic_litigationrole_id;
				
				// The stored start and end times are overwritten with the empty string only when
				// they held a non-empty value.
				startTime = "";
				if(caseDatas.startTime !=null && !"".equals(caseDatas.startTime)){
					caseDatas.startTime = startTime;
				}
				endTime = "";
				if(caseDatas.endTime !=null && !"".equals(caseDatas.endTime)){
					caseDatas.endTime = endTime;
				}
			}
		}
		//审判程序
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE){
			if(data != null){
				// Stores the procedure both locally and on the host; hearprocedureId is what
				// onClick checks before it allows a litigation role to be picked.
				caseHearprocedure = (MyCaseHearprocedure)data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE");
				tv_case_trial_procedure_choose.setText(caseHearprocedure.itemname);
				tv_case_trial_procedure_choose.setTextSize(16);
				tv_case_trial_procedure_choose.setTextColor(getResources().getColor(R.color.contacts_blue));
				hearprocedureId = caseHearprocedure.itemId;
				caseDatas.procedureId = hearprocedureId;
				activity.setProcedureId(hearprocedureId);
				activity.isChooseProcedure = true;
			}
		}
		//诉讼角色
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE_ROLE){
			if(data != null){
				// Only the role's id goes into CaseDatas; the whole object is kept so the role
				// chooser can preselect it next time.
				caseHearprocedureRole = (MyCaseHearprocedureRole)data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE");
				tv_litigation_role_choose.setText(caseHearprocedureRole.itemname);
				tv_litigation_role_choose.setTextSize(16);
				tv_litigation_role_choose.setTextColor(getResources().getColor(R.color.contacts_blue));
				all_dic_litigationrole_id = caseHearprocedureRole.itemId;
				caseDatas.litigationRoleId = all_dic_litigationrole_id;
			}
		}
		//案由
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_REASON){
			if(data != null){
				Bundle myBundle = data.getExtras();
				if(courseReasonLists == null){
					courseReasonLists = new ArrayList<String>();
				}
				courseReasonLists.clear();
				// Rebuilds the reason id list from the returned children, joining their names with
				// "、" in the same way as the client list.
				caseReasonChildLists = (List<CaseReasonChild>) myBundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_SUBMIT_DATAS");
				
				StringBuffer sbf = new StringBuffer();
				for (int i = 0; i < caseReasonChildLists.size(); i++) {
					courseReasonLists.add(caseReasonChildLists.get(i).all_dic_cause_id);
					sbf.append(caseReasonChildLists.get(i).name);
					if(i < caseReasonChildLists.size()-1 ){
						sbf.append("、");
					}
				}
				tv_add_reason_choose.setText(sbf.toString());
				tv_add_reason_choose.setTextSize(16);
				tv_add_reason_choose.setTextColor(getResources().getColor(R.color.contacts_blue));
				caseDatas.caseReasonId = courseReasonLists;
			}
		}
		/**
		 * 选择案源律师返回
		 */
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_SOURCE_OF_LAWYERS){
			if(data != null){
				// The returned selection replaces selectUser1, so the next visit to the picker
				// starts from it.
				selectUser1 = (ArrayList<OfficeUserBean>) data.getSerializableExtra("selectUser");
				if(sourcelawyerIdLists == null){
					sourcelawyerIdLists = new ArrayList<String>();
				}
				sourcelawyerIdLists.clear();
				StringBuffer sbf = new StringBuffer();
				
				for (int i = 0; i < selectUser1.size(); i++) {
					sourcelawyerIdLists.add(selectUser1.get(i).userId);
					sbf.append(selectUser1.get(i).name);
					if(i < selectUser1.size()-1){
						sbf.append("、");
					}
				}
				
				tv_case_source_of_lawyer.setText(sbf.toString());
				tv_case_source_of_lawyer.setTextSize(16);
				tv_case_source_of_lawyer.setTextColor(getResources().getColor(R.color.contacts_blue));
				caseDatas.sourceOfLawyersId = sourcelawyerIdLists;
			}
		}
		/**
		 * 选择承办律师返回
		 */
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_UNDERTAKE_LAWYER){
			if(data != null){
				selectUser2 = (ArrayList<OfficeUserBean>) data.getSerializableExtra("selectUser");
				if(undertakeLawyerIdLists == null){
					undertakeLawyerIdLists = new ArrayList<String>();
				}
				undertakeLawyerIdLists.clear();
				StringBuffer sbf = new StringBuffer();
				
				for (int i = 0; i < selectUser2.size(); i++) {
					undertakeLawyerIdLists.add(selectUser2.get(i).userId);
					sbf.append(selectUser2.get(i).name);
					if(i < selectUser2.size()-1){
						sbf.append("、");
					}
				}
				tv_case_undertake_lawyer.setText(sbf.toString());
				tv_case_undertake_lawyer.setTextSize(16);
				tv_case_undertake_lawyer.setTextColor(getResources().getColor(R.color.contacts_blue));
				caseDatas.undertakeLawyerId = undertakeLawyerIdLists;
				
				// Broadcasts the new undertaking-lawyer selection under the action
				// "com.ralvelia.oa.case.cbuser" to any receiver registered for it.
				Intent intent =	new Intent("com.ralvelia.oa.case.cbuser");
				intent.putExtra("selectUser2", selectUser2);
				activity.sendBroadcast(intent);
			}
		}
		//收费类型
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_CHARGE){
			if(data != null){
				// The charge type comes back under the same key that was used to send the current
				// choice.
				caseCharge = (CaseCharge) data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_CASE_CHARGE");
				tv_case_charge.setText(caseCharge.itemname);
				tv_case_charge.setTextSize(16);
				tv_case_charge.setTextColor(getResources().getColor(R.color.contacts_blue));
				chargeTypeId = caseCharge.itemId;
				caseDatas.chargeTypeId = chargeTypeId;
			}
		}
		//审核人
		if(requestCode == CaseConstant.CASE_REQUEST_CODE_AUDIT_LAYWER){
			if(data != null){
				// Stores the auditor's user id, not their display name, as caseDatas.auditLawyers.
				auditLawyer = (AuditLawyer) data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_AUDIT_LAYWER");
				tv_audit_lawyers.setText(auditLawyer.name);
				tv_audit_lawyers.setTextSize(16);
				tv_audit_lawyers.setTextColor(getResources().getColor(R.color.contacts_blue));
				auditLawyerId = auditLawyer.userId;
				caseDatas.auditLawyers = auditLawyerId;
			}
		}
	}
	
	/**
	 * 查询本案件性质的控件状态
	 */
	private void getWidgetStatusObject(String caseTypeId,String caseId) {
		// Asks CasePresenter which fields apply to this nature. The reply goes to onPostRun;
		// onFailUI does nothing, so on failure the rows keep their current visibility.
		CasePresenter.addLawCase(new BasePresenter.ILoadDataUIRunnadle(){
			
			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... params) {
				// Only the first parameter is used, cast to CaseAddCheckField, and only when it is
				// present and non-null.
				if(params !=null &&  params.length > 0 && params[0] !=null){
					checkField = (CaseAddCheckField) params[0];
					manageWidget(checkField);//处理UI显示与隐藏
					
				}
			}

			@Override
			public void onFailUI(Object... params) {
			
			}
		}, caseTypeId, caseId);
	}
	
	/**
	 * Each field of the reply is tested against "": an empty value hides the row, sets its isShow
	 * flag to false and resets its text. Any other value, null included because "".equals(null) is
	 * false, shows the row and sets the flag to true.
	 */
	private void manageWidget(CaseAddCheckField requestField){
		if(requestField !=null ){
			if(("").equals(requestField.cause)){
				ll_case_reason.setVisibility(View.GONE);
				caseDatas.isShowCaseReason = false;
				if(caseReasonChildLists!=null){
					caseReasonChildLists.clear();
				}
				
				tv_add_reason_choose.setText("选择案由");
				tv_add_reason_choose.setTextSize(14);
				tv_add_reason_choose.setTextColor(getResources().getColor(R.color.grey));
			}else{
				ll_case_reason.setVisibility(View.VISIBLE);
				caseDatas.isShowCaseReason = true;
			} if(("").equals(requestField.procedure)){
				ll_trial_procedure.setVisibility(View.GONE);
				caseDatas.isShowProcedureId = false;
				hearprocedureId = "";
				
				tv_case_trial_procedure_choose.setText("选择审理程序");
				tv_case_trial_procedure_choose.setTextSize(14);
				tv_case_trial_procedure_choose.setTextColor(getResources().getColor(R.color.grey));
			}else{
				ll_trial_procedure.setVisibility(View.VISIBLE);
				caseDatas.isShowProcedureId = true;
			}
			if(("").equals(requestField.caserole)){
				ll_case_litigation_role.setVisibility(View.GONE);
				caseDatas.isShowLitigationRoleId = false;
				all_dic_litigationrole_id ="";
				
				tv_litigation_role_choose.setText("选择诉讼角色");
				tv_litigation_role_choose.setTextSize(14);
				tv_litigation_role_choose.setTextColor(getResources().getColor(R.color.grey));
			}else{
				ll_case_litigation_role.setVisibility(View.VISIBLE);
				caseDatas.isShowLitigationRoleId = true;
			}
			// li_date is only ever made visible here; hiding the start time leaves li_date in its
			// current state.
			if(("").equals(requestField.startdate)){
				ll_case_start_time.setVisibility(View.GONE);
				caseDatas.isShowStartTime = false;
				startTime = "";
			}else{
				li_date.setVisibility(View.VISIBLE);
				ll_case_start_time.setVisibility(View.VISIBLE);
				caseDatas.isShowStartTime = true;
			}
			if(("").equals(requestField.endtime)){
				ll_case_end_time.setVisibility(View.GONE);
				caseDatas.isShowEndTime = false;
				endTime = "";
			}else{
				ll_case_end_time.setVisibility(View.VISIBLE);
				caseDatas.isShowEndTime = true;
			}
			// Hiding the opposing-party row also empties its input, because getDatas later copies
			// that input into caseDatas.adversary.
			if(("").equals(requestField.otherparty)){
				ll_case_adversary.setVisibility(View.GONE);
				caseDatas.isShowAdversary = false;
				et_case_adversary.setText("");
				caseDatas.adversary = ""; 
			}else{
				ll_case_adversary.setVisibility(View.VISIBLE);
				caseDatas.isShowAdversary = true;
			}
		}
	}
	
	/**
	 * 弹出日期选择框，选中的日期写入目标控件
	 * @param target
	 */
	@SuppressLint("InflateParams") 
	private void selectTime(final TextView target){
		// Builds a bottom-anchored dialog with a year/month/day wheel; OK writes the picked date
		// into the target view and into the CaseDatas field chosen by the target's id.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.dialog_select_time, null);
		(((TextView)dialogView.findViewById(R.id.tv_agenda_time_type))).setText(activity.getString(R.string.agenda_tip_time));
		ScreenInfo screenInfo = new ScreenInfo(activity);
        final WheelMain mWheelMain = new WheelMain(dialogView,true,R.id.remind_edit_start_year,R.id.remind_edit_start_month,R.id.remind_edit_start_day,R.id.remind_edit_start_hour,R.id.remind_edit_start_min);
        mWheelMain.screenheight = screenInfo.getHeight();
        Calendar c = Calendar.getInstance();
        if(time != null){
        	c.setTime(DateUtil.parseLong(time));
        }
        // Calendar.MONTH stays zero-based here, so the wheel receives it unchanged.
        mWheelMain.initDateTimePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DATE));
        mWheelMain.setHasSelectTime(false);
		final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
		dialog.setContentView(dialogView);
		(dialog.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This local time holds the display text for the target, while the field this.time
				// is set from getTime() so the next dialog can reopen on the same day.
				String time = mWheelMain.getDate();
				target.setText(time);
			    CaseRequiredFieldsFragment.this.time=mWheelMain.getTime();
			    // The target's id picks the field: the acceptance date goes to caseDate, the start
			    // view to startTime and the end view to endTime.
			    if(target.getId() == R.id.tv_case_date){
			    	caseTime = time;
			    	caseDatas.caseDate = caseTime;
			    }
			    if(target.getId() == R.id.tv_case_start_time){
			    	startTime = time;
			    	caseDatas.startTime = startTime;
			    }
			    if(target.getId() == R.id.tv_case_end_time){
			    	endTime = time;
			    	caseDatas.endTime = endTime;
			    }
			   dialog.dismiss();
			}
		});
		(dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Shown full width at the bottom of the screen, with the dialog animation style.
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation); 
		dialog.getWindow().setGravity(Gravity.BOTTOM);  
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	
	
	@Override
	public CaseDatas getDatas() {
		// The typed fields are read only at this moment, so text entered after the last call is
		// not in CaseDatas until the host calls this again; chooser and date values are already
		// stored.
		caseDatas.title = et_case_title.getText().toString();
		caseDatas.clientPhone = et_client_phone.getText().toString();
		caseDatas.adversary = et_case_adversary.getText().toString();
		caseDatas.chargeAmount = et_case_charge_amount.getText().toString();
		caseDatas.targetAmount = et_case_target.getText().toString();
		return caseDatas  ;
	}
	
	
}
