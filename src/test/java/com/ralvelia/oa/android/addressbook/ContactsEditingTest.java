/*
 * Edits zhang's 我的通讯录 through its screens and checks each change twice: in the ContactsActivity
 * that stays open, and in a freshly launched one that reloads from the stub server. Letter mode
 * groups contacts under their initial letter with "#" last; group mode shows the server's groups.
 * groups prints whatever expandable list is shown, using MyContactsTest; showGroups switches a
 * screen to group mode through its title dialog; serverGroups combines both on a new screen.
 * jumpToLetter is used after every change to check that the letter bar's index still points at the
 * right letter group.
 */
package com.ralvelia.oa.android.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsDetailActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsEditActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsGroupManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** K4 contact detail and delete, K5 add, K6 edit and move, K7 manage groups. */
public class ContactsEditingTest extends AddressBookTestSupport {

    /**
     * This works only while an expandable list is shown; the search result ListView would fail the
     * cast.
     */
    static String groups(ContactsActivity a) {
        return MyContactsTest.groups(((ExpandableListView) MyContactsTest.shown(a)).getExpandableListAdapter());
    }

    /** a fresh 我的通讯录 as the server now has it, in group mode */
    static String serverGroups(ContactsActivity a) throws Exception {
        // launch builds a second, separate ContactsActivity, so the open screen a keeps its own
        // in-memory data.
        ContactsActivity fresh = launch(new Intent(a, ContactsActivity.class));
        // The letter-mode list appears only once loading is done, and showGroups needs it loaded
        // before switching.
        waitFor(() -> fresh.findViewById(R.id.expandableListView_sort) != null);
        showGroups(fresh);
        return groups(fresh);
    }

    static void showGroups(ContactsActivity a) {
        // The title opens a mode chooser; its group_tv switches the screen to group mode without
        // any idling.
        a.findViewById(R.id.header_center_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.group_tv).performClick();
    }

