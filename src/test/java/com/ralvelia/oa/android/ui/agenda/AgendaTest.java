/*
 * Drives the agenda screens end to end. Helpers seed agendas straight through AgendaService, open
 * the agenda screen from the menu, and read back what its list, month grids and sorted groups
 * show. Each test signs in with startProgram, seeds data, then acts through clicks, a synthetic
 * swipe and the time dialog's wheels. Screens started for a result get that result delivered by
 * hand with receiveResult before the parent's reload is checked. Lists load asynchronously, which
 * is why most checks poll with waitFor instead of asserting at once.
 */
package com.ralvelia.oa.android.ui.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.agenda.AgendaAddRes;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.model.agenda.AgendaSortRes;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.service.AgendaService;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.lawcase.RelevanceLawcaseActivity;
import com.ralvelia.oa.android.widget.WiperSwitch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** A1 calendar, A2 add, A3 detail, A4 edit, A5 sorted view. */
public class AgendaTest extends AppTestSupport {

    /**
     * Extra names for the detail screen are this prefix followed by the key, as the push launch
     * below builds them.
     */
    static final String KEY = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.";

    /**
     * Gives year-month-day, then hour and minute as two digits each; %<t reuses the same Calendar,
     * so hour 9 and minute 5 end in "09:05". This is the form the add form and the detail screen
     * show.
     */
    static String stamp(Calendar c, int hour, int minute) {
        return String.format("%tY-%<tm-%<td %02d:%02d", c, hour, minute);
    }

    /**
     * Today shifted by a number of days; a negative count goes back, and the shift may cross into
     * another month.
     */
    static Calendar plusDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** a day of this month other than today */
    static Calendar otherDayThisMonth() {
        Calendar c = Calendar.getInstance();
        // Picks the 1st, or the 2nd when today is the 1st, so the day is never today yet stays in
        // the month the calendar opens on.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        return c;
    }

    static AgendaTipModel reminder(String type, String date) {
        AgendaTipModel m = new AgendaTipModel();
        m.remindtype = type;
        // Reminder times get ":00" seconds, like the start time that seed sends.
        m.reminddate = date + ":00";
        return m;
    }

    /** An agenda of the signed-in user, added through the app's service; answers its id. */
    static String seed(String content, String start, String share, String caseId, AgendaTipModel... reminders) {
        // Goes through the app's service instead of the screens, so a test can set up agendas,
        // including another account's, before any screen opens; caseId may be null for no linked
        // case.
        AgendaAddRes res = new AgendaService().addAgenda(caseId, SessionManager.getInstance().loadUserUUID(),
                start + ":00", share, content, Arrays.asList(reminders));
        assertNotNull(res);
        return res.agendaId;
    }

    static AgendaManageActivity openAgenda(MainActivity main) throws Exception {
        AgendaManageActivity manage = openMenu(main, "所务", "我的日程");
        ListView list = (ListView) manage.findViewById(R.id.lv_agenda);
        // The list gets its adapter only after the first load, so a set adapter means the screen
        // has loaded.
        waitFor(() -> list.getAdapter() != null);
        return manage;
    }

