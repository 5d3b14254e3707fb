/*
 * Approval screen for case creation. It posts the pass or reject decision with the opinion text
 * through CasePresenter.lawCaseAudit. When the server's BooleanRes is true, it records the result
 * on screen and broadcasts the change.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.content.Intent;
import android.widget.Toast;

import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.util.FZXToast;

public class CaseCreateAuditActivity extends CaseAuditInfoAbstractActivity {

    @Override
    protected String getTopText() {
        return "立案审批";
    }

    @Override
    protected boolean auditAction(final boolean isAudit) {
        // The opinion is read now for the request, and auditResult reads the field again when the
        // reply arrives. A missing result or a false res only shows a toast, leaving the approval
        // panel open for another try.
        CasePresenter.lawCaseAudit(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showAlertDialog("正在审核");
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideAlertDialog();

                if (objects != null && objects.length > 0
                        && objects[0] != null) {
                    if (((BooleanRes) objects[0]).res) {
                        auditResult(isAudit);
                        sendBroast(isAudit);
                    } else {
                        FZXToast.makeText(CaseCreateAuditActivity.this, "审核失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    FZXToast.makeText(CaseCreateAuditActivity.this, "审核失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, lawCaseId, auditEt.getText().toString(), isAudit);

        // Always false, so the base class never removes the list footer for this screen.
        return false;
    }

    /**
     * Broadcasts the case id, then a count update for case_audit with count_type 0. A rejection
     * adds a second update for case_mycase with count_type 1.
     */
    private void sendBroast(boolean isAudite) {
        Intent intent = new Intent("com.ralvelia.oa.case.create.audit");
        intent.putExtra("lawCaseId", lawCaseId);
        sendBroadcast(intent);

        intent = new Intent("com.ralvelia.oa.new.count");
        intent.putExtra("type", "case_audit");
        intent.putExtra("count_type", 0);
        sendBroadcast(intent);

        if (!isAudite) {
            intent = new Intent("com.ralvelia.oa.new.count");
            intent.putExtra("type", "case_mycase");
            intent.putExtra("count_type", 1);
            sendBroadcast(intent);
        }
    }

    @Override
    protected String getContentTitle() {
        return "立案审批";
    }
}
