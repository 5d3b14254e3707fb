/*
 * Opens two 通讯录 screens as zhang against the stub server, which is reset before each test, and
 * checks how each expandable list groups its entries by letter and what the detail screen opened
 * from a child row shows and starts. Call buttons start their ACTION_CALL intent only after
 * confirmDialog, while the message button starts its intent at once. letters reads the adapter's
 * group beans rather than rendered views, so the assertions compare the order of the groups.
 */
package com.ralvelia.oa.android.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.OfficeUserGroupBean;
import com.ralvelia.oa.android.model.addressbook.RelevanceUnitGroupBean;
import com.ralvelia.oa.android.ui.addressbook.OfficeUserActivity;
import com.ralvelia.oa.android.ui.addressbook.OfficeUserDetailActivity;
import com.ralvelia.oa.android.ui.addressbook.RelevanceUnitActivity;
import com.ralvelia.oa.android.ui.addressbook.RelevanceUnitDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** K1 colleagues + detail, K2 relevance units + detail. */
public class ColleaguesAndUnitsTest extends AddressBookTestSupport {

    /**
     * Any group that is not a RelevanceUnitGroupBean is cast to OfficeUserGroupBean, so this fits
     * only these two adapters; any other group type throws ClassCastException.
     */
    static List<String> letters(ExpandableListAdapter adapter) {
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            Object g = adapter.getGroup(i);
            letters.add(g instanceof RelevanceUnitGroupBean ? ((RelevanceUnitGroupBean) g).letter
                    : ((OfficeUserGroupBean) g).letter);
        }
        return letters;
    }

    @Test
    public void colleaguesByLetterThenDetailCallsAndTexts() throws Exception {
        OfficeUserActivity a = openAddressBook("所内通讯录");
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandableListView);
        // The list fills from a worker thread, so the letters are checked only once groups exist.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("[L, W, Z]", letters(list.getExpandableListAdapter()).toString());
        assertEquals("4个联系人", ((TextView) a.findViewById(R.id.foot_tv)).getText().toString());
        // Group 2 of [L, W, Z] is Z, whose first child is 张明.
        clickChild(list, 2, 0);
        // nextStarted waits for the detail intent, and launch creates and resumes that screen.
        OfficeUserDetailActivity d = launch(nextStarted(a));
        assertEquals("张明", text(d, R.id.unit_name_tv));
        assertEquals("010-65000001", text(d, R.id.unit_tel_tv));
        d.findViewById(R.id.phone_iv).performClick();
        // The call button only opens a confirmation; the ACTION_CALL intent is recorded after its
        // 确定 is clicked.
        confirmDialog();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        d.findViewById(R.id.message_iv).performClick();
        // No dialog comes before the message intent, so it is read straight after the click.
        assertEquals("smsto:13800000001", shadowOf(d).getNextStartedActivity().getDataString());
    }

    @Test
    public void unitsByLetterWithHashLastThenDetail() throws Exception {
        RelevanceUnitActivity a = openAddressBook("关联单位");
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // the server sends 安和, 3D打印研究院, 北方华信, 中原银行: "#" comes last
        assertEquals("[A, B, Z, #]", letters(list.getExpandableListAdapter()).toString());
        // Group 0 is A, so the unit opened is 安和, whose contact person is 周安.
        clickChild(list, 0, 0);
        RelevanceUnitDetailActivity d = launch(nextStarted(a));
        assertEquals("周安", text(d, R.id.unit_linkman_tv));
        assertEquals("010-62000002", text(d, R.id.unit_fax_tv));
        assertEquals("北京市西城区金融街5号", text(d, R.id.unit_address_tv));
        d.findViewById(R.id.phone_iv).performClick();
        confirmDialog();
        assertEquals("tel:01062000001", shadowOf(d).getNextStartedActivity().getDataString());

        // a unit without phone, fax or e-mail shows "空" and offers no call or message
        clickChild(list, 2, 0);
        // Group 2 of [A, B, Z, #] is Z, so this detail is that of 中原银行.
        d = launch(nextStarted(a));
        assertEquals("空", text(d, R.id.unit_phone_tv));
        assertEquals("空", text(d, R.id.unit_email_tv));
        // Both buttons are GONE, not merely invisible.
        assertEquals(View.GONE, d.findViewById(R.id.phone_iv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.message_iv).getVisibility());
    }
}
