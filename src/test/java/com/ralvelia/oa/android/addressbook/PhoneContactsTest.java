/*
 * Robolectric tests that import the phone's contacts into the app's address book and export the
 * app's contacts to the phone, with PhoneContactsProvider acting as the phone. Each test opens the
 * contacts screen, taps import or export, and launches the activity that tap started. It then
 * checks the toasts, the reloaded list, the server's grouping or the rows left in the provider.
 * Permission is granted on the application shadow before the tap when the flow should simply
 * proceed, and left ungranted to exercise the request and denial paths.
 */
package com.ralvelia.oa.android.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsExportActivity;
import com.ralvelia.oa.android.ui.addressbook.contacts.ContactsImportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** K8 import the phone's contacts, K9 export contacts to the phone. */
public class PhoneContactsTest extends AddressBookTestSupport {

    /**
     * The permission the import screen must request. It is compared with what the activity asked
     * for and fed back to onRequestPermissionsResult.
     */
    static final String[] READ = {Manifest.permission.READ_CONTACTS};

    @Test
    public void importChosenPhoneContactsIntoAGroup() throws Exception {
        // Registered before the contacts screen opens, so the import screen's query reaches this
        // provider.
        PhoneContactsProvider phone = PhoneContactsProvider.register();
        phone.add("李娜", "13900000099");
        phone.add("孙悦", "13600000001");
        phone.add("周平", "13600000002");
        ContactsActivity a = MyContactsTest.openContacts();
        // Granted before the import screen starts, so it reads contacts without asking first.
        shadowOf(a.getApplication()).grantPermissions(READ);
        a.findViewById(R.id.contacts_import_btn).performClick();
        ContactsImportActivity i = launch(nextStarted(a));
        ListView list = (ListView) i.findViewById(R.id.contacts_import_lv);
        // The phone contacts load asynchronously. This waits until all three seeded contacts are
        // listed.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Picks the first two rows. 李娜 already exists in the app (in 未分组), so the toast later
        // counts one new contact and one updated one.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        i.findViewById(R.id.contacts_import_group_tv).performClick();
        // The group picker is a dialog. Its item 1 is 同行, as the label asserted next confirms.
        Dialog d = dialogWith(R.id.contacts_group_lv);
        ((ListView) d.findViewById(R.id.contacts_group_lv)).performItemClick(null, 1, 0);
        assertEquals("导入到：同行", text(i, R.id.contacts_import_group_tv));
        i.findViewById(R.id.contacts_import_sure_btn).performClick();
        // The import is uploaded asynchronously, and the screen finishes once it is done.
        waitFor(i::isFinishing);
        assertEquals("新增1个，更新1个", ShadowToast.getTextOfLatestToast());

        // the list reloads: 孙悦 joined 同行, 李娜 has the phone's number
        waitFor(() -> ContactsEditingTest.groups(a).contains("孙悦"));
        // Searching by the phone's number finds 李娜, which shows the update stored that number.
        EditText search = (EditText) a.findViewById(R.id.set_earch);
        search.setText("13900000099");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("李娜", ((ContactsBean) ((ListView) MyContactsTest.shown(a)).getAdapter().getItem(0)).name);
        // 孙悦 was added to the chosen group. The updated 李娜 keeps her existing group, 未分组.
        assertEquals("[客户:鼎盛投资有限公司,王建国, 同行:陈静,孙悦, 未分组:李娜,8号茶馆]", ContactsEditingTest.serverGroups(a));
    }

    @Test
    public void importAsksForThePermissionAndNeedsPhoneContacts() throws Exception {
        // Neither a provider nor the permission is set up, so the import screen has to ask.
        ContactsActivity a = MyContactsTest.openContacts();
        a.findViewById(R.id.contacts_import_btn).performClick();
        ContactsImportActivity i = launch(nextStarted(a));
        assertEquals(Arrays.asList(READ), Arrays.asList(shadowOf(i).getLastRequestedPermission().requestedPermissions));
        // A denial, answered with request code 1, produces the toast below.
        i.onRequestPermissionsResult(1, READ, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("通讯录权限未开启,请手动开启！", ShadowToast.getTextOfLatestToast());
        // granted, but the phone has no contacts (no contacts provider answers)
        i.onRequestPermissionsResult(1, READ, new int[]{PackageManager.PERMISSION_GRANTED});
        // With no provider for the contacts authority, nothing is read, and the screen reports
        // that the phone has no contacts.
        waitFor(() -> "手机中没有联系人".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exportChosenContactsToThePhone() throws Exception {
        // The provider records every row the export writes.
        PhoneContactsProvider phone = PhoneContactsProvider.register();
        ContactsActivity a = MyContactsTest.openContacts();
        // WRITE_CONTACTS is granted up front, so the export writes without a permission prompt.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        a.findViewById(R.id.contacts_exprot_btn).performClick();
        ContactsExportActivity x = launch(nextStarted(a));
        // Check-all selects every contact, and the child click below toggles one off, leaving four
        // to export.
        x.findViewById(R.id.contacts_export_check_all_tv).performClick();
        // all but 8号茶馆
        clickChild((ExpandableListView) x.findViewById(R.id.contacts_export_elv), 4, 0);
        x.findViewById(R.id.contacts_export_sure_btn).performClick();
        waitFor(x::isFinishing);
        assertEquals("4个联系人已导出", ShadowToast.getTextOfLatestToast());
        // The names in the order the export inserted them, which values() preserves.
        assertEquals("[陈静, 鼎盛投资有限公司, 李娜, 王建国]", phone.values(StructuredName.CONTENT_ITEM_TYPE).toString());
        // 鼎盛 has no phone: a blank number stands in
        assertEquals("[13900000003,   , 13900000004, 13900000001]", phone.values(Phone.CONTENT_ITEM_TYPE).toString());
        // Only one exported contact carries an organization row.
        assertEquals("[刘鼎]", phone.values(Organization.CONTENT_ITEM_TYPE).toString());
    }
}
