/*
 * Drives the seal-use (用章) audit and sealing screens end to end under Robolectric, logging in as
 * li, zhang or zhao in turn. Each test first builds its data through ChapterService: li files
 * applications, zhang approves some and zhao seals some. It then opens the menu screen, scrolls
 * until every page has loaded, opens a row's detail, and checks both the views and the record the
 * service stores. Two tests change the record behind an open detail screen to show that a call the
 * server refuses leaves the screen's form in place.
 */
package com.ralvelia.oa.android.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.service.ChapterService;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.office.chapter.audit.ChapterAuditDetailActivity;
import com.ralvelia.oa.android.ui.office.chapter.audit.ChapterAuditMainActivity;
import com.ralvelia.oa.android.ui.office.chapter.seal.ChapterSealMainActivity;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** O5 audit list, O6 approve or reject, O7 the seal keeper's list, O8 sealing with photos. */
public class ChapterAuditSealTest extends OfficeTestSupport {

    @Test
    public void theAuditorListsWhatAwaitsAuditAndWhatWasAudited() throws Exception {
        // li must be logged in before apply, because apply sends the application as the logged-in
        // user.
        startProgram("li", "654321");
        apply("出具律师函", "u1", "律师函.txt");
        String approved = apply("签订委托合同", "u1", "委托合同.txt");
        MainActivity main = switchUser("zhang", "123456");
        // The audit goes through the service rather than the screen, so only the first application
        // is still waiting and the badge counts 1 of the 2.
        ChapterService.chapterAudit(approved, "同意", true);
        assertEquals("1", badge(main, "所务", "work_chapteraudit"));

        ChapterAuditMainActivity screen = openMenu(main, "所务", "用章审批");
        // loaded keeps scrolling until the loading footer is gone, so rows counts every page, not
        // only the first.
        ListView list = loaded(screen);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals("出具律师函", text(row, R.id.content_tv));
        assertEquals("李华", text(row, R.id.chapter_status_tv));

        // The second tab holds the application already audited, marked by its background drawable.
        list = secondTab(screen);
        assertEquals(1, rows(list));
        // getCreatedFromResId tells which drawable resource produced the row's background.
        assertEquals(R.drawable.pass, shadowOf(row(list, 0).findViewById(R.id.image).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theAuditorApprovesWithAnOpinion() throws Exception {
        startProgram("li", "654321");
        String id = apply("出具律师函", "u1", "律师函.txt");
        MainActivity main = switchUser("zhang", "123456");
        ChapterAuditMainActivity screen = openMenu(main, "所务", "用章审批");
        final ListView list = loaded(screen);
        final ChapterAuditDetailActivity detail = open(screen, list, 0);
        // The audit form is added only once the server's answer has been handled, so the test
        // waits for it before typing.
        waitFor(() -> detail.findViewById(R.id.audit_content_et) != null);
        ((EditText) detail.findViewById(R.id.audit_content_et)).setText("同意，注意用印登记");
        detail.findViewById(R.id.pass_btn).performClick();
        // With an opinion filled in, the confirmation carries only the plain question; the next
        // test shows the longer wording for an empty opinion.
        assertEquals("您确定审核通过吗？", dialogText());
        confirm();

        // The form disappears when the audit succeeds, and the opinion and its result are then
        // shown in the content layout.
        waitFor(() -> detail.findViewById(R.id.audit_content_et) == null);
        View content = detail.findViewById(R.id.activity_content_lay);
        viewWithText(content, "同意，注意用印登记");
        viewWithText(content, "审核通过");
        // The list refreshes on its own and asynchronously, so the test waits until the one
        // waiting application has left it.
        waitFor(() -> rows(list) == 0);
        assertEquals(1, ChapterService.getChapterInfo(id).status);
    }

    @Test
    public void anAuditWithoutOpinionIsConfirmedAndOneTheServerRefusesChangesNothing() throws Exception {
        startProgram("li", "654321");
        String id = apply("出具律师函", "u1", "律师函.txt");
        MainActivity main = switchUser("zhang", "123456");
        ChapterAuditMainActivity screen = openMenu(main, "所务", "用章审批");
        ListView list = loaded(screen);
        final ChapterAuditDetailActivity detail = open(screen, list, 0);
        waitFor(() -> detail.findViewById(R.id.audit_content_et) != null);
        // decided meanwhile on another phone
        ChapterService.chapterAudit(id, "同意", true);

        detail.findViewById(R.id.pass_not_btn).performClick();
        // An empty opinion adds a warning line before the question.
        assertEquals("您没有填写任何审核意见，\n您确定审核不通过吗？", dialogText());
        confirm();
        // Waits until the progress dialog has closed before checking that nothing changed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("the audit form stays", detail.findViewById(R.id.audit_content_et));
        assertEquals(1, rows(list));
        // The status stays at the value the earlier approval gave, so the refused rejection
        // overwrote nothing.
        assertEquals(1, ChapterService.getChapterInfo(id).status);
    }

    @Test
    public void theSealKeeperListsWhatAwaitsTheSealAndWhatIsSealed() throws Exception {
        startProgram("li", "654321");
        String toSeal = apply("出具律师函", "u1", "律师函.txt");
        String sealed = apply("签订委托合同", "u1", "委托合同.txt");
        switchUser("zhang", "123456");
        // Both applications are approved with an empty opinion, so both reach the seal keeper.
        ChapterService.chapterAudit(toSeal, "", true);
        ChapterService.chapterAudit(sealed, "", true);
        MainActivity main = switchUser("zhao", "222222");
        // Seals one application directly through the service, with no photos and only the id and
        // zhao's login filled in, so exactly one is left to seal.
        assertNotNull(ChapterService.sealService(null, "zhao", "222222", null, sealed, null, null));
        assertEquals("1", badge(main, "所务", "work_chapterseal"));

        ChapterSealMainActivity screen = openMenu(main, "所务", "盖章");
        ListView list = loaded(screen);
        assertEquals(1, rows(list));
        assertEquals("出具律师函", text(row(list, 0), R.id.content_tv));
        // Rows still waiting for the seal have no background image.
        assertNull(row(list, 0).findViewById(R.id.image).getBackground());

        list = secondTab(screen);
        assertEquals(1, rows(list));
        assertEquals("签订委托合同", text(row(list, 0), R.id.content_tv));
        // Sealed rows carry the seal drawable.
        assertEquals(R.drawable.seal, shadowOf(row(list, 0).findViewById(R.id.image).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theSealKeeperSealsAnApprovedApplicationWithAPhoto() throws Exception {
        // The helper leaves zhang logged in, so the test switches to the seal keeper next.
        String id = approvedApplication();
        MainActivity main = switchUser("zhao", "222222");
        ChapterSealMainActivity screen = openMenu(main, "所务", "盖章");
        final ListView list = loaded(screen);
        final ChapterAuditDetailActivity detail = open(screen, list, 0);
        // file_add_btn appears only once the detail has loaded for the seal keeper.
        waitFor(() -> detail.findViewById(R.id.file_add_btn) != null);
        TextView seal = (TextView) detail.findViewById(R.id.header_right_btn);
        assertEquals("盖章", seal.getText().toString());
        addPhoto(detail);

        seal.performClick();
        waitFor(() -> "盖章成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the single photo added, the seal file field reads 1.
        assertEquals("1", text(detail, R.id.tv_sealfile));
        // After a successful seal, no more photos can be added.
        assertNull(detail.findViewById(R.id.file_add_btn));
        waitFor(() -> rows(list) == 0);
        ChapterApplyBean sealed = ChapterService.getChapterInfo(id);
        assertEquals(3, sealed.status);
        // The stored photo keeps the name that file() gave it.
        assertEquals("盖章照片.png", sealed.sealfilelist.get(0).name);
    }

    @Test
    public void aSealTheServerRefusesLeavesThePhotosAndTakesTheProgressAway() throws Exception {
        String id = approvedApplication();
        MainActivity main = switchUser("zhao", "222222");
        ChapterSealMainActivity screen = openMenu(main, "所务", "盖章");
        final ChapterAuditDetailActivity detail = open(screen, loaded(screen), 0);
        waitFor(() -> detail.findViewById(R.id.file_add_btn) != null);
        addPhoto(detail);
        // sealed meanwhile on another phone
        assertNotNull(ChapterService.sealService(null, "zhao", "222222", null, id, null, null));

        detail.findViewById(R.id.header_right_btn).performClick();
        waitFor(() -> "盖章失败".equals(ShadowToast.getTextOfLatestToast()));
        // Every dialog shown, the progress dialog included, must be closed after the failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        // The add button stays, so the seal can still be retried from the same screen.
        assertNotNull(detail.findViewById(R.id.file_add_btn));
    }

    /** an application of li's that zhang approved; zhang is logged in */
    private static String approvedApplication() throws Exception {
        // Each call restarts the program as li, so the application is built from a fresh login.
        startProgram("li", "654321");
        String id = apply("出具律师函", "u1", "律师函.txt");
        switchUser("zhang", "123456");
        ChapterService.chapterAudit(id, "", true);
        return id;
    }

    /** Picks a photo in the album for the seal. */
    private static void addPhoto(ChapterAuditDetailActivity detail) throws Exception {
        detail.findViewById(R.id.file_add_btn).performClick();
        // Tapping add reveals the bottom buttons that hold the album choice.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_btns).getVisibility());
        detail.findViewById(R.id.picture_btn).performClick();
        // picture_btn starts the album screen; the intent is captured so that its result can be
        // returned by hand.
        Intent album = nextStarted(detail);
        ImageItem photo = new ImageItem();
        photo.imagePath = file("盖章照片.png").getPath();
        // Bimp.tempSelectBitmap is a static list shared across screens and tests; clearing it
        // keeps a photo from an earlier test out of this selection.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(photo);
        // The result carries no data because the chosen photo travels through Bimp, not through
        // the intent.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, null);
        // Runs the work that the result posted on the main looper before the gallery's visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gally).getVisibility());
    }
}
