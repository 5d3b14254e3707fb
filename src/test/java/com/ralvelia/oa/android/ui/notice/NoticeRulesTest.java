/*
 * Drives the notice screens under Robolectric and checks their rules: voting, enrolling, replying,
 * searching and the publish form. Each test logs in through the helpers of NoticeTestSupport, or
 * of NoticeJobsTest for the personal notice screen. It waits until the list holds enough rows,
 * then opens a detail by its title and acts on the header view that detailHead builds. Every
 * outcome is read from view state, from a started activity, or from the toast that waitForToast
 * waits for.
 */
package com.ralvelia.oa.android.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.OfficeNoticeOptionsBean;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.notice.add.common.CommonNoticeAddActivity;
import com.ralvelia.oa.android.ui.notice.common.MyNoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the notice jobs rest on: vote deadline and choice limits, enrol toggle, reply count, search, form checks. */
public class NoticeRulesTest extends NoticeTestSupport {

    /**
     * Reads the Boolean tag a vote option row keeps on its checkbox image; a row with no tag makes
     * the unboxing throw NullPointerException.
     */
    static boolean checked(LinearLayout options, int i) {
        return (Boolean) options.getChildAt(i).findViewById(R.id.checkbox_iv).getTag();
    }

    @Test
    public void voteClosesAtItsDeadlineAndSingleChoiceKeepsOneOption() throws Exception {
        // Switches to the vote tab and waits until at least three vote notices are listed, so all
        // three titles opened below can be found.
        MyNoticeActivity my = NoticeJobsTest.myNotices("li", "654321");
        my.findViewById(R.id.vote_notice_tv).performClick();
        ListView lv = rows(my, 3);

        // A vote past its deadline shows the closed label and hides the vote button.
        View head = detailHead(openRow(my, lv, "年度优秀部门评选"));
        assertEquals(View.VISIBLE, head.findViewById(R.id.close_tv).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.button).getVisibility());

        head = detailHead(openRow(my, lv, "年会地点投票"));
        // Submitting with no option chosen is refused with a toast before any choice is made.
        head.findViewById(R.id.button).performClick();
        waitForToast("请选择投票选项");
        LinearLayout options = (LinearLayout) head.findViewById(R.id.vote_option_ll);
        // In a single-choice vote, tapping the second option clears the first, so only index 1
        // stays checked.
        options.getChildAt(0).findViewById(R.id.vote_option_info_ll).performClick();
        options.getChildAt(1).findViewById(R.id.vote_option_info_ll).performClick();
        assertEquals(false, checked(options, 0));
        assertEquals(true, checked(options, 1));

