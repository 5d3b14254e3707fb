/*
 * Fragment holding the optional inputs of the case-creation screen, hosted by CaseAddActivity,
 * which supplies the chosen case nature and procedure. It fetches a CaseAddCheckField for that
 * nature and procedure and shows or hides the party, case-number and acceptance-institution rows
 * to match. Co-organizers and the acceptance institution are picked in other activities started
 * for a result, and their replies arrive in onActivityResult. Money rows come and go through
 * CaseMoneyList callbacks, and attachments through NoticeAddFileUtil. onCreateView must run before
 * onHiddenChanged or initDatas, which copies every collected value into the CaseDatas the caller
 * passes in.
 */
package com.ralvelia.oa.android.ui.mycase.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.mycase.CaseAddCheckField;
import com.ralvelia.oa.android.model.mycase.CaseDatas;
import com.ralvelia.oa.android.model.mycase.Courts;
import com.ralvelia.oa.android.model.mycase.MyCaseMoney;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.common.SelectUserActivity;
import com.ralvelia.oa.android.ui.mycase.CaseAddActivity;
import com.ralvelia.oa.android.ui.mycase.CaseChooseActivity;
import com.ralvelia.oa.android.ui.mycase.CaseMoneyList;
import com.ralvelia.oa.android.ui.mycase.CaseMoneyObserver;
import com.ralvelia.oa.android.ui.notice.add.NoticeAddFileUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 案件新增页面可选字段页面
 */

public class CaseOptionalFieldsFragment extends Fragment implements View.OnClickListener,CaseMoneyObserver {
    private View view;
    private LinearLayout ll_case_acceptance_mechanism;
    private TextView tv_case_mechanism;
    private LinearLayout ll_law_case_acceptance_case_number;
    private EditText case_acceptance;
    private LinearLayout ll_law_case_undertake_judicial_officers;
    private EditText et_case_undertake_judicial_officers;
    private LinearLayout li_case_person_all;
    private LinearLayout ll_case_accuser;
    private LinearLayout ll_law_case_defendant;
    private LinearLayout ll_law_case_third_people;
    private TextView tv_case_accuser;
    private TextView tv_case_defendant;
    private TextView tv_case_third_people;
    private EditText et_case_accuser;
    private EditText et_case_defendant;
    private EditText et_case_third_people;
    private LinearLayout ll_case_co_organizer;
    private TextView tv_case_co_organizer;
    private LinearLayout ll_law_case_op_fields_money;

    /**
     * Holds the MyCaseMoney of each money row, added and removed in step with the row views in
     * ll_law_case_op_fields_money; initDatas hands this same list to the caller.
     */
    private List<MyCaseMoney> myCaseMoneyLists;

    private TextView tv_money_add;
    private CheckBox cb_is_commission_contract;
    private CheckBox cb_is_open_letter;
    private EditText et_case_summary;

    private FragmentManager manager;
    /**
     * Created fresh in onCreateView; manageWidget sets isShowMechanismId on it and
     * onActivityResult sets mechanismId on it, while initDatas fills the object its caller passes
     * instead.
     */
    public CaseDatas caseDatas;
    private BroadcastReceiver receive;

    private NoticeAddFileUtil fileUtil;
    private List<String> paths;

