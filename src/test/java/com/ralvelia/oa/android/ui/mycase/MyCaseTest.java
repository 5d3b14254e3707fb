/*
 * Exercises the my-cases list and the case detail screens, reached through the main screen's menu.
 * It covers paging, pull-to-refresh, search and the second tab, plus a tab switch made while the
 * first page is still loading. It also covers the detail's steps and attachment screens and the
 * re-apply screen a rejected case offers. The tests expect ten rows a page, thirteen once the
 * second page has loaded, and single rows for the search and the second tab.
 */
package com.ralvelia.oa.android.ui.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.LoadingActivity;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseInfoAnnexItemActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseInfoStepItemActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.MyCaseInfoActivity;

import org.junit.Test;

/** C1 my cases, C2 case detail, C3 re-apply. */
public class MyCaseTest extends CaseTestSupport {

    @Test
    public void myCasesPageSearchRefreshAndTabs() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        MyCaseActivity a = openMenu(main, "案件", "我的案件");
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        assertTrue(rowTexts(list).get(0).contains("张三诉李四买卖合同纠纷"));
        // Each row's texts are joined into one string, so a row is checked by substring rather
        // than by view.
        assertTrue(rowTexts(list).get(0).contains("案号：(2024)京0105民初1024号"));
        // the loading footer is no row to open
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 0);
        // Position 10 is the loading footer after ten rows; clicking it starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // the end of the list loads page 2 after page 1; then paging ends and the footer goes
        scrollTo(list, list.getCount() - 1);
        // Scrolling to the last position loads page two, bringing the total to thirteen; paging
        // then ends and the footer is removed.
        waitFor(() -> rows(list) == 13);
        assertEquals(0, list.getFooterViewsCount());
        // pulling down from the top starts again at page 1
        scrollTo(list, 0);
        // The pull starts at the top of the list and resets it to page one's ten rows.
        pull(a.findViewById(R.id.refreshable_layout));
        waitFor(() -> rows(list) == 10);

        a.findViewById(R.id.search_iv).performClick();
        EditText search = (EditText) a.findViewById(R.id.search_et);
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
        assertTrue(rowTexts(list).get(0).contains("王五劳动合同纠纷仲裁"));
        // Clearing the search text and searching again brings back the full first page.
        search.setText("");
        a.findViewById(R.id.search_tv).performClick();
        waitFor(() -> rows(list) == 10);

        a.findViewById(R.id.vote_notice_tv).performClick();
        // The second tab holds one closed case.
        waitFor(() -> rows(list) == 1);
        assertTrue(rowTexts(list).get(0).contains("赵六离婚纠纷 "));
        assertTrue(rowTexts(list).get(0).contains("已结案"));
    }

    @Test
    public void aTabSwitchedWhileThePageLoadsShowsOnlyTheNewTab() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        MyCaseActivity a;
        // the server's answers (BasePresenter.runInUI) wait until the second tab is chosen
        synchronized (BasePresenter.class) {
            // Holding the class lock keeps the server's answers back until both the first tab's
            // load and the tab switch have been requested, so the later answer for the first tab
            // must not replace the second tab's rows.
            a = openMenu(main, "案件", "我的案件");
            a.findViewById(R.id.vote_notice_tv).performClick();
        }
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) > 0);
        // Exactly one row, the second tab's only case.
        assertEquals(1, rows(list));
        assertTrue(rowTexts(list).get(0).contains("赵六离婚纠纷 "));
    }

    @Test
    public void caseDetailShowsModulesStepsAndFiles() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        MyCaseActivity a = openMenu(main, "案件", "我的案件");
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) > 0);
        tapRow(list, "张三诉李四买卖合同纠纷");
        MyCaseInfoActivity info = launch(nextStarted(a));
        View content = info.findViewById(android.R.id.content);
        waitFor(() -> shows(content, "买卖合同纠纷"));
        viewWithText(content, "北京市朝阳区人民法院");
        viewWithText(content, "李华");
        // A case that was not rejected shows no re-apply action anywhere on the window.
        assertTrue(!shows(info.getWindow().getDecorView(), "重新申请"));

        // click walks up from the label to the nearest parent with a click listener, so the whole
        // step row opens the steps screen.
        click(content, "立案审批通过");
        CaseInfoStepItemActivity steps = launch(nextStarted(info));
        viewWithText(steps.findViewById(android.R.id.content), "立案申请");
        viewWithText(steps.findViewById(android.R.id.content), "2024-06-11 10:00 张明");

        click(content, "附件：2");
        CaseInfoAnnexItemActivity annex = launch(nextStarted(info));
        View files = annex.findViewById(R.id.file_ll);
        // Waits for both attachments to be added to the file list before one is opened.
        waitFor(() -> ((android.view.ViewGroup) files).getChildCount() == 2);
        click(files, "起诉状.doc");
        Intent open = nextStarted(annex);
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        // Opening an attachment goes through LoadingActivity, with the file named by its allFileId
        // extra.
        assertEquals("doc1", open.getStringExtra("allFileId"));
    }

    @Test
    public void aRejectedCaseOffersToApplyAgain() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        MyCaseActivity a = openMenu(main, "案件", "我的案件");
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) > 0);
        tapRow(list, "某建设公司建设工程合同纠纷");
        MyCaseInfoActivity info = launch(nextStarted(a));
        ((TextView) viewWithText(info.getWindow().getDecorView(), "重新申请")).performClick();
        // The rejected case's re-apply action opens the apply screen in its re-apply form.
        CaseApplyActivity apply = launch(nextStarted(info));
        viewWithText(apply.getWindow().getDecorView(), "重新申请立案");
    }
}
