/*
 * Tests the seal-application screens under Robolectric: the tabbed list with search, the add form
 * and its checks, the detail with its annexes, and resubmission after a rejection. Data is set up
 * through the apply helper of OfficeTestSupport and through ChapterService calls. The UI is then
 * driven by clicks, and results are checked both on screen and by querying ChapterService.
 * chooseType, chooseAuditor and attach fill the add form the same way each time. Each one opens a
 * dialog or sub-screen and feeds the choice back, through returnResult or a shadow receiveResult,
 * before asserting what the form shows.
 */
package com.ralvelia.oa.android.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.service.ChapterService;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.lawcase.RelevanceLawcaseActivity;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterAddActivity;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterApplyMainActivity;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterAuditorActivity;
import com.ralvelia.oa.android.ui.office.chapter.apply.ChapterDetailActivity;
import com.ralvelia.oa.android.ui.office.chapter.info.ChapterInfoAnnexItemActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** O1 my applications, O2 apply, O3 application detail and annexes, O4 re-apply after a rejection. */
public class ChapterApplyTest extends OfficeTestSupport {

    @Test
    public void myApplicationsByTabWithPagingAndSearch() throws Exception {
        MainActivity main = startProgram("li", "654321");
        // Creates eleven applications as li, each with one annex and auditor u1, so the second tab
        // must list all eleven.
        for (int i = 1; i <= 11; i++) {
            apply("用途" + i, "u1", "申请书.txt");
        }
        ChapterApplyMainActivity screen = openMenu(main, "所务", "用章申请");
        // 已审核: nothing yet; the empty list offers an application
        ListView list = loaded(screen);
        assertEquals(0, rows(list));
        assertEquals("暂无用章申请", text(screen, R.id.empty_text));
        View applyButton = screen.findViewById(R.id.empty_btn);
        assertEquals(View.VISIBLE, applyButton.getVisibility());
        applyButton.performClick();
        assertEquals(ChapterAddActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        list = secondTab(screen);
        assertEquals(11, rows(list));
        View first = row(list, 0);
        // The newest application comes first: the purpose created last heads the list, with its
        // seal type and an annex count of 1.
        assertEquals("用途11", text(first, R.id.content_tv));
        assertEquals("公章", text(first, R.id.chapter_type_tv));
        assertEquals("1", text(first, R.id.chapter_file_tv));

        screen.findViewById(R.id.search_iv).performClick();
        EditText search = (EditText) screen.findViewById(R.id.search_et);
        // The word matches three purposes, the one ending in 1 and those ending in 10 and 11, so
        // the search leaves exactly 3 rows.
        search.setText("用途1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An effectively final copy lets the lambda read the list, because list was reassigned
        // above.
        final ListView shown = list;
        waitFor(() -> rows(shown) == 3);
    }

    @Test
    public void applyingSendsTypePurposeAuditorAndAnnexAndTheListShowsIt() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        ChapterApplyMainActivity screen = openMenu(main, "所务", "用章申请");
        ListView list = secondTab(screen);
        screen.findViewById(R.id.add_iv).performClick();
        Intent addIntent = nextStarted(screen);
        ChapterAddActivity add = launch(addIntent);
        // The applicant name is filled in from the logged-in user.
        assertEquals("张明", text(add, R.id.apply_name_tv));

        chooseType(add);
        add.findViewById(R.id.lawcase_btn).performClick();
        Intent caseIntent = nextStarted(add);
        RelevanceLawcaseActivity cases = launch(caseIntent);
        ListView caseList = (ListView) cases.findViewById(R.id.listView);
        // Waits until more than one case row is laid out, so child 0 is a real row to tap.
        waitFor(() -> caseList.getChildCount() > 1);
        caseList.performItemClick(caseList.getChildAt(0), 0, 0);
        // The chosen case name is taken from the picker's result extra, then fed back to the form
        // and shown as the linked case.
        String caseName = shadowOf(cases).getResultIntent().getStringExtra("casename");
        returnResult(cases, caseIntent, add);
        assertEquals(caseName, text(add, R.id.lawcase_text));
        ((EditText) add.findViewById(R.id.content_et)).setText("签订委托合同");
        chooseAuditor(add);
        attach(add, "委托合同.txt");
        add.findViewById(R.id.header_right_btn).performClick();
        // A successful submit finishes the add screen and leaves a success toast.
        waitFor(() -> add.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Returning the result to the list screen makes it show the new application; the list row
        // and the stored content both carry the case name rather than the typed purpose.
        returnResult(add, addIntent, screen);
        assertEquals(1, rows(list));
        assertEquals(caseName, text(row(list, 0), R.id.content_tv));
        // The first page of one item from the service holds the application just sent, with its
        // type and one annex.
        ChapterApplyBean sent = ChapterService.chapterManageDoingListService(null, "", 1, 1).chapters.get(0);
        assertEquals(caseName, sent.content);
        assertEquals("公章", sent.chapterType);
        assertEquals(1, sent.filesize);
        // the auditor has it to audit
        assertEquals("1", badge(switchUser("zhang", "123456"), "所务", "work_chapteraudit"));
    }

    @Test
    public void applyingAsksForTypeCaseOrPurposeAuditorAndAnAnnexInTurn() throws Exception {
        MainActivity main = startProgram("li", "654321");
        ChapterApplyMainActivity screen = openMenu(main, "所务", "用章申请");
        screen.findViewById(R.id.add_iv).performClick();
        ChapterAddActivity add = launch(nextStarted(screen));
        View done = add.findViewById(R.id.header_right_btn);

        // Each press of the done button stops at the first missing field, in the order type, case
        // or purpose, auditor, annex.
        done.performClick();
        assertEquals("请选择用章类型", ShadowToast.getTextOfLatestToast());
        chooseType(add);
        done.performClick();
        assertEquals("请选择关联案件或输入用途", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.content_et)).setText("出具律师函");
        done.performClick();
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
        chooseAuditor(add);
        done.performClick();
        assertEquals("最少上传一个附件", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reaches the service.
        assertEquals(0, ChapterService.chapterManageDoingListService(null, "", 1, 1).chapters.size());
    }

    @Test
    public void detailShowsTheApplicationAndItsAnnexes() throws Exception {
        MainActivity main = startProgram("li", "654321");
        apply("出具律师函", "u1", "律师函.txt", "授权书.txt");
        ChapterApplyMainActivity screen = openMenu(main, "所务", "用章申请");
        ListView list = secondTab(screen);
        final ChapterDetailActivity detail = open(screen, list, 0);
        // The detail fields are checked only after the annex count view exists, which means the
        // loaded detail has been laid out.
        waitFor(() -> detail.findViewById(R.id.annex_count_tv) != null);
        assertEquals("附件：2", text(detail, R.id.annex_count_tv));
        assertEquals("待审核", text(detail, R.id.tv_statusname));
        assertEquals("出具律师函", text(detail, R.id.tv_purpose));
        assertEquals("李华", text(detail, R.id.tv_applyuser));

        // Tapping the annex area opens a screen that lists each file by name along with the
        // purpose.
        detail.findViewById(R.id.file_linearLayout).performClick();
        final ChapterInfoAnnexItemActivity annexes = launch(nextStarted(detail));
        final ViewGroup files = (ViewGroup) annexes.findViewById(R.id.file_ll);
        waitFor(() -> files.getChildCount() == 2);
        viewWithText(files, "律师函.txt");
        viewWithText(files, "授权书.txt");
        assertEquals("出具律师函", text(annexes, R.id.content_tv));
    }

    @Test
    public void aRejectedApplicationIsSentAgainAndAwaitsAuditOnceMore() throws Exception {
        startProgram("li", "654321");
        // apply returns the id the audit call and the final lookup use.
        String id = apply("出具律师函", "u1", "律师函.txt");
        switchUser("zhang", "123456");
        // zhang rejects it with a reason; switching back to li shows it as one item on the apply
        // badge.
        ChapterService.chapterAudit(id, "缺少授权书", false);
        MainActivity main = switchUser("li", "654321");
        assertEquals("1", badge(main, "所务", "work_chapterapply"));

        ChapterApplyMainActivity screen = openMenu(main, "所务", "用章申请");
        final ListView list = loaded(screen);
        assertEquals("审核不通过", text(row(list, 0), R.id.chapter_status_tv));
        final ChapterDetailActivity detail = open(screen, list, 0);
        waitFor(() -> detail.findViewById(R.id.tv_statusname) != null);
        // The rejection reason appears in the detail content, and the header button offers to
        // apply again.
        viewWithText(detail.findViewById(R.id.activity_content_lay), "缺少授权书");
        TextView again = (TextView) detail.findViewById(R.id.header_right_btn);
        assertEquals("重新申请", again.getText().toString());
        again.performClick();
        Intent editIntent = nextStarted(detail);
        ChapterAddActivity edit = launch(editIntent);
        // The edit screen comes prefilled with the earlier seal type and auditor.
        assertEquals("公章", text(edit, R.id.type_text));
        assertEquals("张明", text(edit, R.id.auditor_txt));
        ((EditText) edit.findViewById(R.id.content_et)).setText("出具律师函，附授权书");
        // Adds a second annex; the stored application then has 2 files, the old one and this one.
        attach(edit, "授权书.txt");
        edit.findViewById(R.id.header_right_btn).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        returnResult(edit, editIntent, detail);
        assertEquals("待审核", text(detail, R.id.tv_statusname));
        // Once pending again, the application leaves the tab that listed it while rejected.
        waitFor(() -> rows(list) == 0);
        ChapterApplyBean sent = ChapterService.getChapterInfo(id);
        // Status 0 matches the pending state the detail shows, and the new purpose replaces the
        // old one.
        assertEquals(0, sent.status);
        assertEquals("出具律师函，附授权书", sent.purpose);
        assertEquals(2, sent.filesize);
        assertEquals(1, sent.detailslist.size());
    }

    /** Picks the first seal type in the type wheel. */
    private static void chooseType(ChapterAddActivity add) throws Exception {
        add.findViewById(R.id.chaptertype_btn).performClick();
        // Waits for the type wheel dialog to show before confirm accepts its default first entry.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertEquals("公章", text(add, R.id.type_text));
    }

    /** Picks the first auditor offered. */
    private static void chooseAuditor(ChapterAddActivity add) throws Exception {
        add.findViewById(R.id.auditor_btn).performClick();
        Intent started = nextStarted(add);
        ChapterAuditorActivity auditors = launch(started);
        ListView list = (ListView) auditors.findViewById(R.id.lv_auditor_sort);
        assertEquals("张明", text(list.getAdapter().getView(0, null, list), R.id.name_tv));
        // Tapping the first auditor finishes the picker, and its result is handed back to the add
        // form.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(auditors.isFinishing());
        returnResult(auditors, started, add);
        assertEquals("张明", text(add, R.id.auditor_txt));
    }

    /** Attaches a file picked in the file chooser. */
    private static void attach(ChapterAddActivity add, String name) throws Exception {
        add.findViewById(R.id.file_add_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_files).performClick();
        Intent chooser = nextStarted(add);
        // Stands in for the file chooser: its result carries one file path under the CHOOSE_FILE
        // key.
        Intent picked = new Intent().putStringArrayListExtra("CHOOSE_FILE",
                new ArrayList<String>(Arrays.asList(file(name).getPath())));
        shadowOf(add).receiveResult(chooser, 0, picked);
        // Runs the main-thread work the result posts, so the annex is on the form before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
