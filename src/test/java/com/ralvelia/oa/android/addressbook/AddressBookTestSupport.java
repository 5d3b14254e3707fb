package com.ralvelia.oa.android.addressbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the address book's tests. */
public abstract class AddressBookTestSupport extends AppTestSupport {

    /** zhang's main screen → 通讯录 tab → the named row; answers the screen it opens */
    protected static <T extends Activity> T openAddressBook(String row) throws Exception {
        return openMenu(startProgram("zhang", "123456"), "通讯录", row);
    }

    /** taps a child row of an expandable list */
    protected static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** confirms the dialog on screen (its 确定 button) */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits until the dialog on screen holds the view */
    protected static Dialog dialogWith(int viewId) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
