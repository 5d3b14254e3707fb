/*
 * Drives the new-case screen the way a user does, through Robolectric, and checks what saving it
 * produces. The screen is reached from a conflict search, and the form is filled by clicking rows.
 * Each click starts a picker, which is launched, used and then handed back with answer, so the add
 * screen's onActivityResult runs and the main looper is idled. openReasons keeps the reasons
 * intent in the static reasonsIntent, so tickReason must follow an openReasons call on the same
 * add screen. The tests check the saved case as its approver sees it, the adding of a new reason,
 * and that saving stops at the first missing field.
 */
package com.ralvelia.oa.android.ui.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** C6 add a case (required and optional fields), C7 add a case reason, and the required-field checks. */
public class CaseAddTest extends CaseTestSupport {

    /** The new-case screen, reached through the conflict check as a user does. */
    static CaseAddActivity openAdd(MainActivity main) throws Exception {
        // The conflict search is the route in: it types a party, fires the search action, waits
        // for the empty view's button to become visible, and launches the intent that button
        // starts.
        CaseConflictActivity conflict = openMenu(main, "案件", "冲突检索");
        EditText et = (EditText) conflict.findViewById(R.id.search_et);
        et.setText("王建国");
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so the screen's
        // editor-action handling runs the search as it would for a user.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> conflict.findViewById(R.id.empty_btn).getVisibility() == View.VISIBLE);
        conflict.findViewById(R.id.empty_btn).performClick();
        return launch(nextStarted(conflict));
    }

    /** Taps a row of the add screen, picks the item in the picker it opens and hands the answer back. */
    static void choose(CaseAddActivity add, int rowId, String item) throws Exception {
        // The picker is not launched directly but from the intent the add screen started, so it
        // gets that intent's extras and the result can be matched back to it.
        add.findViewById(rowId).performClick();
        Intent started = nextStarted(add);
        Activity picker = launch(started);
        ListView list = (ListView) picker.findViewById(R.id.lv_case_nature);
        // Waits for at least one row before tapping, so the item is looked for in a filled list.
        waitFor(() -> rows(list) > 0);
        tapRow(list, item);
        answer(add, started, picker);
    }

    /**
     * Delivers the picker's result code and result intent to the host, paired with the intent the
     * host started, then idles the main looper so whatever the host posts in response has run
     * before the caller checks the screen.
     */
    static void answer(Activity host, Intent started, Activity picker) {
        shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the client in the link-man picker and hands the choice back. */
    static void chooseClient(CaseAddActivity add, String name) throws Exception {
        // The client picker is a grouped list: the matching child row is clicked first, and the
        // header's right button then confirms the choice before the result is handed back.
        add.findViewById(R.id.ll_case_client).performClick();
        Intent started = nextStarted(add);
        AddLinkManActivity picker = launch(started);
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandableListView_sort);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        clickChild(list, name);
        picker.findViewById(R.id.header_right_btn).performClick();
        answer(add, started, picker);
    }

