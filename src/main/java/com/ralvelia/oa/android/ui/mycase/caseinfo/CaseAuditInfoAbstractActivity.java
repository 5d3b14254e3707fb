/*
 * Base screen for approving a case. It reads the case id, status and an approval flag from the
 * launching intent, loads the case's audit info through CasePresenter, and shows it in a
 * CaseInfoPanelView inside the top layout. When the flag is set, it also builds a panel with an
 * opinion field and pass and reject buttons, and hands that panel to the info panel. Pressing a
 * button asks for confirmation and then calls the subclass's auditAction. A subclass that succeeds
 * calls auditResult, which appends the outcome as a new module and hides the approval panel.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseInfoItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleSubItem;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;

public abstract class CaseAuditInfoAbstractActivity extends BaseActivity implements INetAsyncTask {

    protected String lawCaseId;
    private int status;
    /**
     * When false, auditView and auditEt stay null, so showAuditContentView, auditResult and the
     * dialogs depend on it being true.
     */
    private boolean isAudit = false;

    private ViewGroup view;

    private LinearLayout topLl;
    private ViewGroup auditView;
    private CaseInfoPanelView infoView;

    // 审核内容
    protected EditText auditEt;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        view = (ViewGroup) getLayoutInflater().inflate(
                R.layout.mycase_caseinfo_audit_activity, null);
        topLl = (LinearLayout) view.findViewById(R.id.top_ll);

        // status defaults to 0 and isAudit to false when the extra is missing; both feed load()
        // and addAuditContent().
        lawCaseId = getIntent().getStringExtra("lawCaseId");
        status = getIntent().getIntExtra("status", 0);
        isAudit = getIntent().getBooleanExtra("isAudit", false);

        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryStartNetTack(this);
    }

    public void start() {
        load();
    }

    private void load() {

        CasePresenter.lawCaseAuditInfo(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostRun(Object... objects) {
                hideLoadAndRetryView();

                @SuppressWarnings("rawtypes")
                ArrayList list;
                if (objects != null && objects.length > 0
                        && objects[0] != null) {
                    list = (ArrayList) objects[0];

                    // The approval panel must exist before the info panel is built, because the
                    // constructor receives auditView. When the result is missing, nothing is added
                    // and infoView stays null.
                    addAuditContent();

                    infoView = new CaseInfoPanelView(
                            CaseAuditInfoAbstractActivity.this, list,
                            lawCaseId, auditView);
                    topLl.addView(infoView);

                }

            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, lawCaseId, status);

    }

    /**
     * Delegates to the info panel, so it works only after a non-empty load has created infoView.
     */
    public void addModule(CaseModuleItem item) {
        infoView.addModule(item);
    }

    @Override
    protected String getContentTitle() {
        return "立案审批";
    }

    @Override
    public void onLoginStateChange() {

    }

    @Override
    public boolean isStop() {
        return true;

    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    /**
     * Builds the approval panel only when isAudit is set. The heading comes from getTopText, the
     * opinion field is kept in auditEt, and the buttons call auditDialog with true for pass and
     * false for reject.
     */
    private void addAuditContent() {

        if (isAudit) {

            auditView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.mycase_caseinfo_audit_panelview, null);

            ((TextView) auditView.findViewById(R.id.top_tv))
                    .setText(getTopText());

            auditEt = ((EditText) auditView.findViewById(R.id.audit_content_et));

            auditView.findViewById(R.id.pass_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            auditDialog(true);

                        }

                    });

            auditView.findViewById(R.id.pass_not_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            auditDialog(false);

                        }

                    });

        }
    }

    /**
     * Relies on the panel layout's child order: children 0 and 2 are toggled and child 1 is left
     * alone. Hiding also closes the soft keyboard tied to the opinion field.
     */
    protected void showAuditContentView(boolean show) {

        if (show) {
            auditView.getChildAt(0).setVisibility(View.VISIBLE);
            auditView.getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            auditView.getChildAt(0).setVisibility(View.GONE);
            auditView.getChildAt(2).setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(auditEt.getApplicationWindowToken(),
                        0);
            }
        }
    }

    /**
     * Called by a subclass after the server accepts the decision. It builds one module titled with
     * getTopText, holding two rows: the opinion, or 无 when empty, and the status in #23c47a for
     * pass or #ff0000 for reject. The opinion is read before the field is cleared, and then the
     * whole panel is hidden so its buttons can no longer be pressed.
     */
    protected void auditResult(boolean isAudit) {
        CaseModuleItem moduleItem = new CaseModuleItem();
        moduleItem.title = getTopText();
        moduleItem.subItems = new ArrayList<CaseModuleSubItem>();

        CaseModuleSubItem subItem = new CaseModuleSubItem();
        subItem.infoList = new ArrayList<CaseInfoItem>();

        CaseInfoItem infoItem = new CaseInfoItem();
        infoItem.heightType = 0;
        infoItem.name = "审核意见";
        infoItem.color = "#008ded";
        infoItem.value = auditEt.getText().toString();
        infoItem.value = StringUtil.isNullString(infoItem.value) ? "无"
                : infoItem.value;
        subItem.infoList.add(infoItem);

        infoItem = new CaseInfoItem();
        infoItem.heightType = 0;
        infoItem.color = isAudit ? "#23c47a" : "#ff0000";
        infoItem.name = "审核状态";
        infoItem.value = isAudit ? "审核通过" : "审核不通过";
        subItem.infoList.add(infoItem);

        moduleItem.subItems.add(subItem);

        addModule(moduleItem);

        auditEt.setText("");

        showAuditContentView(false);

        hiddlenAuditView();
    }

    /**
     * The confirmation message depends on whether the opinion is empty and on pass or reject,
     * giving four texts. Only the confirm listener l runs the audit.
     */
    private void auditDialog(final boolean isAudit) {

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A true return removes the info panel's list footer; the subclasses in this
                // package return false and report results asynchronously.
                if (auditAction(isAudit)) {
                    infoView.removeListViewFootView();
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(auditEt.getApplicationWindowToken(),
                            0);
                }

            }
        };

        if (StringUtil.isNullString(auditEt.getText().toString())) {
            if (isAudit) {
                CommonUtil.commonConfirmDialog(this, "提示", "您没有填写任何审核意见，\n您确定审核通过吗？",
                        l);
            } else {
                CommonUtil.commonConfirmDialog(this, "提示",
                        "您没有填写任何审核意见，\n您确定审核不通过吗？", l);
            }
        } else {
            if (isAudit) {
                CommonUtil.commonConfirmDialog(this, "提示", "您确定审核通过吗？", l);
            } else {
                CommonUtil.commonConfirmDialog(this, "提示", "您确定审核不通过吗？", l);
            }

        }
    }

    protected void hiddlenAuditView() {
        auditView.setVisibility(View.GONE);
    }

    protected abstract String getTopText();

    /**
     * Sends the decision and returns true only if the footer should be removed at once.
     */
    protected abstract boolean auditAction(boolean isAudit);

}
