/*
 * Checks the conflict search for two accounts. A hit on a party lists the matching case: for one
 * account the case opens its detail, for the other a toast refuses it. A search with no hit shows
 * an empty view whose button starts the add screen. search types the name, fires the search editor
 * action and returns the result list for the test to wait on.
 */
package com.ralvelia.oa.android.ui.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.MyCaseInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C5 conflict check, and what it shows without matches or without the right to open a case. */
public class CaseConflictTest extends CaseTestSupport {

    static ListView search(CaseConflictActivity a, String name) {
        EditText et = (EditText) a.findViewById(R.id.search_et);
        et.setText(name);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) a.findViewById(R.id.listView);
    }

    @Test
    public void aPartyFindsItsCaseAndLeadsToANewCase() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        CaseConflictActivity a = openMenu(main, "案件", "冲突检索");
        ListView list = search(a, "李四");
        waitFor(() -> rows(list) == 1);
        tapRow(list, "张三诉李四买卖合同纠纷");
        Intent detail = nextStarted(a);
        assertEquals(MyCaseInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent names the case by its lawCaseId extra.
        assertEquals("case1", detail.getStringExtra("lawCaseId"));

        // When the search finds a case, the second new-case button offers the add screen next to
        // the results.
        Button newCase = (Button) a.findViewById(R.id.empty_btn2);
        assertEquals("新建案件", newCase.getText().toString());
        newCase.performClick();
        assertEquals(CaseAddActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void noMatchOffersANewCaseAndOthersCasesStayClosed() throws Exception {
        // A second account, which may not open the case it finds.
        MainActivity main = startProgram("li", "654321");
        CaseConflictActivity a = openMenu(main, "案件", "冲突检索");
        ListView list = search(a, "刘某");
        waitFor(() -> rows(list) == 1);
        tapRow(list, "刘某机动车交通事故责任纠纷");
        assertEquals("对不起，您不能查看当前案件的详细信息", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so the refusal opened no
        // screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        search(a, "无此当事人");
        View empty = a.findViewById(R.id.empty);
        waitFor(() -> "不存在冲突案件".contentEquals(((TextView) empty.findViewById(R.id.empty_text)).getText()));
        // With no hit the list is empty, the results' new-case button is gone, and the empty
        // view's own button takes its place.
        assertEquals(0, rows(list));
        assertEquals(View.GONE, a.findViewById(R.id.empty_btn2).getVisibility());
        Button newCase = (Button) empty.findViewById(R.id.empty_btn);
        assertEquals(View.VISIBLE, newCase.getVisibility());
        newCase.performClick();
        assertEquals(CaseAddActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