        head = detailHead(openRow(my, lv, "团建活动投票"));
        options = (LinearLayout) head.findViewById(R.id.vote_option_ll);
        // In a multiple-choice vote both taps stay checked, and submitting updates the participant
        // line of the same header view.
        options.getChildAt(0).findViewById(R.id.vote_option_info_ll).performClick();
        options.getChildAt(1).findViewById(R.id.vote_option_info_ll).performClick();
        assertEquals(true, checked(options, 0));
        assertEquals(true, checked(options, 1));
        head.findViewById(R.id.button).performClick();
        waitForToast("投票成功!");
        assertEquals("多选投票(参与投票  2人)", text(head, R.id.vote_option_top_tv));
    }

    @Test
    public void enrolTwiceWithdraws() throws Exception {
        MyNoticeActivity my = NoticeJobsTest.myNotices("li", "654321");
        Activity detail = openRow(my, rows(my, 1), "关于年度体检的通知");
        GridView grid = (GridView) detailHead(detail).findViewById(R.id.gridView);
        // Taps the first enrol option with no item view; the first tap enrols and the second
        // withdraws.
        grid.performItemClick(null, 0, 0);
        waitForToast("报名\"参加\"成功");
        grid.performItemClick(null, 0, 0);
        waitForToast("取消\"参加\"成功");
        // Relaunches the detail from its own intent, so the enrol state comes from a fresh load
        // and not from the views already on screen.
        grid = (GridView) detailHead(launch(detail.getIntent())).findViewById(R.id.gridView);
        assertEquals(0, ((OfficeNoticeOptionsBean) grid.getAdapter().getItem(0)).ifenroll);
    }

    @Test
    public void managerReplyCountsOnAndAnEmptyReplyIsRefused() throws Exception {
        MainActivity main = login("zhang", "123456");
        Activity detail = openRow(main, rows(main, 1), "关于年度体检的通知");
        View head = detailHead(detail);
        // The manager sees the reply count in the header, and it rises from 1 to 2 after one
        // accepted reply.
        assertEquals("1条回复", text(head, R.id.reply_count));
        head.findViewById(R.id.replyBtn).performClick();
        // A reply of a single space counts as empty and is refused; the panel is looked up again
        // before the second send.
        send(replyPanel(), " ");
        waitForToast("请输入内容或选择文件");
        send(replyPanel(), "需要空腹");
        waitForToast("回复成功!");
        assertEquals("2条回复", text(head, R.id.reply_count));
    }

    @Test
    public void anonymousVoteHidesItsVoters() throws Exception {
        MainActivity main = login("zhang", "123456");
        // Waits for the main list before switching tabs, so the tab click lands on a loaded
        // screen.
        rows(main, 1);
        main.findViewById(R.id.vote_notice_tv).performClick();
        Activity detail = openRow(main, rows(main, 3), "年度优秀部门评选");
        ((LinearLayout) detailHead(detail).findViewById(R.id.vote_option_ll)).getChildAt(0).performClick();
        waitForToast("当前公告是匿名投票，不能查看投票详情");
        // Tapping an option of an anonymous vote only shows a toast; no voter screen is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void openSearchShowsNothingUntilAWordIsGiven() throws Exception {
        MyNoticeActivity my = NoticeJobsTest.myNotices("li", "654321");
        ListView lv = rows(my, 5);
        my.findViewById(R.id.search_iv).performClick();
        // The sleep gives delayed or background work time to finish, and idle then runs whatever
        // it posted to the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening search empties the list until a word is searched.
        assertEquals(0, lv.getAdapter().getCount());
        ((EditText) my.findViewById(R.id.search_et)).setText("体检");
        my.findViewById(R.id.search_tv).performClick();
        waitFor(() -> titles(lv).size() == 1);
        my.findViewById(R.id.search_left_iv).performClick();
        // Leaving search brings the full list back, again holding at least five rows.
        rows(my, 5);
    }

    @Test
    public void publishingNeedsTitleContentRecipientsAndTwoVoteOptions() throws Exception {
        MainActivity main = login("zhang", "123456");
        rows(main, 1);
        main.findViewById(R.id.add_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button opens a dialog, and its plain-notice entry starts the add screen that
        // nextStarted returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_add_tv).performClick();
        CommonNoticeAddActivity add = launch(nextStarted(main));
        View publish = add.findViewById(R.id.body_title_right_btn);
        // The publish checks run in a fixed order: title, then content, then recipients, with one
        // toast for each missing field.
        publish.performClick();
        waitForToast("请输入标题");
        ((EditText) add.findViewById(R.id.title_et)).setText("周五消防演练");
        publish.performClick();
        waitForToast("请输入内容");
        ((EditText) add.findViewById(R.id.content_et)).setText("周五上午十点演练");
        publish.performClick();
        waitForToast("请选择公告对象");

        // A vote form filled with a single option is refused until it has at least two.
        CommonNoticeAddActivity vote = NoticeJobsTest.fillForm(main, R.id.vote_add_tv, "合伙人会议表决", "同意");
        vote.findViewById(R.id.body_title_right_btn).performClick();
        waitForToast("请至少选择两个投票选项");
    }
}
