/*
 * Lets the user pick one value for a case being added (case nature, trial procedure, litigation
 * role, charge type, reviewing lawyer or court) and returns it to CaseAddActivity. onCreate reads
 * the screen title from the intent and uses it to decide which list to load through CasePresenter.
 * Each loader fills the one shared ListView and attaches a click handler that puts the picked item
 * into a result intent, sets a result code and finishes. The court screen also shows a search bar
 * whose text or suggestion triggers a new court query.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.mycase.CaseAuditLawyerAdapter;
import com.ralvelia.oa.android.adapter.mycase.CaseChargeAdapter;
import com.ralvelia.oa.android.adapter.mycase.CaseHearprocedureAdapter;
import com.ralvelia.oa.android.adapter.mycase.CaseHearprocedureRoleAdapter;
import com.ralvelia.oa.android.adapter.mycase.CaseNatureAdapter;
import com.ralvelia.oa.android.adapter.mycase.CourtsAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.mycase.AuditLawyer;
import com.ralvelia.oa.android.model.mycase.CaseCharge;
import com.ralvelia.oa.android.model.mycase.Courts;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedure;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedureRole;
import com.ralvelia.oa.android.model.mycase.MyCaseNature;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.List;

/**
 * Lint's InflateParams warning is suppressed because newContentView inflates the layout with a
 * null parent.
 */
