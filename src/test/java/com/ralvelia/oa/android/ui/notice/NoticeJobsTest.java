/*
 * Walks the notice jobs end to end, and each test logs in afresh. Readers view notices in tabs
 * with paging and search, enrol, vote, reply with text, pictures, files and voice, and reply to a
 * reply. The publishing account sees its notices, who enrolled or voted, and publishes common and
 * vote notices. Many checks reopen a screen with launch(detail.getIntent()) to see what the server
 * kept rather than what the open screen shows. fillForm and publish share the publishing path: the
 * first fills the form and picks recipients, and the second submits it and feeds the result back
 * to the main screen, whose list then shows the new notice.
 */
package com.ralvelia.oa.android.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.OfficeNoticeOptionsBean;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.notice.add.common.CommonNoticeAddActivity;
import com.ralvelia.oa.android.ui.notice.add.vote.VoteNoticeAddActivity;
import com.ralvelia.oa.android.ui.notice.common.CommonNoticeDetailActivity;
import com.ralvelia.oa.android.ui.notice.common.MyNoticeActivity;
import com.ralvelia.oa.android.ui.notice.common.VoteNoticeDetailActivity;
import com.ralvelia.oa.android.ui.notice.manager.ManagerNoticeDetailActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** N1–N9: the notice jobs, each from the program's start. */
public class NoticeJobsTest extends NoticeTestSupport {

    /**
     * Logs in with the given account and opens the notices menu entry, returning the reader's
     * notice list.
     */
    static MyNoticeActivity myNotices(String account, String password) throws Exception {
        return openMenu(login(account, password), "所务", "我的公告");
    }

    @Test
    public void n1MyNoticesInTabsWithSearchAndPaging() throws Exception {
        MainActivity main = login("li", "654321");
        clickTab(main, "所务");
        // the unread notices on the menu row
        View row = (View) viewWithText(main.findViewById(R.id.main_content), "我的公告").getParent().getParent();
        // The label's row is two parents up; its right-hand text shows the unread count for this
        // account.
        waitFor(() -> "9".equals(text(row, R.id.right_tv)));
        MyNoticeActivity my = openMenu(main, "所务", "我的公告");
        // five a page; the second page comes once the end of the list shows
        ListView lv = rows(my, 5);
        lv.setSelection(4);
        rows(my, 6);
        assertEquals("关于年度体检的通知", titles(lv).get(0));
        assertEquals("春节值班安排", titles(lv).get(5));

        my.findViewById(R.id.vote_notice_tv).performClick();
        ListView votes = rows(my, 3);
        // The vote tab lists three votes, in the order given.
        assertEquals(Arrays.asList("年会地点投票", "团建活动投票", "年度优秀部门评选"), titles(votes));

        // The search box is opened first, then filled; the search button filters the vote tab down
        // to the single matching title.
        my.findViewById(R.id.search_iv).performClick();
        ((EditText) my.findViewById(R.id.search_et)).setText("团建");
        my.findViewById(R.id.search_tv).performClick();
        waitFor(() -> titles(votes).equals(Arrays.asList("团建活动投票")));
    }

