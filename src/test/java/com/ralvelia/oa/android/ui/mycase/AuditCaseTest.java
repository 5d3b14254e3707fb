/*
 * Tests the create and close audit lists. A decision on a pending case removes it from the pending
 * list, shows it in the audited list and updates the main screen's badge; rejections send the case
 * back to its creator. The decide helper carries one decision through the case's audit screen and
 * its confirm dialog and checks that the decision text now appears once more. Callers keep the
 * list screen open and check that list afterwards.
 */
package com.ralvelia.oa.android.ui.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C4 create audits, C9 close audits: the lists and the decisions. */
public class AuditCaseTest extends CaseTestSupport {

    /** Opens the case of the list, writes the opinion and confirms the decision; answers the audit screen. */
    static Activity decide(Activity listScreen, ListView list, String caseName, String opinion, boolean pass)
            throws Exception {
        // Tapping the row with the case name starts the audit screen, which launch creates from
        // the started intent.
        tapRow(list, caseName);
        Activity audit = launch(nextStarted(listScreen));
        View content = audit.getWindow().getDecorView();
        // The audit screen fills in asynchronously, so both the opinion field and the case name
        // must show before typing.
        waitFor(() -> audit.findViewById(R.id.audit_content_et) != null && shows(content, caseName));
        String decision = pass ? "审核通过" : "审核不通过";
        // Earlier decisions may already show the same text, so the count is taken first to compare
        // against.
        int before = count(content, decision);
        ((EditText) audit.findViewById(R.id.audit_content_et)).setText(opinion);
        // pass chooses the approve or reject button; nothing is decided until the dialog is
        // confirmed.
        audit.findViewById(pass ? R.id.pass_btn : R.id.pass_not_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        // the decision is appended as a module and the panel goes
        waitFor(() -> !audit.findViewById(R.id.pass_btn).isShown());
        assertEquals(before + 1, count(content, decision));
        // Runs the work posted on the main thread before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
        return audit;
    }

    @Test
    public void createAuditApprovesAndTheCaseMovesToAudited() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        clickTab(main, "案件");
        // The badge is found by its tag among the main content's views and first shows one pending
        // create audit.
        TextView badge = (TextView) main.findViewById(R.id.main_content).findViewWithTag("case_audit");
        waitFor(() -> "1".contentEquals(badge.getText()));
        AuditCaseActivity a = openMenu(main, "案件", "立案审批");
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 1);
        // A pending row names its applicant.
        assertTrue(rowTexts(list).get(0).contains("申请人：李华"));
        decide(a, list, "陈某借款合同纠纷", "同意立案", true);
        // The decided case leaves the pending list at once.
        assertEquals(0, rows(list));
        // the main screen's badge follows the decision at once
        waitFor(() -> badge.getText().length() == 0);

        // This tab lists audited cases, where the decided case shows as approved in the third row.
        a.findViewById(R.id.vote_notice_tv).performClick();
        waitFor(() -> rows(list) == 10);
        assertTrue(rowTexts(list).get(2).contains("陈某借款合同纠纷"));
        assertTrue(rowTexts(list).get(2).contains("审核通过"));
    }

    @Test
    public void closeAuditApprovesAndTheCaseMovesToAudited() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        EndCaseActivity a = openMenu(main, "案件", "结案审批");
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 2);
        // An empty opinion is accepted for an approval.
        decide(a, list, "某实业公司股权转让纠纷", "", true);
        assertEquals(1, rows(list));

        // The audited list then shows the new decision first, ahead of the earlier one.
        a.findViewById(R.id.vote_notice_tv).performClick();
        waitFor(() -> rows(list) == 2);
        assertTrue(rowTexts(list).get(0).contains("某实业公司股权转让纠纷"));
        assertTrue(rowTexts(list).get(1).contains("赵六离婚纠纷"));
    }

    @Test
    public void rejectionsComeBackToTheCreatorToApplyAgain() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        AuditCaseActivity audits = openMenu(main, "案件", "立案审批");
        ListView list = (ListView) audits.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 1);
        decide(audits, list, "陈某借款合同纠纷", "请补充借条", false);
        EndCaseActivity closes = openMenu(main, "案件", "结案审批");
        ListView closeList = (ListView) closes.findViewById(R.id.listView);
        waitFor(() -> rows(closeList) == 2);
        decide(closes, closeList, "某实业公司股权转让纠纷", "尚有执行款未到账", false);

        // li filed both: two cases wait for her, back in her open cases, each offering to apply again
        SessionManager.getInstance().savePassWord("");
        main = startProgram("li", "654321");
        clickTab(main, "案件");
        View content = main.findViewById(R.id.main_content);
        // The creator's badge counts the two returned cases.
        waitFor(() -> "2".contentEquals(((TextView) content.findViewWithTag("case_mycase")).getText()));
        MyCaseActivity mine = openMenu(main, "案件", "我的案件");
        ListView myList = (ListView) mine.findViewById(R.id.listView);
        waitFor(() -> rows(myList) == 4);
        // The returned cases read as not passed, one at creation and one at closing.
        assertTrue(rowTexts(myList).toString().contains("立案未通过"));
        assertTrue(rowTexts(myList).toString().contains("结案未通过"));
        tapRow(myList, "某实业公司股权转让纠纷");
        Activity info = launch(nextStarted(mine));
        // The returned case's info screen offers to apply again.
        viewWithText(info.getWindow().getDecorView(), "重新申请");
    }
}
