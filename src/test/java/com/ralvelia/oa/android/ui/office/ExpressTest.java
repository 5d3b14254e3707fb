/*
 * Checks the office express (快递) screens: zhang's list of 12 unsigned items, signing the first one
 * from its detail, and a signing that fails because the item was already signed through
 * ExpressService behind the open screen. Afterwards the list is read again to show what remains to
 * sign.
 */
package com.ralvelia.oa.android.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.express.ExpressBean;
import com.ralvelia.oa.android.service.ExpressService;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.office.express.ExpressDetailActivity;
import com.ralvelia.oa.android.ui.office.express.ExpressMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** O9 my express list, O10 express detail and signing. */
public class ExpressTest extends OfficeTestSupport {

    @Test
    public void myExpressListPagesThroughTheUnsignedItems() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // The badge count matches the 12 rows the list holds once every page has loaded.
        assertEquals("12", badge(main, "所务", "work_myexpress"));
        ExpressMainActivity screen = openMenu(main, "所务", "我的快递");
        ListView list = loaded(screen);
        assertEquals(12, rows(list));
        View first = row(list, 0);
        // The expected order puts SF10000112 first; after signing, SF10000111 takes its place.
        assertEquals("SF10000112", text(first, R.id.tv_expressno));
        assertEquals("开庭传票", text(first, R.id.tv_content));
        assertEquals("2024-05-22 09:30", text(row(list, 0), R.id.tv_receivetime));
    }

    @Test
    public void signingAnItemTakesItOffTheList() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        ExpressMainActivity screen = openMenu(main, "所务", "我的快递");
        final ListView list = loaded(screen);
        final ExpressDetailActivity detail = open(screen, list, 0);
        // The detail fills in only after the server answers, so the test waits for the express
        // number before reading it.
        waitFor(() -> text(detail, R.id.tv_expressno).length() > 0);
        assertEquals("SF10000112", text(detail, R.id.tv_expressno));
        assertEquals("张明", text(detail, R.id.tv_receivename));

        detail.findViewById(R.id.tv_sure).performClick();
        // confirm taps the dialog's OK and idles the main looper so that the signing request
        // starts.
        confirm();
        // A successful signing closes the detail screen.
        waitFor(() -> detail.isFinishing());
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        // The list refreshes asynchronously to 11 rows, with the next item moved up to the top.
        waitFor(() -> rows(list) == 11);
        assertEquals("SF10000111", text(row(list, 0), R.id.tv_expressno));
    }

    @Test
    public void signingWhatNoLongerWaitsFailsAndNothingIsLeftToSign() throws Exception {
        MainActivity main = startProgram("li", "654321");
        ExpressMainActivity screen = openMenu(main, "所务", "我的快递");
        ListView list = loaded(screen);
        // The item's fastmailid is read before opening it, so the item can be signed through the
        // service while its detail is shown.
        ExpressBean item = (ExpressBean) list.getAdapter().getItem(0);
        final ExpressDetailActivity detail = open(screen, list, 0);
        waitFor(() -> text(detail, R.id.tv_expressno).length() > 0);
        // signed meanwhile on another phone
        assertTrue(ExpressService.updateExpress(item.fastmailid));

        detail.findViewById(R.id.tv_sure).performClick();
        confirm();
        waitFor(() -> "签收失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed signing keeps the detail open.
        assertFalse(detail.isFinishing());
        assertFalse("the wait dialog is gone", ShadowDialog.getLatestDialog().isShowing());

        // Reopening the menu fetches the list again; li's only unsigned item is now gone, so the
        // empty view shows.
        screen = openMenu(main, "所务", "我的快递");
        list = loaded(screen);
        assertEquals(0, rows(list));
        assertEquals("暂无快递", text(screen, R.id.empty_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
    }
}