    /**
     * User IDs of the selected co-organizers, rebuilt each time the picker returns; stays null
     * until the first selection.
     */
    private List<String> helperIds;
    /**
     * "Y" or "N" from the last click on the matching checkbox; stays null if the box was never
     * clicked, and the same holds for is_open_letter.
     */
    private String is_commission_contract;
    private String is_open_letter;
    private List<File> localFiles;
    private CaseAddActivity activity;
    private CaseAddCheckField checkField;
    /**
     * Current co-organizer selection, passed back to the picker so it opens with the earlier
     * choices.
     */
    private ArrayList<OfficeUserBean> selectUser3;
    private ArrayList<OfficeUserBean> selectUser2;
    /**
     * ID of the chosen acceptance institution; "" means none, and manageWidget resets it to ""
     * when the institution row is hidden.
     */
    private String courtsId="";
    /**
     * Last institution returned by the chooser, sent back to it so the earlier choice can be
     * shown.
     */
    private Courts courts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_case_optionnal_fields, container, false);
        // The host must be a CaseAddActivity, or this cast throws ClassCastException.
        if (activity==null){
            activity=(CaseAddActivity)getActivity();
        }
        // The field configuration is requested only once a nature is chosen; a null procedure is
        // sent as "".
        if (activity.getNatureId()!=null&&!"".equals(activity.getNatureId())){
            getStatus(activity.getNatureId(), activity.getProcedureId()!=null?activity.getProcedureId():"");
        }
        li_case_person_all = (LinearLayout) view.findViewById(R.id.li_case_person_all);
        ll_case_accuser = (LinearLayout) view.findViewById(R.id.ll_case_accuser);
        ll_law_case_defendant = (LinearLayout) view.findViewById(R.id.ll_law_case_defendant);
        ll_law_case_third_people = (LinearLayout) view.findViewById(R.id.ll_law_case_third_people);


        ll_case_co_organizer = (LinearLayout) view.findViewById(R.id.ll_case_co_organizer);

        ll_law_case_acceptance_case_number = (LinearLayout) view.findViewById(R.id.ll_law_case_acceptance_case_number);
        case_acceptance = (EditText) view.findViewById(R.id.case_acceptance);

        ll_law_case_undertake_judicial_officers = (LinearLayout) view.findViewById(R.id.ll_law_case_undertake_judicial_officers);
        et_case_undertake_judicial_officers = (EditText) view.findViewById(R.id.et_case_undertake_judicial_officers);

        ll_law_case_op_fields_money = (LinearLayout)view.findViewById(R.id.ll_law_case_op_fields_money);
        tv_case_accuser = (TextView)view.findViewById(R.id.tv_case_accuser);
        tv_case_defendant = (TextView)view.findViewById(R.id.tv_case_defendant);
        tv_case_third_people = (TextView)view.findViewById(R.id.tv_case_third_people);
        et_case_accuser = (EditText)view.findViewById(R.id.et_case_accuser);
        et_case_defendant = (EditText)view.findViewById(R.id.et_case_defendant);
        et_case_third_people = (EditText)view.findViewById(R.id.et_case_third_people);
        ll_case_co_organizer.setOnClickListener(this);
        tv_case_co_organizer = (TextView)view.findViewById(R.id.tv_case_co_organizer);
        tv_money_add = (TextView) view.findViewById(R.id.tv_money_add);
        tv_money_add.setOnClickListener(this);
        // A new list on each view creation, so money entries from an earlier view are not kept.
        myCaseMoneyLists = new ArrayList<>();
        cb_is_commission_contract = (CheckBox)view.findViewById(R.id.cb_is_commission_contract);
        cb_is_open_letter = (CheckBox)view.findViewById(R.id.cb_is_open_letter);
        cb_is_commission_contract.setOnClickListener(this);
        cb_is_open_letter.setOnClickListener(this);

        et_case_summary = (EditText)view.findViewById(R.id.et_case_summary);
        // Built from the inflated view so it can handle the attachment results that
        // onActivityResult forwards to it.
        fileUtil = new NoticeAddFileUtil(view, activity);

        ll_case_acceptance_mechanism = (LinearLayout)view.findViewById(R.id.ll_case_acceptance_mechanism);
        ll_case_acceptance_mechanism.setOnClickListener(this);
        tv_case_mechanism = (TextView)view.findViewById(R.id.tv_case_mechanism);

        manager = getFragmentManager();
        caseDatas = new CaseDatas();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){//如果隐藏不是当前显示的那个fragment时，它的值其实是true
            //展示当时点击的那个页面时 当前页面hidden才会是false
            if (activity==null){
                activity=(CaseAddActivity)getActivity();
            }
            // The configuration is fetched again each time the fragment is shown, because the
            // nature or procedure may have changed on another page.
            if (activity.getNatureId()!=null&&!"".equals(activity.getNatureId())){
                getStatus(activity.getNatureId(), activity.getProcedureId()!=null?activity.getProcedureId():"");
            }
            // Inputs are cleared only when the nature or procedure was picked again; the flags are
            // reset next so that showing the page again does not clear it a second time.
            if (activity.isChooseNature||activity.isChooseProcedure){
                clearDatas();
            }
            activity.isChooseNature = false;
            activity.isChooseProcedure = false;
        }
    }

    /**
     * 用于重新选择案件性质/案件程序后清空本页面一些选择存放的数据
     */
    private void clearDatas() {
        // Only the five text inputs are cleared; co-organizers, institution, money rows,
        // checkboxes, summary and attachments keep their values.
        case_acceptance.setText("");
        et_case_undertake_judicial_officers.setText("");
        et_case_accuser.setText("");
        et_case_defendant.setText("");
        et_case_third_people.setText("");
    }

    /**
     * 根据案件性质和案件程序获取案件添加页面各模块的状态
     */
    private void getStatus(String natureId, String procedureId) {
        // On success the first returned value is stored as checkField and applied through
        // manageWidget; onPreRun returns false and onFailUI does nothing, so a failed request
        // leaves the current visibility as it was.
        CasePresenter.addLawCase(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public void onPostRun(Object... values) {
                if (values != null && values.length > 0 && values[0] != null) {
                    checkField = (CaseAddCheckField)values[0];
                    manageWidget(checkField);
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... values) {

            }
        }, natureId, procedureId);
    }

    /**
     * 对所有的模块进行检查，未使用的则隐藏
     */
    private void manageWidget(CaseAddCheckField checkField) {
        if (activity==null){
            activity=(CaseAddActivity)getActivity();
        }
        String natureName = activity.getNatureName();
        // These four nature names hide the case-number and institution rows and reset the
        // institution to its grey placeholder; for example, with "劳动仲裁" courtsId becomes "", and
        // initDatas then sends an empty caseno and mechanismId.
        if (natureName.equals("非诉案件") || natureName.equals("劳动仲裁") || natureName.equals("民商事仲裁") ||
                natureName.equals("法律顾问")){
            ll_law_case_acceptance_case_number.setVisibility(View.GONE);
            case_acceptance.setText("");
            ll_case_acceptance_mechanism.setVisibility(View.GONE);
            courtsId = "";
            tv_case_mechanism.setText("选择受理机构");
            tv_case_mechanism.setTextSize(14);
            tv_case_mechanism.setTextColor(getResources().getColor(R.color.grey));
        }else{
            ll_law_case_acceptance_case_number.setVisibility(View.VISIBLE);
            ll_case_acceptance_mechanism.setVisibility(View.VISIBLE);
            // Only this branch sets isShowMechanismId; the hiding branch does not set it back to
            // false.
            caseDatas.isShowMechanismId=true;
        }
        // Each party label works the same way: an empty string hides its row and clears its input,
        // and any other value becomes the row's label and the hint "请输入" plus the label; note that
        // checkField.accuser drives the defendant row.
        if ("".equals(checkField.prosecutor)) {
            ll_case_accuser.setVisibility(View.GONE);
            et_case_accuser.setText("");
        } else {
            ll_case_accuser.setVisibility(View.VISIBLE);
            tv_case_accuser.setText(checkField.prosecutor);
            et_case_accuser.setHint("请输入" + checkField.prosecutor);
        }

        if ("".equals(checkField.accuser)) {
            ll_law_case_defendant.setVisibility(View.GONE);
            et_case_defendant.setText("");
        } else {
            ll_law_case_defendant.setVisibility(View.VISIBLE);
            tv_case_defendant.setText(checkField.accuser);
            et_case_defendant.setHint("请输入" + checkField.accuser);
        }

        if ("".equals(checkField.third_party)){
            ll_law_case_third_people.setVisibility(View.GONE);
            et_case_third_people.setText("");
        }else {
            ll_law_case_third_people.setVisibility(View.VISIBLE);
            tv_case_third_people.setText(checkField.third_party);
            et_case_third_people.setHint("请输入" + checkField.third_party);
        }
        // The whole party block is hidden only when all three labels are empty.
        if ("".equals(checkField.prosecutor)&&"".equals(checkField.accuser)&&"".equals(checkField.third_party)){
            li_case_person_all.setVisibility(View.GONE);
        }else{
            li_case_person_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_case_co_organizer:
                if (selectUser3 == null){
                    selectUser3 = new ArrayList<>();
                }
                // Creates an empty list on first use so the picker always receives a list.
                skipToSelectLawyer("选择协办人", CaseConstant.CASE_REQUEST_CODE_CASE_HELPER, selectUser3);
                break;
            case R.id.tv_money_add:
                // Each tap adds one new row, adding its view and its model together;
                // removeMoneyList undoes both when the row asks to be removed.
                CaseMoneyList moneyList = new CaseMoneyList(activity, this);
                ll_law_case_op_fields_money.addView(moneyList.getView());
                myCaseMoneyLists.add(moneyList.getMyCaseMoney());
                break;
            case R.id.cb_is_commission_contract:
                if(cb_is_commission_contract.isChecked()){
                    is_commission_contract="Y";
                }else{
                    is_commission_contract="N";
                }
                break;
            case R.id.cb_is_open_letter:
                if(cb_is_open_letter.isChecked()){
                    is_open_letter="Y";
                }else{
                    is_open_letter="N";
                }
                break;
            case R.id.ll_case_acceptance_mechanism:
                // Passes the current institution, which is null before the first choice, to the
                // chooser.
                skipToGetCourts(activity.getString(R.string.law_case_acceptance_add_mechanism), CaseConstant.CASE_REQUEST_CODE_COURTS, courts);
                break;
        }
    }

    //跳转选择含有当前用户的页面
    private void skipToSelectLawyer(String str, int req, ArrayList<OfficeUserBean> users){
        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // with the request code given.
        Intent intent3 = new Intent(activity, SelectUserActivity.class);
        intent3.putExtra("selectUser", users);
        intent3.putExtra("type", str);
        startActivityForResult(intent3, req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CASE_HELPER: 选择协办人返回；COURTS: 选择受理机构返回
        if (requestCode == CaseConstant.CASE_REQUEST_CODE_CASE_HELPER&&data!=null){
            // Undertaking lawyers are read from the label on the fragment tagged "required", where
            // names are joined by "、".
            CaseRequiredFieldsFragment fragment = (CaseRequiredFieldsFragment)manager.findFragmentByTag("required");
            if (fragment!=null) {
                TextView tv_case_undertake_lawyer = (TextView) fragment.getView().findViewById(R.id.tv_case_undertake_lawyer);
                String there = tv_case_undertake_lawyer.getText().toString();//获取承办上的字符串

                // The returned selection replaces selectUser3 before the check, so a reopened
                // picker shows what the user had just chosen.
                selectUser3 = (ArrayList<OfficeUserBean>) data.getSerializableExtra("selectUser");

                // Example: the label reads "A、B" and the selection contains B, so a toast is
                // shown, the picker reopens and the method returns without changing helperIds or
                // the label.
                if (!StringUtil.isNullString(there)) {  //如果承办人不为空, 则承办人不能作为协办人
                    String[] names = there.split("、");
                    for (String n : names) {
                        for (int i = 0; i < selectUser3.size(); i++) {
                            String name = selectUser3.get(i).name;
                            if (n.equals(name)) {//监听到联系人为承办人
                                Toast.makeText(activity, name + "已经是承办律师，不能再作为协办人!", Toast.LENGTH_SHORT).show();
                                skipToSelectLawyer("选择协办人", CaseConstant.CASE_REQUEST_CODE_CASE_HELPER, selectUser3);
                                return;
                            }
                        }
                    }
                }
            }
            // IDs are rebuilt from the whole selection; the names for [A, B, C] are joined as
            // "A、B、C", with the separator only between names.
            if (helperIds==null){
                helperIds =new ArrayList<>();
            }
            helperIds.clear();
            StringBuffer buffer = new StringBuffer();

            //存人员的ID
            for (int i = 0; i < selectUser3.size(); i++) {
                helperIds.add(selectUser3.get(i).userId);
                buffer.append(selectUser3.get(i).name);
                if(i<selectUser3.size()-1){
                    buffer.append("、");
                }
            }
            tv_case_co_organizer.setText(buffer.toString());
            tv_case_co_organizer.setTextSize(16);
            tv_case_co_organizer.setTextColor(getResources().getColor(R.color.contacts_blue));

        }else{
            // localFiles is rebuilt from fileUtil's current paths, keeping only paths whose files
            // exist on disk.
            fileUtil.onActivityResult(requestCode, resultCode, data);
            paths = fileUtil.getUploadFilePaths();

            if (localFiles==null){
                localFiles = new ArrayList<>();
            }
            localFiles.clear();
            for (String path:paths){
                File file = new File(path);
                if (file.exists()){
                    localFiles.add(file);
                }
            }
        }
        // The chosen institution fills the label in blue and sets courtsId, which initDatas later
        // reads, as well as mechanismId on this fragment's own caseDatas.
        if (requestCode == CaseConstant.CASE_REQUEST_CODE_COURTS&&data!=null) {
            courts = (Courts) data.getExtras().getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_COURTS");
            tv_case_mechanism.setText(courts.itemname);
            tv_case_mechanism.setTextSize(16);
            tv_case_mechanism.setTextColor(getResources().getColor(R.color.contacts_blue));
            courtsId = courts.itemId;
            caseDatas.mechanismId = courtsId;
        }
    }
    @Override
    public void removeMoneyList(CaseMoneyList list) {
        ll_law_case_op_fields_money.removeView(list.getView());
        myCaseMoneyLists.remove(list.getMyCaseMoney());
    }

    /**
     * The null checks on the row views let this run before onCreateView; a hidden row yields ""
     * for caseno and the three party fields, while judgename is left as the caller set it. The
     * lists are assigned, not copied, so later changes to a row still reach the returned object.
     */
    public CaseDatas initDatas(CaseDatas caseDatas){
        //caseDatas表示上一层封装的一些数据对象
        if (ll_law_case_acceptance_case_number!=null&&ll_law_case_acceptance_case_number.getVisibility()==View.VISIBLE){
            caseDatas.caseno = case_acceptance.getText().toString();;
        }else{
            caseDatas.caseno = "";
        }
        if (ll_law_case_undertake_judicial_officers!=null&&ll_law_case_undertake_judicial_officers.getVisibility()==View.VISIBLE){
            caseDatas.judgename = et_case_undertake_judicial_officers.getText().toString();
        }

        caseDatas.prosecutor = ll_case_accuser!=null&&ll_case_accuser.getVisibility()==View.VISIBLE?et_case_accuser.getText().toString():"";
        caseDatas.accuser = ll_law_case_defendant!=null&&ll_law_case_defendant.getVisibility()==View.VISIBLE?et_case_defendant.getText().toString():"";

        caseDatas.third_party = ll_law_case_third_people!=null&&ll_law_case_third_people.getVisibility()==View.VISIBLE?et_case_third_people.getText().toString():"";

        caseDatas.helperIds = helperIds==null?null:helperIds;

        caseDatas.iscontract = is_commission_contract==null?null:is_commission_contract;

        caseDatas.isofficeletter = is_open_letter==null?null:is_open_letter;

        caseDatas.description = et_case_summary==null?null:et_case_summary.getText().toString();

        caseDatas.accountmoney = myCaseMoneyLists==null?null:myCaseMoneyLists;

        caseDatas.locaFiles = localFiles==null?null:localFiles;

        caseDatas.mechanismId = courtsId=="" ? "":courtsId;

        return caseDatas;
    }
    //跳转到选择机构界面
    private void skipToGetCourts(String title, int req, Courts ori) {
        // The title is always sent; the earlier institution is sent only when one was chosen, and
        // the reply returns under CASE_REQUEST_CODE_COURTS.
        Intent intent = new Intent(activity, CaseChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE", title);
        if (ori != null) {
            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_COURTS", ori);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, req);
    }
}
