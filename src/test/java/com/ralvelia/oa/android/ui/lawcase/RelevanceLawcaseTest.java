/*
 * Opens the case picker directly from an intent and checks that it loads open cases ten at a time,
 * adding the next page when the list is scrolled to its end. It then searches and taps the single
 * hit. The tap finishes the picker with RESULT_OK and a result intent carrying the chosen case's
 * name and id.
 */
package com.ralvelia.oa.android.ui.lawcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;

import org.junit.Test;

/** C8 link a case, as an agenda item or a seal application asks for one. */
public class RelevanceLawcaseTest extends AppTestSupport {

    @Test
    public void everyPageListsThenSearchAndTapReturnsTheCase() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        RelevanceLawcaseActivity a = launch(new Intent(main, RelevanceLawcaseActivity.class)
                .putExtra("position", 0).putExtra("caseId", (String) null));
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        // scrolling to the end loads page 2 under page 1: zhang's 13 open cases
        list.setSelection(list.getCount() - 1);
        waitFor(() -> rows(list) == 13);
        // Once the last page is in, the list has no footer.
        assertEquals(0, list.getFooterViewsCount());

        EditText search = (EditText) a.findViewById(R.id.et_search);
        search.setText("买卖合同");
        // The search runs on the keyboard's search action, not on each edit.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> rows(found) == 1);
        // Idling lays out the filtered rows so getChildAt(0) exists.
        shadowOf(Looper.getMainLooper()).idle();
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("张三诉李四买卖合同纠纷", shadowOf(a).getResultIntent().getStringExtra("casename"));
        assertEquals("case1", shadowOf(a).getResultIntent().getStringExtra("caseId"));
    }
}
