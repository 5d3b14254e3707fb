/*
 * Picks notice recipients through the shared user picker. The test logs in, opens the add menu,
 * chooses a new notice and opens the picker from its recipient field. The picker's result is
 * handed back to the notice screen by hand with receiveResult, because the shadows do not deliver
 * it on their own. The second pick checks that the earlier choice comes back preselected and that
 * tapping it drops it.
 */
package com.ralvelia.oa.android.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.common.SelectUserActivity;
import com.ralvelia.oa.android.widget.BaseWidgetList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K10 pick office users, here the recipients of a notice. */
public class SelectUserTest extends AddressBookTestSupport {

    @Test
    public void pickOneColleagueByLetter() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        main.findViewById(R.id.add_iv).performClick();
        // Runs pending main-looper work so the add menu dialog is showing before its item is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_add_tv).performClick();
        Activity add = launch(nextStarted(main));
        add.findViewById(R.id.select_user_tv).performClick();
        Intent pick = nextStarted(add);
        SelectUserActivity users = launch(pick);
        BaseWidgetList list = (BaseWidgetList) users.findViewById(R.id.listView);
        // The users load asynchronously. The idle after this lays out the rows so getChildAt can
        // reach them.
        waitFor(() -> list.getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();

        users.findViewById(R.id.sure_btn).performClick();
        // Confirming with nobody picked is refused with a toast and returns no result.
        assertEquals("没有选择任何用户", ShadowToast.getTextOfLatestToast());
        // 李华, 王芳, 张明, 赵强: the letter bar jumps to Z's first row
        MyContactsTest.touchLetter(users.findViewById(R.id.MyLetterListView01), 25);
        // With rows sorted as 李华, 王芳, 张明, 赵强 (L, W, Z, Z), Z's first row is 张明 at position 2.
        assertEquals(2, list.getSelectedItemPosition());
        // getChildAt counts from the first visible row, so the offset is subtracted to reach
        // adapter position 1, 王芳.
        list.getChildAt(1 - list.getFirstVisiblePosition()).performClick();
        users.findViewById(R.id.sure_btn).performClick();
        assertEquals(18, shadowOf(users).getResultCode());
        // Passes the same result code the picker set, along with its result intent.
        shadowOf(add).receiveResult(pick, 18, shadowOf(users).getResultIntent());
        assertEquals("王芳", text(add, R.id.select_user_tv));

        // Picking again: one tap drops the colleague chosen before.
        add.findViewById(R.id.select_user_tv).performClick();
        Intent again = nextStarted(add);
        SelectUserActivity users2 = launch(again);
        BaseWidgetList list2 = (BaseWidgetList) users2.findViewById(R.id.listView);
        waitFor(() -> list2.getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The list opens at the top of a fresh screen, so child indexes equal positions. Tapping 1
        // drops the preselected 王芳, and tapping 3 adds 赵强.
        list2.getChildAt(1).performClick();
        list2.getChildAt(3).performClick();
        users2.findViewById(R.id.sure_btn).performClick();
        shadowOf(add).receiveResult(again, 18, shadowOf(users2).getResultIntent());
        assertEquals("赵强", text(add, R.id.select_user_tv));
    }
}