    @Test
    public void n2ReadACommonNoticeAndEnrol() throws Exception {
        MyNoticeActivity my = myNotices("li", "654321");
        CommonNoticeDetailActivity detail = openRow(my, rows(my, 1), "关于年度体检的通知");
        View head = detailHead(detail);
        assertEquals("行政部", text(head, R.id.department_tv));
        assertTrue(text(head, R.id.content_tv).contains("市第一医院"));

        ((GridView) head.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // The click just before passes a null view and position 0; the toast quotes the option
        // chosen.
        waitForToast("报名\"参加\"成功");
        // the server keeps it
        GridView grid = (GridView) detailHead(launch(detail.getIntent())).findViewById(R.id.gridView);
        // Reopened from the same intent, the grid's first option comes from the server with its
        // enrolled flag set to 1.
        assertEquals("参加", ((OfficeNoticeOptionsBean) grid.getAdapter().getItem(0)).options);
        assertEquals(1, ((OfficeNoticeOptionsBean) grid.getAdapter().getItem(0)).ifenroll);
    }

    @Test
    public void n3VoteThenSeeTheResults() throws Exception {
        MyNoticeActivity my = myNotices("li", "654321");
        my.findViewById(R.id.vote_notice_tv).performClick();
        VoteNoticeDetailActivity detail = openRow(my, rows(my, 3), "年会地点投票");
        View head = detailHead(detail);
        // Before voting, no one has taken part; picking the second option and pressing the button
        // makes the count 1.
        assertEquals("单选投票(参与投票  0人)", text(head, R.id.vote_option_top_tv));
        LinearLayout options = (LinearLayout) head.findViewById(R.id.vote_option_ll);
        options.getChildAt(1).findViewById(R.id.vote_option_info_ll).performClick();
        head.findViewById(R.id.button).performClick();
        waitForToast("投票成功!");
        assertEquals("单选投票(参与投票  1人)", text(head, R.id.vote_option_top_tv));
        // Right after voting, the screen shows one decimal place, 100.0%.
        assertEquals("1票       100.0%", text(options.getChildAt(1), R.id.option_num_tv));

        // opened again: the results from the server, no second vote
        head = detailHead(launch(detail.getIntent()));
        // Reopened, the vote button is hidden, since this account has voted.
        assertEquals(View.GONE, head.findViewById(R.id.button).getVisibility());
        options = (LinearLayout) head.findViewById(R.id.vote_option_ll);
        // The server's figures carry two decimal places: one vote of one is 100.00%, and the
        // untouched first option is 0 votes, 0.00%.
        assertEquals("1票       100.00%", text(options.getChildAt(1), R.id.option_num_tv));
        assertEquals("0票       0.00%", text(options.getChildAt(0), R.id.option_num_tv));
    }

    @Test
    public void n4ReplyWithTextPicturesFilesAndVoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyNoticeActivity my = myNotices("li", "654321");
        ListView list = rows(my, 1);
        CommonNoticeDetailActivity detail = openRow(my, list, "关于年度体检的通知");
        View head = detailHead(detail);
        // The reply count goes from 1 to 2, and the list row behind the detail updates as well.
        assertEquals("1条回复", text(head, R.id.reply_count));
        head.findViewById(R.id.replyBtn).performClick();
        send(replyPanel(), "已收到");
        waitForToast("回复成功!");
        assertEquals("2条回复", text(head, R.id.reply_count));
        // the list behind counts it too
        assertEquals("2条回复", text(list.getAdapter().getView(0, null, list), R.id.reply_count_tv));
        // The newest reply is row 0.
        assertEquals("已收到", text(replyRow(detail, 0), R.id.replycontent_tv));

        // a picture from the album and a document, then a voice message sends them together
        head.findViewById(R.id.replyBtn).performClick();
        // The attachment panel opens the album, whose started intent is answered below.
        Dialog panel = replyPanel();
        panel.findViewById(R.id.file_add_btn).performClick();
        panel.findViewById(R.id.picture_btn).performClick();
        Intent album = nextStarted(detail);
        File dir = new File(DownFileUtil.accessoryFile);
        dir.mkdirs();
        File picture = new File(dir, "体检单.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 PNG is written so the picked picture path points at a readable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = picture.getPath();
        Bimp.tempSelectBitmap.clear();
        // The picked picture is put into Bimp.tempSelectBitmap, a static list, because the album
        // is answered with RESULT_OK and a null intent; the list is cleared first so earlier tests
        // leave nothing in it, and cleared after delivery.
        Bimp.tempSelectBitmap.add(item);
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, null);
        Bimp.tempSelectBitmap.clear();
        panel.findViewById(R.id.btn_choose_files).performClick();
        Intent chooser = nextStarted(detail);
        File doc = new File(dir, "预约单.txt");
        Files.write(doc.toPath(), "周三上午".getBytes("UTF-8"));
        // The chooser is answered with code 0 and a CHOOSE_FILE list holding the document's path.
        shadowOf(detail).receiveResult(chooser, 0,
                new Intent().putStringArrayListExtra("CHOOSE_FILE", new ArrayList<String>(Arrays.asList(doc.getPath()))));

        // The speak button switches the panel to voice input; pressing its talk view starts
        // recording.
        panel.findViewById(R.id.speak_btn).performClick();
        View talk = panel.findViewById(R.id.input_speak);
        long before = System.currentTimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long after = System.currentTimeMillis();
        // what the microphone records (the recording is named by the time it starts)
        for (long t = before; t <= after; t++) {
            // The start time falls between before and after, so a file is written for every
            // millisecond in that range, and whichever name the recording takes exists.
            Files.write(new File(dir, t + ".amr").toPath(), "#!AMR\n".getBytes("ISO-8859-1"));
        }
        // The press is held for 1100 ms in both wall-clock and looper time before release.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Earlier toasts are cleared so the wait below sees only the toast caused by the release.
        ShadowToast.reset();
        // Releasing sends the voice message together with the picture and document already
        // attached.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitForToast("回复成功!");
        assertEquals("3条回复", text(head, R.id.reply_count));

        // the server keeps the three attachments
        Activity again = launch(detail.getIntent());
        detailHead(again);
        LinearLayout annex = (LinearLayout) replyRow(again, 0).findViewById(R.id.annex_ll);
        // Three attachments on the newest reply: the picture, the document and the recording.
        assertEquals(3, annex.getChildCount());
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            names.add(text(annex.getChildAt(i), R.id.tv_record_attach_filename));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("体检单.png", "预约单.txt")));
        // The recording's name is not fixed, so any of the three names ending in .amr is accepted.
        assertTrue(names.toString(), names.get(0).endsWith(".amr") || names.get(1).endsWith(".amr") || names.get(2).endsWith(".amr"));
    }

    @Test
    public void aReplySendsTwoFilesOfOneNameFromTwoFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyNoticeActivity my = myNotices("li", "654321");
        CommonNoticeDetailActivity detail = openRow(my, rows(my, 1), "关于年度体检的通知");
        detailHead(detail).findViewById(R.id.replyBtn).performClick();
        Dialog panel = replyPanel();
        panel.findViewById(R.id.file_add_btn).performClick();
        panel.findViewById(R.id.btn_choose_files).performClick();
        Intent chooser = nextStarted(detail);
        ArrayList<String> paths = new ArrayList<String>();
        for (String folder : new String[] { "一月", "二月" }) {
            // Two folders are made by appending a folder name to DownFileUtil.accessoryFile, and
            // each holds a file of the same name with different content.
            File doc = new File(DownFileUtil.accessoryFile + folder, "体检报告.txt");
            doc.getParentFile().mkdirs();
            Files.write(doc.toPath(), folder.getBytes("UTF-8"));
            paths.add(doc.getPath());
        }
        shadowOf(detail).receiveResult(chooser, 0, new Intent().putStringArrayListExtra("CHOOSE_FILE", paths));
        send(panel, "两次的报告");
        waitForToast("回复成功!");
        // Both files arrive as separate attachments on the newest reply, although their names are
        // the same.
        assertEquals(2, ((LinearLayout) replyRow(detail, 0).findViewById(R.id.annex_ll)).getChildCount());
    }

    @Test
    public void n5ReplyToAReply() throws Exception {
        MyNoticeActivity my = myNotices("li", "654321");
        CommonNoticeDetailActivity detail = openRow(my, rows(my, 1), "关于年度体检的通知");
        detailHead(detail);
        replyRow(detail, 0).performClick();
        Dialog panel = replyPanel();
        // Tapping a reply opens the panel with a hint quoting that reply's author.
        assertEquals("回复\"王芳\"", ((EditText) panel.findViewById(R.id.input_et)).getHint().toString());
        send(panel, "需要空腹");
        waitForToast("回复成功!");

        Activity again = launch(detail.getIntent());
        detailHead(again);
        LinearLayout subs = (LinearLayout) replyRow(again, 0).findViewById(R.id.sub_reply_ll);
        // Reopened, the sub-reply shows as the replier, then the replied-to author, then the text.
        assertEquals("李华 回复 王芳：需要空腹", text(subs.getChildAt(0), R.id.sub_reply_tv));
    }

    @Test
    public void n6NoticeManagementListOnTheMainScreen() throws Exception {
        MainActivity main = login("zhang", "123456");
        // the 公告 tab is the first one: the notices this user published
        ListView lv = rows(main, 5);
        // The first tab on the main screen lists the notices this account published, five a page,
        // with the sixth on page two.
        assertEquals("关于年度体检的通知", titles(lv).get(0));
        lv.setSelection(4);
        assertEquals("春节值班安排", titles(rows(main, 6)).get(5));
        main.findViewById(R.id.vote_notice_tv).performClick();
        // The vote tab shows the same three votes as the reader's list.
        assertEquals(Arrays.asList("年会地点投票", "团建活动投票", "年度优秀部门评选"), titles(rows(main, 3)));
    }

    @Test
    public void n7ManagerSeesWhoEnrolledAndWhoVoted() throws Exception {
        MainActivity main = login("zhang", "123456");
        ManagerNoticeDetailActivity detail = openRow(main, rows(main, 1), "关于年度体检的通知");
        View head = detailHead(detail);
        // For a common notice, the manager's option area is headed as the enrolment summary, and
        // its first option has the single enrolment at 100.00%.
        assertEquals("报名情况", text(head, R.id.vote_option_top_tv));
        LinearLayout options = (LinearLayout) head.findViewById(R.id.vote_option_ll);
        assertEquals("1票       100.00%", text(options.getChildAt(0), R.id.option_num_tv));
        options.getChildAt(0).performClick();
        Activity enrolled = launch(nextStarted(detail));
        // The enrolled list has a header row at position 0, a plain TextView with the count, and
        // one person row after it.
        ListView names = rows(enrolled, 2);
        assertEquals("1人报名", ((TextView) names.getAdapter().getView(0, null, names)).getText().toString());
        assertEquals("王芳", text(names.getAdapter().getView(1, null, names), R.id.username_tv));

        main.findViewById(R.id.vote_notice_tv).performClick();
        detail = openRow(main, rows(main, 3), "团建活动投票");
        head = detailHead(detail);
        assertEquals("多选投票(参与投票  1人)", text(head, R.id.vote_option_top_tv));
        ((LinearLayout) head.findViewById(R.id.vote_option_ll)).getChildAt(0).performClick();
        // For a multi-choice vote, clicking an option opens the list of voters, laid out like the
        // enrolled list.
        Activity voters = launch(nextStarted(detail));
        names = rows(voters, 2);
        assertEquals("1人投票", ((TextView) names.getAdapter().getView(0, null, names)).getText().toString());
        assertEquals("王芳", text(names.getAdapter().getView(1, null, names), R.id.username_tv));
    }

    /** fills the publishing form: title, content, department 非诉部, everyone as recipients, the named options */
    static <T extends CommonNoticeAddActivity> T fillForm(MainActivity main, int kindTv, String title, String... options)
            throws Exception {
        // The add icon opens a dialog of notice kinds; kindTv picks the kind, and its started
        // intent is launched as the form.
        main.findViewById(R.id.add_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(kindTv).performClick();
        T add = launch(nextStarted(main));
        LinearLayout optionLl = (LinearLayout) add.findViewById(R.id.option_ll);
        Spinner department = (Spinner) add.findViewById(R.id.department_sp);
        // Waits for the five options and the department list, then selects department position 1.
        waitFor(() -> optionLl.getChildCount() == 5 && department.getAdapter() != null);
        ((EditText) add.findViewById(R.id.title_et)).setText(title);
        ((EditText) add.findViewById(R.id.content_et)).setText(title + "，请大家知悉。");
        department.setSelection(1);
        // Clicks each option checkbox whose text is one of the named options, so only those become
        // the notice's choices.
        for (int i = 0; i < optionLl.getChildCount(); i++) {
            CheckBox option = (CheckBox) optionLl.getChildAt(i);
            if (Arrays.asList(options).contains(option.getText().toString())) {
                option.performClick();
            }
        }
        add.findViewById(R.id.select_user_tv).performClick();
        Intent pick = nextStarted(add);
        Activity users = launch(pick);
        rows(users, 4);
        // Check-all then confirm picks every user; the recipients are fed back and shown joined
        // with 、, four in all.
        users.findViewById(R.id.check_all_ck).performClick();
        users.findViewById(R.id.sure_btn).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals("李华、王芳、张明、赵强", text(add.getWindow().getDecorView(), R.id.select_user_tv));
        return add;
    }

    /** publishes the form and hands its answer back to the main screen */
    static void publish(MainActivity main, CommonNoticeAddActivity add) throws Exception {
        // Submits from the title bar; the form finishes with RESULT_OK, and its result intent is
        // delivered to the main screen against the form's own intent.
        add.findViewById(R.id.body_title_right_btn).performClick();
        waitFor(add::isFinishing);
        waitForToast("发布成功");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(main).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void n8PublishACommonNotice() throws Exception {
        MainActivity main = login("zhang", "123456");
        // Lets the main list load before the form is opened.
        rows(main, 1);
        CommonNoticeAddActivity add = fillForm(main, R.id.notice_add_tv, "周五消防演练", "参加", "不参加");
        publish(main, add);
        ListView lv = rows(main, 6);
        // The new notice heads the list, which now holds six.
        assertEquals("周五消防演练", titles(lv).get(0));
        // the department reaches the server (it answers the department's name)
        assertEquals("非诉部", text(lv.getAdapter().getView(0, null, lv), R.id.department_tv));

        MyNoticeActivity my = myNotices("li", "654321");
        CommonNoticeDetailActivity detail = openRow(my, rows(my, 2), "周五消防演练");
        GridView grid = (GridView) detailHead(detail).findViewById(R.id.gridView);
        // Two options were ticked, so the reader's grid shows two.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void n9PublishAVoteNotice() throws Exception {
        MainActivity main = login("zhang", "123456");
        rows(main, 1);
        main.findViewById(R.id.vote_notice_tv).performClick();
        rows(main, 3);
        VoteNoticeAddActivity add = fillForm(main, R.id.vote_add_tv, "合伙人会议表决", "同意", "反对", "弃权");
        // Turns on multiple choice, then sets the deadline through a date dialog followed by a
        // time dialog.
        add.findViewById(R.id.multi_rb).performClick();
        add.findViewById(R.id.last_time_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 0 is January and the deadline reads 2030-01-15.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish(main, add);
        // The vote tab grows from three to four, with the new vote first.
        ListView lv = rows(main, 4);
        assertEquals("合伙人会议表决", titles(lv).get(0));
        assertEquals("非诉部", text(lv.getAdapter().getView(0, null, lv), R.id.department_tv));

        MyNoticeActivity my = myNotices("li", "654321");
        my.findViewById(R.id.vote_notice_tv).performClick();
        View head = detailHead(openRow(my, rows(my, 4), "合伙人会议表决"));
        // The reader sees the multiple choice with no votes yet, the deadline at 18:00, and the
        // three options.
        assertEquals("多选投票(参与投票  0人)", text(head, R.id.vote_option_top_tv));
        assertEquals("(截止时间:2030-01-15 18:00)", text(head, R.id.notice_option_time));
        assertEquals(3, ((LinearLayout) head.findViewById(R.id.vote_option_ll)).getChildCount());
    }
}