    /** Ticks the office users by name in the user picker the row opens, and hands them back. */
    static void chooseUsers(CaseAddActivity add, int rowId, String... names) throws Exception {
        add.findViewById(rowId).performClick();
        Intent started = nextStarted(add);
        Activity picker = launch(started);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        // Expects exactly four users in the picker before any name is ticked.
        waitFor(() -> rows(list) == 4);
        for (String name : names) {
            // Each name is matched against every row, so a name that appears in several rows ticks
            // all of them rather than only the first.
            for (int i = 0; i < rows(list); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(name)) {
                    ((CompoundButton) checkWidget(row)).setChecked(true);
                }
            }
        }
        picker.findViewById(R.id.sure_btn).performClick();
        answer(add, started, picker);
    }

    /**
     * Depth-first search for the first CompoundButton in a row: the view itself is tested before
     * its children, and null comes back when the subtree holds none.
     */
    static View checkWidget(View v) {
        if (v instanceof CompoundButton) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once and is never cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = checkWidget(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the case reasons of the chosen nature. */
    static CaseReasonActivity openReasons(CaseAddActivity add) throws Exception {
        add.findViewById(R.id.ll_case_reason).performClick();
        // The started intent is stored in reasonsIntent because tickReason needs it later to
        // return the result, after the caller has acted in the reasons screen.
        CaseReasonActivity reasons = launch(reasonsIntent = nextStarted(add));
        ExpandableListView list = (ExpandableListView) reasons.findViewById(R.id.elv_case_reason);
        // The adapter is checked for null before its groups are counted, because the list can have
        // no adapter until its data arrives.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return reasons;
    }

    /**
     * Shared by openReasons and tickReason; being static, it holds the last reasons intent started
     * by any test in this class.
     */
    static Intent reasonsIntent;

    /** Ticks the reason and confirms, handing the choice back to the add screen. */
    static void tickReason(CaseAddActivity add, CaseReasonActivity reasons, String name) {
        clickChild((ExpandableListView) reasons.findViewById(R.id.elv_case_reason), name);
        reasons.findViewById(R.id.header_right_btn).performClick();
        answer(add, reasonsIntent, reasons);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the required or optional page tab and idles the looper, so the page change is applied
     * before fields on it are read or typed.
     */
    static void showPage(CaseAddActivity add, int tabId) {
        add.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks submit and idles the looper; the caller then reads the toast, which names the first
     * missing field or reports success.
     */
    static void save(CaseAddActivity add) {
        add.findViewById(R.id.tv_case_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addACaseWithRequiredAndOptionalFields() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        CaseAddActivity add = openAdd(main);
        type(add, R.id.et_case_title, "王建国诉严某房屋租赁合同纠纷");
        // The date row opens a dialog whose OK button fills the date; only the shape of four, two
        // and two digits is checked, not a particular day.
        add.findViewById(R.id.ll_case_acceptance_date).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.tv_ok).performClick();
        assertTrue(text(add, R.id.tv_case_date).matches("\\d{4}-\\d{2}-\\d{2}"));

        chooseClient(add, "王建国");
        assertEquals("王建国", text(add, R.id.tv_client_name));

        choose(add, R.id.ll_case_nature, "民事诉讼");
        // Choosing this nature brings up the reason row, and waiting for it ensures the rows that
        // depend on the nature are in place before the procedure and role are chosen.
        waitFor(() -> add.findViewById(R.id.ll_case_reason).isShown());
        choose(add, R.id.ll_trial_procedure, "一审");
        choose(add, R.id.ll_case_litigation_role, "原告");
        assertEquals("原告", text(add, R.id.tv_litigation_role_choose));
        type(add, R.id.et_case_adversary, "严某");
        type(add, R.id.et_client_phone, "13900000009");
        choose(add, R.id.ll_case_checker, "张明");
        choose(add, R.id.ll_charge_type, "计时收费");
        type(add, R.id.et_case_charge_amount, "20000");
        type(add, R.id.et_case_target, "300000");
        tickReason(add, openReasons(add), "房屋租赁合同纠纷");
        assertEquals("房屋租赁合同纠纷", text(add, R.id.tv_add_reason_choose));
        chooseUsers(add, R.id.ll_undertake_lawyer, "张明");
        chooseUsers(add, R.id.ll_source_of_lawyers, "李华");

        showPage(add, R.id.tv_case_optional_fields);
        // The optional page labels its party field with the litigation role chosen on the required
        // page; waiting for that label shows the page has taken the earlier choice.
        waitFor(() -> "原告".equals(text(add, R.id.tv_case_accuser)));
        type(add, R.id.et_case_accuser, "王建国");
        type(add, R.id.case_acceptance, "(2024)京0105民初3001号");
        add.findViewById(R.id.ll_case_acceptance_mechanism).performClick();
        Intent started = nextStarted(add);
        Activity courts = launch(started);
        ListView courtList = (ListView) courts.findViewById(R.id.lv_case_nature);
        // The court picker starts with six courts; the name search then narrows it to one row
        // before that row is tapped.
        waitFor(() -> rows(courtList) == 6);
        EditText courtName = (EditText) courts.findViewById(R.id.act_courts_search);
        courtName.setText("朝阳");
        courtName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(courtList) == 1);
        tapRow(courtList, "北京市朝阳区人民法院");
        answer(add, started, courts);
        add.findViewById(R.id.tv_money_add).performClick();
        type(add, R.id.et_money, "5000");
        add.findViewById(R.id.cb_is_commission_contract).performClick();
        // External storage is set to mounted before a file is attached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File contract = new File(add.getCacheDir(), "租赁合同.txt");
        // A real file is written under the cache directory, so the attachment path exists and has
        // content.
        Files.write(contract.toPath(), "房屋租赁合同".getBytes("UTF-8"));
        add.findViewById(R.id.file_add_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_files).performClick();
        // The file chooser is not run: the intent the choose-files button started is answered with
        // result code 0, which is Activity.RESULT_CANCELED, and a CHOOSE_FILE list holding the one
        // path.
        shadowOf(add).receiveResult(nextStarted(add), 0, new Intent().putStringArrayListExtra("CHOOSE_FILE",
                new ArrayList<String>(Arrays.asList(contract.getPath()))));

        save(add);
        waitFor(() -> add.getString(R.string.agenda_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the add screen finishes itself.
        assertTrue(add.isFinishing());

        // the case waits for its auditor, with what was filled in
        AuditCaseActivity audits = openMenu(main, "案件", "立案审批");
        ListView list = (ListView) audits.findViewById(R.id.listView);
        // Expects two cases waiting for approval, the new one among them, which is then opened by
        // its title.
        waitFor(() -> rows(list) == 2);
        tapRow(list, "王建国诉严某房屋租赁合同纠纷");
        Activity info = launch(nextStarted(audits));
        View content = info.getWindow().getDecorView();
        waitFor(() -> shows(content, "北京市朝阳区人民法院"));
        // Each value is passed through StringUtil.ToDBC before the lookup, because the detail
        // screen shows its values in that form.
        for (String shown : new String[] {"房屋租赁合同纠纷", "一审", "王建国", "严某", "13900000009",
                "计时收费", "20000", "300000", "李华"}) {
            viewWithText(content, StringUtil.ToDBC(shown));
        }
        assertTrue(shows(content, StringUtil.ToDBC("(2024)京0105民初3001号")));
        // The amount is matched together with the bracket that follows it on the detail screen.
        assertTrue(shows(content, StringUtil.ToDBC("5000") + "（"));
        // The one attached file shows up as an attachment count of 1.
        viewWithText(content, "附件：1");
    }

    @Test
    public void addACaseReasonThenPickIt() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        CaseAddActivity add = openAdd(main);
        choose(add, R.id.ll_case_nature, "民事诉讼");
        // what the optional page holds for one nature goes when another nature is chosen
        showPage(add, R.id.tv_case_optional_fields);
        // A value typed on the optional page under one nature is checked after a different nature
        // is chosen, where the field must be empty again.
        type(add, R.id.et_case_undertake_judicial_officers, "王法官");
        showPage(add, R.id.tv_case_required_fields);
        choose(add, R.id.ll_case_nature, "行政诉讼");
        showPage(add, R.id.tv_case_optional_fields);
        assertEquals("", text(add, R.id.et_case_undertake_judicial_officers));
        showPage(add, R.id.tv_case_required_fields);
        choose(add, R.id.ll_case_nature, "民事诉讼");
        // The nature is set back before the reasons are opened, because the reason row is shown
        // for this nature.
        waitFor(() -> add.findViewById(R.id.ll_case_reason).isShown());
        CaseReasonActivity reasons = openReasons(add);
        reasons.findViewById(R.id.btn_add_cause).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name is refused: a toast names the problem and the dialog stays
        // open, so the same dialog is filled and confirmed again.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("案由名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText("合伙协议纠纷");
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ExpandableListView list = (ExpandableListView) reasons.findViewById(R.id.elv_case_reason);
        // Six groups once the list reloads with the new reason, which is then ticked and handed
        // back like any other reason.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 6);
        tickReason(add, reasons, "合伙协议纠纷");
        assertEquals("合伙协议纠纷", text(add, R.id.tv_add_reason_choose));
    }

    @Test
    public void choosingTheNatureAgainAsksForTheProcedureAgain() throws Exception {
        CaseAddActivity add = openAdd(startProgram("zhang", "123456"));
        type(add, R.id.et_case_title, "王建国诉严某房屋租赁合同纠纷");
        chooseClient(add, "王建国");
        choose(add, R.id.ll_case_nature, "民事诉讼");
        waitFor(() -> add.findViewById(R.id.ll_case_reason).isShown());
        choose(add, R.id.ll_trial_procedure, "一审");
        choose(add, R.id.ll_case_litigation_role, "原告");
        // Choosing the nature again, even the same one, drops the trial procedure picked earlier,
        // so the save below stops at the procedure check although that row was filled once.
        choose(add, R.id.ll_case_nature, "民事诉讼");
        type(add, R.id.et_case_adversary, "严某");
        tickReason(add, openReasons(add), "房屋租赁合同纠纷");
        save(add);
        assertEquals("请选择审理程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksForTheFirstMissingFieldTheNatureNeeds() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        CaseAddActivity add = openAdd(main);
        // Each save shows one toast naming the first field still missing, in the order title,
        // client, nature, then the fields the chosen nature needs; every step fills one field and
        // saves again.
        save(add);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_case_title, "某公司常年法律顾问");
        save(add);
        assertEquals("请添加委托人", ShadowToast.getTextOfLatestToast());
        chooseClient(add, "鼎盛投资有限公司");
        save(add);
        assertEquals("请选择案件性质", ShadowToast.getTextOfLatestToast());
        // a non-litigation case has no reason, procedure or role, but a start and an end
        choose(add, R.id.ll_case_nature, "非诉案件");
        // Under a non-litigation nature, the start-time row appears and the reason row stays
        // hidden.
        waitFor(() -> add.findViewById(R.id.ll_case_start_time).isShown());
        assertTrue(!add.findViewById(R.id.ll_case_reason).isShown());
        save(add);
        assertEquals("请填写对方当事人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_case_adversary, "某合作方");
        save(add);
        assertEquals("请选择承办律师", ShadowToast.getTextOfLatestToast());
        chooseUsers(add, R.id.ll_undertake_lawyer, "张明");
        // The same user may be both the handling lawyer and the case source.
        chooseUsers(add, R.id.ll_source_of_lawyers, "张明");
        choose(add, R.id.ll_case_checker, "张明");
        choose(add, R.id.ll_charge_type, "计件收费");
        type(add, R.id.et_case_charge_amount, "50000");
        type(add, R.id.et_client_phone, "010-88886666");
        type(add, R.id.et_case_target, "0");
        save(add);
        // With everything else filled, the save stops at the missing start time, and the screen
        // stays open.
        assertEquals("请添加开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
