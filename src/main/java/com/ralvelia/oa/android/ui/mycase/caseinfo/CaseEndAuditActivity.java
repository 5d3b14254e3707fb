/*
 * Approval screen for closing a case. It works like the creation screen but sends the decision
 * through CasePresenter.lawCaseClose. On a true BooleanRes it records the result via auditResult
 * and broadcasts; otherwise it shows a failure toast.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.content.Intent;
import android.widget.Toast;

import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.util.FZXToast;

public class CaseEndAuditActivity extends CaseAuditInfoAbstractActivity {

    @Override
    protected String getTopText() {
        return "结案审批";
    }

    @Override
    protected boolean auditAction(final boolean isAudit) {

        CasePresenter.lawCaseClose(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showAlertDialog("正在审核");
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideAlertDialog();
                // A missing result and a false res both show the same toast and keep the approval
                // panel visible.
                if (objects != null && objects.length > 0
                        && objects[0] != null) {
                    if (((BooleanRes) objects[0]).res) {
                        auditResult(isAudit);
                        sendBroast();
                    } else {
                        FZXToast.makeText(CaseEndAuditActivity.this, "审核失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    FZXToast.makeText(CaseEndAuditActivity.this, "审核失败",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, lawCaseId, auditEt.getText().toString(), isAudit);

        // Always false, so the base class never removes the footer here.
        return false;
    }

    /**
     * Unlike the creation screen, the count update carries type case_close with no count_type
     * extra, and it is sent whether the case passed or not.
     */
    private void sendBroast() {
        Intent intent = new Intent("com.ralvelia.oa.case.end.audit");
        intent.putExtra("lawCaseId", lawCaseId);
        sendBroadcast(intent);

        intent = new Intent("com.ralvelia.oa.new.count");
        intent.putExtra("type", "case_close");
        sendBroadcast(intent);
    }

    @Override
    protected String getContentTitle() {
        return "结案审批";
    }
}
