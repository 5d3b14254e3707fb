package com.ralvelia.oa.android.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** K3 my contacts in letter, group and search modes. */
public class MyContactsTest extends AddressBookTestSupport {

    /** each group as name:member,member */
    static String groups(ExpandableListAdapter adapter) {
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            GroupContactsBean g = (GroupContactsBean) adapter.getGroup(i);
            StringBuilder s = new StringBuilder(g.name + ":");
            for (ContactsBean c : g.members) {
                s.append(c.name).append(c == g.members.get(g.members.size() - 1) ? "" : ",");
            }
            groups.add(s.toString());
        }
        return groups.toString();
    }

    /** the list the screen shows now */
    static <T extends View> T shown(ContactsActivity a) {
        return (T) ((RelativeLayout) a.findViewById(R.id.content_layout)).getChildAt(0);
    }

    /** 我的通讯录, once loaded (letter mode) */
    static ContactsActivity openContacts() throws Exception {
        ContactsActivity a = openAddressBook("我的通讯录");
        waitFor(() -> a.findViewById(R.id.expandableListView_sort) != null);
        return a;
    }

    /** touches the letter bar at the n-th of its 27 letters */
    static void touchLetter(View bar, int n) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (n + 0.5f) / 27, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, bar.getHeight() * (n + 0.5f) / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** touches the n-th letter of the letter bar; answers the letter group the list jumped to */
    static int jumpToLetter(ContactsActivity a, int n) {
        touchLetter(a.findViewById(R.id.MyLetterListView02), n);
        ExpandableListView letters = shown(a);
        return ExpandableListView.getPackedPositionGroup(letters.getExpandableListPosition(letters.getSelectedItemPosition()));
    }

    @Test
    public void lettersGroupsAndSearch() throws Exception {
        ContactsActivity a = openContacts();
        ExpandableListView letters = shown(a);
        assertEquals("[C:陈静, D:鼎盛投资有限公司, L:李娜, W:王建国, #:8号茶馆]", groups(letters.getExpandableListAdapter()));
        assertEquals("5个联系人", ((TextView) a.findViewById(R.id.foot_tv)).getText().toString());

        // the letter bar jumps to the letter's group: W is the 4th, "#" the 5th
        assertEquals(3, jumpToLetter(a, 22));
        assertEquals(4, jumpToLetter(a, 26));

        // 联系人 → 按分组显示
        a.findViewById(R.id.header_center_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.group_tv).performClick();
        ExpandableListView groups = shown(a);
        assertEquals(R.id.expandableListView, groups.getId());
        assertEquals("[客户:鼎盛投资有限公司,王建国, 同行:陈静, 未分组:李娜,8号茶馆]", groups(groups.getExpandableListAdapter()));

        // search by a part of a phone number, then by name; clearing goes back to the groups
        EditText search = (EditText) a.findViewById(R.id.set_earch);
        search.setText("1390000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = shown(a);
        assertEquals(R.id.contacts_list_search_view, found.getId());
        assertEquals(3, found.getAdapter().getCount());
        search.setText("茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("8号茶馆", ((ContactsBean) found.getAdapter().getItem(0)).name);
        a.findViewById(R.id.btn_search_delete).performClick();
        assertEquals(groups, shown(a));
    }
}