@SuppressLint("InflateParams")
public class CaseChooseActivity extends BaseActivity {
    /**
     * Root view inflated in newContentView; the ListView and court search widgets are looked up
     * inside it.
     */
    private View view;
    //案件性质，诉前程序类型,案件角色类型,收费类型
    //需要传递的数据
    private MyCaseNature myCaseNature;//案件性质
    private MyCaseHearprocedure caseHearprocedure;//诉前程序类型
    private MyCaseHearprocedureRole caseHearprocedureRole;//案件角色类型
    private CaseCharge caseCharge;//收费类型
    private AuditLawyer auditLawyer;//审核律师
    //需要接受的数据
    private List<MyCaseNature> caseNatureLists;//案件性质
    /**
     * The list fields hold the latest query result. Click handlers read from them by position, so
     * the position always refers to the list currently shown.
     */
    private List<MyCaseHearprocedure> myCaseHearprocedureLists;//级别（法官审)
    private List<MyCaseHearprocedureRole> caseHearprocedureRoleLists;//案件角色类型
    private List<CaseCharge> caseChargeLists;//收费类型
    private List<AuditLawyer> auditLawyerLists;//审核列表
    private List<Courts> courtsLists;//法院类型
    private Courts courts;//法院
    /**
     * Parent ids passed in by the caller. Trial procedures are filtered by natureId, and roles by
     * natureId together with hearprocedureId.
     */
    private String natureId,hearprocedureId;
    //公用控件
    private ListView lv_case_nature;//案件性质控件
    //法庭列表检索用
    private LinearLayout ll_courts_search;//法庭检索布局
    /**
     * Used only on the court screen: it offers court names as suggestions and starts a filtered
     * query.
     */
    private AutoCompleteTextView act_courts_search;//法庭输入
    private ImageView iv_courts_search;//搜索
    //法庭检索
    private boolean isTotal = true;
    /**
     * After the first court query, this always holds that first result, even after later filtered
     * queries change courtsLists.
     */
    private List<Courts> searchLists;
    /**
     * Court names taken from searchLists to feed the AutoCompleteTextView; rebuilt on every
     * setOptions call.
     */
    private String[] datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title picks the mode. It must equal one of the string resources compared below
        // exactly, or no list is loaded and the screen stays empty.
        String title = getIntent().getExtras().getString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE");
        setTitleContent(title);
        Bundle bundle = null;
        // The views used below (ll_courts_search, iv_courts_search) must already be bound by
        // newContentView at this point, otherwise setVisibility would throw a
        // NullPointerException.
        bundle = getIntent().getExtras();
        //案件性质
        if (title.equals(getString(R.string.law_case_nature))) {
            // The search bar is hidden on every screen except the court screen, where it is made
            // visible.
            ll_courts_search.setVisibility(View.GONE);
            if (bundle != null) {
                myCaseNature = (MyCaseNature) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_NATURE");
                getLawCauseNatureList();
            }
        }
        //诉前程序类型
        if (title.equals(getString(R.string.law_case_trial_procedure))) {
            ll_courts_search.setVisibility(View.GONE);
            if (bundle != null) {
                caseHearprocedure = (MyCaseHearprocedure) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE");
                // Only procedures belonging to this case nature are requested.
                natureId = bundle.getString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ID");
                getHearprocedureList(natureId);
            }
        }
        //案件角色类型
        if (title.equals(getString(R.string.law_case_litigation_role))) {
            ll_courts_search.setVisibility(View.GONE);
            if (bundle != null) {
                // The current role arrives under the same CASE_GET key that the result is sent
                // back with.
                caseHearprocedureRole = (MyCaseHearprocedureRole) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE");
                natureId = bundle.getString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ID");
                // Roles depend on both the chosen nature and the chosen procedure, so both ids are
                // sent.
                hearprocedureId = bundle.getString("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ROLE_ID");
                getHearprocedureRole(natureId, hearprocedureId);
            }
        }
        //收费类型
        if (title.equals(getString(R.string.law_case_charge_type))) {
            ll_courts_search.setVisibility(View.GONE);
            if (bundle != null) {
                // The charge type uses the same CASE_SEND key for the incoming value and for the
                // returned one.
                caseCharge = (CaseCharge) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_CASE_CHARGE");
                getChargeType();
            }
        }
        //律师初审
        if (title.equals(getString(R.string.law_case_checker))) {
            ll_courts_search.setVisibility(View.GONE);
            if (bundle != null) {
                auditLawyer = (AuditLawyer) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_AUDIT_LAYWER");
                getAuditLawyerList();
            }
        }
        //立案添加法院
        if (title.equals(getString(R.string.law_case_acceptance_add_mechanism))) {
            ll_courts_search.setVisibility(View.VISIBLE);
            if (bundle != null) {
                courts = (Courts) bundle.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_COURTS");
                // An empty name asks for the unfiltered court list. This first result becomes the
                // suggestion source in setOptions.
                getMechanism("");
            }
        }
        iv_courts_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied until the
        // base class attaches the view.
        view = getLayoutInflater().inflate(R.layout.activity_case_nature, null);
        lv_case_nature = (ListView) view.findViewById(R.id.lv_case_nature);
        ll_courts_search = (LinearLayout) view.findViewById(R.id.ll_courts_search);
        act_courts_search = (AutoCompleteTextView) view.findViewById(R.id.act_courts_search);
        iv_courts_search = (ImageView) view.findViewById(R.id.iv_courts_search);
        return view;
    }

    @Override
    public void onLoginStateChange() {

    }

    // 案件性质列表获取
    private void getLawCauseNatureList() {

        // The loading view shows in onPreRun and is hidden in onPostRun, whatever the result.
        CasePresenter.getLawCauseNatureList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                // The result is valid only when the first element exists. That element is cast to
                // a list of natures without checking the element type.
                if (object != null && object.length > 0 && object[0] != null) {
                    caseNatureLists = (List<MyCaseNature>) object[0];
                    // The current selection goes to the adapter so that item can be marked as
                    // selected.
                    lv_case_nature.setAdapter(new CaseNatureAdapter(CaseChooseActivity.this, caseNatureLists, myCaseNature));
                    lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            myCaseNature = caseNatureLists.get(position);
                            Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_NATURE", myCaseNature);
                            intent.putExtras(bundle);
                            // The request-code constant is used as the result code, so
                            // CaseAddActivity tells the picked kind apart by resultCode, not by
                            // the request code.
                            setResult(CaseConstant.CASE_REQUEST_CODE_CASE_NATURE, intent);
                            finish();
                        }
                    });

                } else {
                    // A missing result shows a query-failed toast and leaves the list unchanged.
                    Toast.makeText(CaseChooseActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        });
    }

    // 级别（法官选择）列表获取
    private void getHearprocedureList(String natureId) {
        CasePresenter.getHearprocedureList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                if (object != null && object.length > 0 && object[0] != null) {
                    myCaseHearprocedureLists = (List<MyCaseHearprocedure>) object[0];
                    // Each loader calls setAdapter and setOnItemClickListener again, so the last
                    // result received decides what the shared ListView shows and returns.
                    lv_case_nature.setAdapter(new CaseHearprocedureAdapter(CaseChooseActivity.this, myCaseHearprocedureLists,
                            caseHearprocedure));
                    lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            caseHearprocedure = myCaseHearprocedureLists.get(position);
                            Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                            Bundle bundle = new Bundle();
                            // The key returned here, CASE_GET_CASE_MYCASEHEARPROCEDURE, differs
                            // from the CASE_SEND key this value came in under.
                            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE", caseHearprocedure);
                            intent.putExtras(bundle);
                            setResult(CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE, intent);
                            finish();
                        }
                    });

                } else {
                    Toast.makeText(CaseChooseActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        }, natureId);

    }

    // 案件角色类型列表获取
    private void getHearprocedureRole(String natureId, String hearprocedureId) {
        CasePresenter.getHearprocedureRole(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                if (object != null && object.length > 0 && object[0] != null) {
                    caseHearprocedureRoleLists = (List<MyCaseHearprocedureRole>) object[0];
                    lv_case_nature.setAdapter(new CaseHearprocedureRoleAdapter(CaseChooseActivity.this,
                            caseHearprocedureRoleLists, caseHearprocedureRole));
                    lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            caseHearprocedureRole = caseHearprocedureRoleLists.get(position);
                            Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE", caseHearprocedureRole);
                            intent.putExtras(bundle);
                            // This result code lets the caller store the value as the litigation
                            // role.
                            setResult(CaseConstant.CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE_ROLE, intent);
                            finish();
                        }
                    });

                } else {
                    Toast.makeText(CaseChooseActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        }, natureId, hearprocedureId);

    }

    //收费类型
    private void getChargeType() {
        CasePresenter.getChargeType(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                if (object != null && object.length > 0 && object[0] != null) {
                    caseChargeLists = (List<CaseCharge>) object[0];
                    // currentActivity comes from BaseActivity; the other loaders pass
                    // CaseChooseActivity.this to their adapters.
                    lv_case_nature.setAdapter(new CaseChargeAdapter(currentActivity, caseChargeLists, caseCharge));
                    lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            caseCharge = caseChargeLists.get(position);
                            Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_CASE_CHARGE", caseCharge);
                            intent.putExtras(bundle);
                            setResult(CaseConstant.CASE_REQUEST_CODE_CASE_CHARGE, intent);
                            finish();
                        }
                    });

                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        }, SessionManager.getInstance().loadUser_OfficeId());
    }

    //律师初审列表获取
    private void getAuditLawyerList() {
        CasePresenter.getAuditLawyerList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                if (object != null && object.length > 0 && object[0] != null) {
                    auditLawyerLists = (List<AuditLawyer>) object[0];
                    // The adapter gets the lawyer passed in by the caller, so that entry can be
                    // shown as selected.
                    lv_case_nature.setAdapter(new CaseAuditLawyerAdapter(currentActivity, auditLawyerLists, auditLawyer));
                    lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            auditLawyer = auditLawyerLists.get(position);
                            Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_AUDIT_LAYWER", auditLawyer);
                            intent.putExtras(bundle);
                            setResult(CaseConstant.CASE_REQUEST_CODE_AUDIT_LAYWER, intent);
                            finish();
                        }
                    });

                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        }, SessionManager.getInstance().loadUserUUID(), SessionManager.getInstance().loadUser_OfficeId());
    }

    //法院列表获取
    private void getMechanism(String dtname) {
        CasePresenter.getCourts(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                hideLoadAndRetryView();
                // A null first element leaves the previous court list and suggestions on screen.
                if (object != null && object.length > 0) {
                    if (object[0] != null) {
                        courtsLists = (List<Courts>) object[0];
                        // Also rebuilds the search suggestions, so they are reset after every
                        // court query, including filtered ones.
                        setOptions();
                    }
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }
        }, dtname);
    }

    private void setOptions() {
        // Only the first call stores the list. Example: the first query with "" returns 30 courts,
        // so searchLists keeps those 30; a later query for one name returns 2, and the ListView
        // shows 2 while the dropdown still offers all 30 names.
        if (isTotal) {
            searchLists = courtsLists;
            isTotal = false;
        }
        // The ListView shows courtsLists, the latest query result, which may be filtered; the
        // suggestions come from searchLists.
        lv_case_nature.setAdapter(new CourtsAdapter(currentActivity, courtsLists, courts));
        lv_case_nature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read against courtsLists at click time, matching the adapter set
                // just above.
                courts = courtsLists.get(position);
                Intent intent = new Intent(CaseChooseActivity.this, CaseAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_COURTS", courts);
                intent.putExtras(bundle);
                setResult(CaseConstant.CASE_REQUEST_CODE_COURTS, intent);
                finish();
            }
        });
        // The array is sized from the stored first list, not the current one, so the suggestions
        // stay the same across searches.
        datas = new String[searchLists.size()];
        for (int i = 0; i < searchLists.size(); i++) {
            // Each suggestion is a copy of the court's itemname. new String would throw a
            // NullPointerException if itemname were null.
            datas[i] = new String(searchLists.get(i).itemname);
        }
        // ArrayAdapter filters these names by the typed prefix to build the dropdown.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, datas);
        act_courts_search.setAdapter(autoCompleteAdapter);
        act_courts_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the filtered dropdown, so the name is read from parent rather
                // than indexed into datas.
                String pickedString = (String) parent.getItemAtPosition(position);// 取出选中的值
                // Choosing a suggestion queries courts by that name. The result comes back through
                // setOptions and replaces both the list and the suggestions.
                getMechanism(pickedString);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden so the filtered court list is not covered.
                imm.hideSoftInputFromWindow(act_courts_search.getWindowToken(), 0);
            }

        });
        act_courts_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当输入之后,点击回车,按输入内容检索,让软键盘消失,同时关闭下拉列表
                getMechanism(v.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(act_courts_search.getWindowToken(), 0);
                // Closes any suggestion dropdown left open while the filtered results load.
                act_courts_search.dismissDropDown();
                // Returning false marks the action as not consumed, so the view's default handling
                // for that action still runs.
                return false;
            }
        });
    }
}