    /** in the edit screen: 分组 → the named group → 确定 */
    static void chooseGroup(ContactsEditActivity e, String name) throws Exception {
        e.findViewById(R.id.contacts_edit_group_tv).performClick();
        Dialog d = dialogWith(R.id.contacts_group_lv);
        ListView groups = (ListView) d.findViewById(R.id.contacts_group_lv);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // The match depends on the text that the chooser's items give from toString, and every
            // row holding name=<name> is clicked.
            if (groups.getAdapter().getItem(i).toString().contains("name=" + name)) {
                groups.performItemClick(null, i, 0);
            }
        }
        // After 确定 the edit screen's label reads 分组：<name>.
        d.findViewById(R.id.contacts_group_ok_btn).performClick();
    }

    @Test
    public void detailCallsThenDeleteRemovesTheContact() throws Exception {
        ContactsActivity a = MyContactsTest.openContacts();
        // Group 2 of [C, D, L, W, #] is L, whose one member is 李娜.
        clickChild(MyContactsTest.shown(a), 2, 0);
        ContactsDetailActivity d = launch(nextStarted(a));
        assertEquals("李娜", text(d, R.id.contacts_detail_name_tv));
        ListView info = (ListView) d.findViewById(R.id.contacts_detail_lv);
        // Rows are built fresh from the adapter, so no layout pass is needed; row 0 is the phone
        // and row 1 the e-mail.
        View phone = info.getAdapter().getView(0, null, info);
        assertEquals("13900000004", text(phone, R.id.contacts_info_item_value));
        // no e-mail: 无, and nothing to call
        View email = info.getAdapter().getView(1, null, info);
        assertEquals("无", text(email, R.id.contacts_info_item_value));
        assertEquals(View.GONE, email.findViewById(R.id.contacts_info_item_phone_iv).getVisibility());
        phone.findViewById(R.id.contacts_info_item_phone_iv).performClick();
        confirmDialog();
        assertEquals("tel:13900000004", shadowOf(d).getNextStartedActivity().getDataString());

        d.findViewById(R.id.contacts_detail_delete_btn).performClick();
        confirmDialog();
        waitFor(d::isFinishing);
        // The open list has dropped 李娜 without reloading, and with her the whole L group.
        assertEquals("[C:陈静, D:鼎盛投资有限公司, W:王建国, #:8号茶馆]", groups(a));
        // back on the list, the letter bar follows: "#" is the 4th group now
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        assertEquals(3, MyContactsTest.jumpToLetter(a, 26));
        // On the server, 李娜 is gone from 未分组 too.
        assertEquals("[客户:鼎盛投资有限公司,王建国, 同行:陈静, 未分组:8号茶馆]", serverGroups(a));
    }

    @Test
    public void addUnitInNewGroup() throws Exception {
        ContactsActivity a = MyContactsTest.openContacts();
        a.findViewById(R.id.header_right_iv).performClick();
        ContactsEditActivity e = launch(nextStarted(a));
        // Saving with an empty name only shows a toast; the edit screen stays open.
        e.findViewById(R.id.header_right_btn).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());

        // Choosing a unit shows the legal-person row, whose first child is the EditText filled in
        // next.
        e.findViewById(R.id.contacts_edit_unit_rb).performClick();
        ((EditText) e.findViewById(R.id.contacts_edit_name_et)).setText("中远律师事务所");
        LinearLayout legal = (LinearLayout) e.findViewById(R.id.contacts_edit_legal_ll);
        assertEquals(View.VISIBLE, legal.getVisibility());
        ((EditText) legal.getChildAt(0)).setText("赵远");
        ((EditText) ((LinearLayout) e.findViewById(R.id.contacts_edit_phones_ll)).getChildAt(0)).setText("010-51000001");
        e.findViewById(R.id.contacts_edit_group_tv).performClick();
        Dialog d = dialogWith(R.id.contacts_group_lv);
        ((EditText) d.findViewById(R.id.contacts_group_new_et)).setText("合作方");
        d.findViewById(R.id.contacts_group_new_btn).performClick();
        ListView groupList = (ListView) d.findViewById(R.id.contacts_group_lv);
        // 合作方 is created through the server, and the wait ends once the chooser lists three
        // groups.
        waitFor(() -> groupList.getAdapter().getCount() == 3);
        d.findViewById(R.id.contacts_group_ok_btn).performClick();
        // 合作方 was never tapped in the list, yet the label shows it after 确定, so a newly created
        // group is also the one chosen.
        assertEquals("分组：合作方", text(e, R.id.contacts_edit_group_tv));
        e.findViewById(R.id.header_right_btn).performClick();
        waitFor(e::isFinishing);

        // the new letter group goes before "#", and the letter bar follows
        assertEquals("[C:陈静, D:鼎盛投资有限公司, L:李娜, W:王建国, Z:中远律师事务所, #:8号茶馆]", groups(a));
        // Index 25 of the bar reaches Z, group 4, and index 26 reaches "#", group 5, in [C, D, L,
        // W, Z, #].
        assertEquals(4, MyContactsTest.jumpToLetter(a, 25));
        assertEquals(5, MyContactsTest.jumpToLetter(a, 26));
        showGroups(a);
        assertEquals("[客户:鼎盛投资有限公司,王建国, 同行:陈静, 未分组:李娜,8号茶馆, 合作方:中远律师事务所]", groups(a));
        // The open screen appends 合作方 after 未分组, but a fresh load from the server puts 未分组 last.
        assertEquals("[客户:鼎盛投资有限公司,王建国, 同行:陈静, 合作方:中远律师事务所, 未分组:李娜,8号茶馆]", serverGroups(a));
    }

    @Test
    public void editPhoneAndMoveToAnotherGroup() throws Exception {
        ContactsActivity a = MyContactsTest.openContacts();
        // Group 0 in letter mode is C, holding 陈静 of the group 同行.
        clickChild(MyContactsTest.shown(a), 0, 0);
        ContactsDetailActivity d = launch(nextStarted(a));
        d.findViewById(R.id.contacts_detail_edit_btn).performClick();
        // The edit screen is started from the detail screen d, not from the list.
        ContactsEditActivity e = launch(nextStarted(d));
        EditText phone = (EditText) ((LinearLayout) e.findViewById(R.id.contacts_edit_phones_ll)).getChildAt(0);
        assertEquals("13900000003", phone.getText().toString());
        assertEquals("分组：同行", text(e, R.id.contacts_edit_group_tv));
        // Renaming her to 王静 changes her initial letter from C to W.
        phone.setText("13911112222");
        ((EditText) e.findViewById(R.id.contacts_edit_name_et)).setText("王静");
        chooseGroup(e, "客户");
        e.findViewById(R.id.header_right_btn).performClick();
        waitFor(e::isFinishing);

        // The detail screen d, still open underneath, now shows the new phone after the edit
        // screen closes.
        ListView info = (ListView) d.findViewById(R.id.contacts_detail_lv);
        assertEquals("13911112222", text(info.getAdapter().getView(0, null, info), R.id.contacts_info_item_value));
        // the renamed contact leaves C, which goes, and joins W; the letter bar follows
        assertEquals("[D:鼎盛投资有限公司, L:李娜, W:王建国,王静, #:8号茶馆]", groups(a));
        assertEquals(3, MyContactsTest.jumpToLetter(a, 26));
        showGroups(a);
        // In group mode the emptied 同行 stays as "同行:", while in letter mode an emptied letter is
        // dropped.
        assertEquals("[客户:鼎盛投资有限公司,王建国,王静, 同行:, 未分组:李娜,8号茶馆]", groups(a));
        assertEquals("[客户:鼎盛投资有限公司,王建国,王静, 同行:, 未分组:李娜,8号茶馆]", serverGroups(a));
    }

    @Test
    public void renameAGroupAndDeleteAnotherWithItsMembers() throws Exception {
        ContactsActivity a = MyContactsTest.openContacts();
        showGroups(a);
        ExpandableListView list = MyContactsTest.shown(a);
        // Idling lays the list out, so getChildAt can find the group header rows.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt is given a flat list position, which matches the child index only while the
        // list is scrolled to its top; group 1 here is 同行.
        View header = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)));
        // The long-click listener is called directly with position 1; it opens a popup window
        // whose entry starts the group manager.
        list.getOnItemLongClickListener().onItemLongClick(list, header, 1, 0);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.contacts_group_popup_window_tv).performClick();
        ContactsGroupManagerActivity m = launch(nextStarted(a));
        ListView managed = (ListView) m.findViewById(R.id.contacts_group_manager_lv);

        // Tapping row 0, 客户, opens a rename dialog holding an editText.
        managed.performItemClick(null, 0, 0);
        Dialog rename = dialogWith(R.id.editText);
        ((EditText) rename.findViewById(R.id.editText)).setText("重要客户");
        rename.findViewById(R.id.dialog_ok).performClick();
        // The open list a picks up the new name while the manager screen is still on top of it.
        waitFor(() -> groups(a).startsWith("[重要客户:"));

        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is 同行: its delete icon shows the delete text, and btn_del in the next dialog
        // confirms it.
        View row = managed.getChildAt(1);
        row.findViewById(R.id.contacts_group_delete_item_icon).performClick();
        row.findViewById(R.id.contacts_group_delete_tv).performClick();
        dialogWith(R.id.btn_del).findViewById(R.id.btn_del).performClick();
        // Two groups are left, and 陈静 is deleted along with 同行.
        waitFor(() -> managed.getAdapter().getCount() == 2);
        assertEquals("[重要客户:鼎盛投资有限公司,王建国, 未分组:李娜,8号茶馆]", groups(a));

        m.finish();
        // Robolectric does not deliver the result by itself; receiveResult matches the intent with
        // the one a started and hands m's result code and data to a's onActivityResult.
        shadowOf(a).receiveResult(new Intent(a, ContactsGroupManagerActivity.class), shadowOf(m).getResultCode(),
                shadowOf(m).getResultIntent());
        // After the result, a shows the group-mode list again.
        assertEquals(R.id.expandableListView, MyContactsTest.shown(a).getId());
        assertEquals("[重要客户:鼎盛投资有限公司,王建国, 未分组:李娜,8号茶馆]", serverGroups(a));
        // the deleted group's members are gone from the letters too, with the letter they emptied
        a.findViewById(R.id.header_center_tv).performClick();
        // letter_tv in the same chooser switches back to letter mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.letter_tv).performClick();
        assertEquals("[D:鼎盛投资有限公司, L:李娜, W:王建国, #:8号茶馆]", groups(a));
        // With C gone, "#" is group 3 in [D, L, W, #].
        assertEquals(3, MyContactsTest.jumpToLetter(a, 26));
    }
}