    /** the contents of the agendas the calendar lists */
    static List<String> listed(AgendaManageActivity manage) {
        ListView list = (ListView) manage.findViewById(R.id.lv_agenda);
        List<String> contents = new ArrayList<String>();
        // The adapter is checked on each round, so a list with no adapter yet yields an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            contents.add(((AgendaListRes) list.getAdapter().getItem(i)).content);
        }
        return contents;
    }

    /** the month grid the pager shows for the month of the given day */
    static AgendaCalendarLayout month(AgendaManageActivity manage, Calendar c) {
        ViewGroup pager = (ViewGroup) manage.findViewById(R.id.pager_grid_time);
        // Only the months the pager has built are its children, so asking for a month further away
        // ends in the AssertionError below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            AgendaCalendarLayout m = (AgendaCalendarLayout) pager.getChildAt(i);
            if (m.getYear() == c.get(Calendar.YEAR) && m.getMonth() == c.get(Calendar.MONTH)) {
                return m;
            }
        }
        throw new AssertionError("month not shown");
    }

    static ViewGroup dayCell(AgendaCalendarLayout month, int day) {
        // The month view's first child is the grid of week rows, each holding day cells.
        ViewGroup grid = (ViewGroup) month.getChildAt(0);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            // Hidden rows are skipped, so a day counts only if its week is shown; the first cell
            // whose first child reads the day number wins.
            for (int d = 0; row.getVisibility() == View.VISIBLE && d < row.getChildCount(); d++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(d);
                if (String.valueOf(day).contentEquals(((TextView) cell.getChildAt(0)).getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    static boolean dotted(AgendaCalendarLayout month, Calendar c) {
        // A cell's second child is the mark shown for a day with agendas.
        return dayCell(month, c.get(Calendar.DAY_OF_MONTH)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        // Starts near the right edge, or at 60 pixels when the pager is narrower, and drags to 0:
        // a leftward swipe, which the pager turns into the next month.
        float y = pager.getHeight() / 2f, from = Math.max(pager.getWidth() * 0.9f, 60), to = 0;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, from - 40, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        // Runs the main-thread work the swipe posted, so the page change has taken effect before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the shown time dialog's wheels to the day and time and confirms. */
    static void pickTime(Calendar c, int hour, int minute) {
        // Works on the latest dialog, so it must follow right after the tap that opens the time
        // dialog. The year wheel counts from 1950, so 2025 is 75. The day wheel is zero-based, so
        // the 5th is 4. The month wheel takes Calendar's zero-based month as it is.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.remind_edit_start_year)).setValue(c.get(Calendar.YEAR) - 1950);
        ((NumberPicker) d.findViewById(R.id.remind_edit_start_month)).setValue(c.get(Calendar.MONTH));
        ((NumberPicker) d.findViewById(R.id.remind_edit_start_day)).setValue(c.get(Calendar.DAY_OF_MONTH) - 1);
        ((NumberPicker) d.findViewById(R.id.remind_edit_start_hour)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.remind_edit_start_min)).setValue(minute);
        // Confirming writes the picked time into the form.
        d.findViewById(R.id.tv_ok).performClick();
    }

    static AgendaDetailActivity openFirstListed(AgendaManageActivity manage) throws Exception {
        ListView list = (ListView) manage.findViewById(R.id.lv_agenda);
        // The row view is built from the adapter because performItemClick needs a view even before
        // the list is laid out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The tap starts the detail screen, and launch creates it from the started intent.
        return launch(nextStarted(manage));
    }

    @Test
    public void calendarMarksDaysWithAgendasListsTheChosenDayAndSwipesMonths() throws Exception {
        Calendar today = Calendar.getInstance(), other = otherDayThisMonth(), next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Seeds as a second account: on the other day a shared (Y) and a private (N) agenda, and a
        // shared one next month.
        startProgram("li", "654321");
        seed("庭前会议", stamp(other, 9, 0), "Y", null);
        seed("体检", stamp(other, 14, 0), "N", null);
        seed("下月开庭", stamp(next, 10, 0), "Y", null);
        // Clears the saved password before signing in as another account.
        SessionManager.getInstance().savePassWord("");
        AgendaManageActivity manage = openAgenda(startProgram("zhang", "123456"));
        // nothing today; a colleague's shared agenda marks its day, the private one is not listed
        assertTrue(listed(manage).isEmpty());
        AgendaCalendarLayout shown = month(manage, today);
        // Marks appear only after the month's agendas load, hence the wait.
        waitFor(() -> dotted(shown, other));
        assertFalse(dotted(shown, today));
        // Tapping the marked day lists only the shared agenda; the private one stays hidden from
        // other users.
        dayCell(shown, other.get(Calendar.DAY_OF_MONTH)).performClick();
        waitFor(() -> listed(manage).equals(Arrays.asList("庭前会议")));
        ListView list = (ListView) manage.findViewById(R.id.lv_agenda);
        // Each listed agenda carries its creator's display name.
        assertEquals("李华", ((AgendaListRes) list.getAdapter().getItem(0)).username);

        // After the swipe the list shows the next month's shared agenda.
        swipeLeft(manage.findViewById(R.id.pager_grid_time));
        waitFor(() -> listed(manage).equals(Arrays.asList("下月开庭")));
        AgendaCalendarLayout nextMonth = month(manage, next);
        waitFor(() -> dotted(nextMonth, next));
    }

    @Test
    public void aMonthShowsItsLastDayWhenWeeksStartOnMonday() throws Exception {
        AgendaManageActivity manage = openAgenda(startProgram("zhang", "123456"));
        Locale locale = Locale.getDefault();
        // A French default locale makes weeks start on Monday for the layout built below.
        Locale.setDefault(Locale.FRANCE);
        try {
            // August 2025 starts on a Friday: six Sunday-first rows, but four Monday-first weeks
            AgendaCalendarLayout august = new AgendaCalendarLayout(manage, new GregorianCalendar(2025, Calendar.AUGUST, 1), true, manage);
            august.init();
            // dayCell throws unless a visible row holds the 31st, and that is the whole check.
            dayCell(august, 31);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void addingAnAgendaSendsTimeContentCaseShareAndRemindersAndListsIt() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // An agenda today gives the calendar something to list when it returns to today after the
        // add.
        seed("今天的会", stamp(Calendar.getInstance(), 10, 0), "Y", null);
        AgendaManageActivity manage = openAgenda(main);
        Calendar day = otherDayThisMonth();
        AgendaCalendarLayout shown = month(manage, day);
        // Choosing another day first lets the later check show that the calendar moved back to
        // today.
        dayCell(shown, day.get(Calendar.DAY_OF_MONTH)).performClick();
        manage.findViewById(R.id.iv_agenda_add).performClick();
        Intent addIntent = nextStarted(manage);
        AgendaAddActivity add = launch(addIntent);
        View finish = add.findViewById(R.id.header_right_btn);
        // Finishing with no content is refused with a toast that asks for it.
        finish.performClick();
        assertEquals(add.getString(R.string.agenda_set_content_please), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_agenda_time).performClick();
        pickTime(day, 9, 30);
        assertEquals(stamp(day, 9, 30), text(add, R.id.tv_agenda_time));
        ((EditText) add.findViewById(R.id.et_agenda_content)).setText("约见当事人");
        add.findViewById(R.id.ll_agenda_relate).performClick();
        Intent relateIntent = nextStarted(add);
        RelevanceLawcaseActivity relate = launch(relateIntent);
        ListView cases = (ListView) relate.findViewById(R.id.listView);
        // More than one case must load before the first row is tapped, and idling lays the rows
        // out so getChildAt(0) exists.
        waitFor(() -> cases.getAdapter() != null && cases.getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        // The picker returns its choice in its result intent, which receiveResult then hands to
        // the add screen.
        String caseName = shadowOf(relate).getResultIntent().getStringExtra("casename");
        shadowOf(add).receiveResult(relateIntent, Activity.RESULT_OK, shadowOf(relate).getResultIntent());
        assertEquals(caseName, text(add, R.id.tv_agenda_relate_case));
        // One tap on the share row turns the switch off, so the agenda is saved as not shared (N).
        add.findViewById(R.id.ll_agenda_share).performClick();
        assertFalse(((WiperSwitch) add.findViewById(R.id.mCheckSwithcButton)).isChecked());
        // two reminders: the first removed, the second made a push reminder
        ViewGroup form = (ViewGroup) add.findViewById(R.id.ll_agenda_main);
        add.findViewById(R.id.tv_agenda_add_warn).performClick();
        add.findViewById(R.id.tv_agenda_add_warn).performClick();
        // Each added reminder is appended as the form's last child, so the last two children are
        // the new rows; the last is kept and the one before it deleted.
        View kept = form.getChildAt(form.getChildCount() - 1);
        form.getChildAt(form.getChildCount() - 2).findViewById(R.id.iv_agenda_del).performClick();
        kept.findViewById(R.id.tv_agenda_tip_type).performClick();
        // Choosing the push row in the type dialog makes the kept reminder a push reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_agenda_push_tip).performClick();
        finish.performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.agenda_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10086, shadowOf(add).getResultCode());

        // Handing the add screen's code 10086 to the agenda screen triggers its reload.
        shadowOf(manage).receiveResult(addIntent, 10086, null);
        // The calendar goes back to today and the list reloads today's agendas with it.
        waitFor(() -> listed(manage).equals(Arrays.asList("今天的会")));
        dayCell(month(manage, day), day.get(Calendar.DAY_OF_MONTH)).performClick();
        waitFor(() -> listed(manage).equals(Arrays.asList("约见当事人")));
        ListView list = (ListView) manage.findViewById(R.id.lv_agenda);
        AgendaListRes a = (AgendaListRes) list.getAdapter().getItem(0);
        // The listed start time carries seconds, unlike the form's text.
        assertEquals(stamp(day, 9, 30) + ":00", a.startdate);
        assertEquals(caseName, a.casename);
        assertEquals("N", a.isshare);
        // Only the kept reminder was saved, as a push reminder.
        assertEquals(1, a.remindList.size());
        assertEquals("推送提醒", a.remindList.get(0).remindtypename);
        waitFor(() -> dotted(month(manage, day), day));

        // one added while the next month is shown: that month reloads, with its dot
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        swipeLeft(manage.findViewById(R.id.pager_grid_time));
        // The next month has no agendas yet, so its list is empty before the add.
        waitFor(() -> listed(manage).isEmpty());
        manage.findViewById(R.id.iv_agenda_add).performClick();
        Intent nextIntent = nextStarted(manage);
        AgendaAddActivity inNext = launch(nextIntent);
        inNext.findViewById(R.id.ll_agenda_time).performClick();
        // The new agenda's time falls in the next month, the month the calendar now shows.
        pickTime(next, 11, 0);
        ((EditText) inNext.findViewById(R.id.et_agenda_content)).setText("下月的会");
        inNext.findViewById(R.id.header_right_btn).performClick();
        waitFor(inNext::isFinishing);
        // The child's own result code is passed on, so the reload follows whatever code the add
        // screen set.
        shadowOf(manage).receiveResult(nextIntent, shadowOf(inNext).getResultCode(), null);
        waitFor(() -> listed(manage).equals(Arrays.asList("下月的会")));
        waitFor(() -> dotted(month(manage, next), next));
    }

    @Test
    public void detailShowsAnAgendaFromTheListAndFromAPushOfItsId() throws Exception {
        Calendar today = Calendar.getInstance();
        MainActivity main = startProgram("zhang", "123456");
        // Today's agenda is shared, linked to case1, and has one reminder of type "201" an hour
        // before it starts.
        seed("提交证据", stamp(today, 15, 0), "Y", "case1", reminder("201", stamp(today, 14, 0)));
        // Forty days ahead keeps this agenda off today's list, so only the first one is listed.
        String pushedId = seed("整理卷宗", stamp(plusDays(40), 8, 0), "N", null);
        AgendaManageActivity manage = openAgenda(main);
        waitFor(() -> listed(manage).size() == 1);
        AgendaDetailActivity detail = openFirstListed(manage);
        // The detail shows times without seconds.
        assertEquals(stamp(today, 15, 0), text(detail, R.id.tv_agenda_detail_start_time));
        assertEquals("张明", text(detail, R.id.tv_agenda_detail_user));
        assertEquals("提交证据", text(detail, R.id.tv_agenda_detail_content));
        assertEquals("张三诉李四买卖合同纠纷", text(detail, R.id.tv_agenda_detail_relate));
        assertEquals(detail.getString(R.string.agenda_detail_tip), text(detail, R.id.tv_agenda_detail_tip));
        // The reminder row reads its type name and then its time.
        viewWithText(detail.findViewById(R.id.ll_agenda_detail), "消息提醒 " + stamp(today, 14, 0));

        // a reminder push (type 12) carries only the agenda's id
        AgendaDetailActivity pushed = launch(new Intent(manage, AgendaDetailActivity.class)
                .putExtra(KEY + "agendaId", pushedId).putExtra(KEY + "push", true));
        // A push launch has only the id and fetches the agenda, so its content arrives
        // asynchronously.
        waitFor(() -> "整理卷宗".equals(text(pushed, R.id.tv_agenda_detail_content)));
        // With no linked case and no reminders, the detail shows the two placeholder texts.
        assertEquals(pushed.getString(R.string.agenda_detail_not_relate), text(pushed, R.id.tv_agenda_detail_relate));
        assertEquals(pushed.getString(R.string.agenda_detail_not_set_time), text(pushed, R.id.tv_agenda_detail_tip));
    }

    @Test
    public void editingChangesTheAgendaAndDropsARemovedReminder() throws Exception {
        Calendar today = Calendar.getInstance();
        MainActivity main = startProgram("zhang", "123456");
        // Two reminders, of types "201" and "202", one and two hours before the start.
        seed("开庭", stamp(today, 9, 0), "Y", null, reminder("201", stamp(today, 8, 0)),
                reminder("202", stamp(today, 7, 0)));
        AgendaManageActivity manage = openAgenda(main);
        waitFor(() -> listed(manage).size() == 1);
        AgendaDetailActivity detail = openFirstListed(manage);
        detail.findViewById(R.id.header_right_btn).performClick();
        Intent editIntent = nextStarted(detail);
        AgendaAddActivity edit = launch(editIntent);
        assertEquals("开庭", text(edit, R.id.et_agenda_content));
        assertEquals(stamp(today, 9, 0), text(edit, R.id.tv_agenda_time));
        ViewGroup form = (ViewGroup) edit.findViewById(R.id.ll_agenda_main);
        // The reminder row is found by its time text, and its delete button sits in the same
        // parent.
        View first = viewWithText(form, stamp(today, 8, 0));
        ((View) first.getParent()).findViewById(R.id.iv_agenda_del).performClick();
        ((EditText) edit.findViewById(R.id.et_agenda_content)).setText("开庭（改期）");
        edit.findViewById(R.id.ll_agenda_time).performClick();
        // Moves the start to 10:15 on the same day.
        pickTime(today, 10, 15);
        edit.findViewById(R.id.header_right_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Passes the edit screen's code 10087 and its intent to the detail screen, which updates
        // in place.
        shadowOf(detail).receiveResult(editIntent, 10087, shadowOf(edit).getResultIntent());
        assertEquals("开庭（改期）", text(detail, R.id.tv_agenda_detail_content));
        assertEquals(stamp(today, 10, 15), text(detail, R.id.tv_agenda_detail_start_time));
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_agenda_detail);
        // Only the "202" reminder remains, shown by its type name and time.
        assertEquals(11, rows.getChildCount());
        viewWithText(rows, "邮件提醒 " + stamp(today, 7, 0));
    }

    /** the contents of the agendas the sorted view shows, group by group */
    static List<String> sorted(AgendaSortActivity sort) {
        // Flattens the agendas of every group in group order; with no adapter yet, the result is
        // empty.
        ExpandableListAdapter adapter = ((android.widget.ExpandableListView) sort.findViewById(R.id.el_agenda_sort))
                .getExpandableListAdapter();
        List<String> contents = new ArrayList<String>();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (AgendaListRes a : ((AgendaSortRes) adapter.getGroup(g)).agendaList) {
                contents.add(a.content);
            }
        }
        return contents;
    }

    /**
     * The title's parent opens the sort dialog, and the given row id picks the grouping.
     */
    static void sortBy(AgendaSortActivity sort, int row) {
        ((View) sort.findViewById(R.id.tv_agenda_title).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Test
    public void sortedViewGroupsByDayWeekAndMonthAndReloadsAfterAnAdd() throws Exception {
        Calendar today = Calendar.getInstance(), next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Tomorrow when today is Sunday, else yesterday, so both days share one Sunday-first week.
        Calendar sameWeek = plusDays(today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : -1);
        // Seven days forward from the 14th or earlier, back from later days, stays in this month:
        // the 14th gives the 21st and the 15th gives the 8th.
        Calendar sameMonth = plusDays(today.get(Calendar.DAY_OF_MONTH) <= 14 ? 7 : -7);
        MainActivity main = startProgram("zhang", "123456");
        seed("今天的会", stamp(today, 10, 0), "Y", null);
        seed("同周的会", stamp(sameWeek, 10, 0), "Y", null);
        seed("同月的会", stamp(sameMonth, 10, 0), "Y", null);
        seed("下月的会", stamp(next, 10, 0), "Y", null);
        AgendaManageActivity manage = openAgenda(main);
        manage.findViewById(R.id.header_right_btn).performClick();
        AgendaSortActivity sort = launch(nextStarted(manage));
        // The sorted view opens grouped by day, so it shows only today's agenda.
        waitFor(() -> sorted(sort).equals(Arrays.asList("今天的会")));

        sortBy(sort, R.id.ll_sort_by_week);
        assertEquals(sort.getString(R.string.sort_by_week), text(sort, R.id.tv_agenda_title));
        // Grouped by week, it shows today's agenda and the same-week one.
        waitFor(() -> sorted(sort).size() == 2 && sorted(sort).containsAll(Arrays.asList("今天的会", "同周的会")));
        sortBy(sort, R.id.ll_sort_by_month);
        waitFor(() -> sorted(sort).contains("同月的会"));
        // Next month's agenda is outside this month's groups.
        assertFalse(sorted(sort).contains("下月的会"));

        sort.findViewById(R.id.iv_agenda_sort__add).performClick();
        Intent addIntent = nextStarted(sort);
        AgendaAddActivity add = launch(addIntent);
        ((EditText) add.findViewById(R.id.et_agenda_content)).setText("新加的会");
        // Only content is entered; no time is picked here.
        add.findViewById(R.id.header_right_btn).performClick();
        waitFor(add::isFinishing);
        // Handing back the add screen's result makes the sorted view reload, still grouped by
        // month.
        shadowOf(sort).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> sorted(sort).contains("新加的会"));
        assertTrue(sorted(sort).contains("同月的会"));
    }
}
