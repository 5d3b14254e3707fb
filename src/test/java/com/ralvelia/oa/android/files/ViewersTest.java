/*
 * Tests each viewer a downloaded attachment opens, chosen by extension: presentation, word, pdf,
 * picture, recording, text, and a fallback for unsupported types. Before each test, setup empties
 * the download folder and logs in, so every openAttachment downloads afresh. The returned intent
 * is then either launched to drive the viewer or only inspected, as the pdf test does. The picture
 * and recording viewers are also opened as previews of files picked for upload, where the header
 * button and its dialog return a delete result carrying the position.
 */
package com.ralvelia.oa.android.files;

import static com.ralvelia.oa.android.files.OpenAttachmentTest.FILES;
import static com.ralvelia.oa.android.files.OpenAttachmentTest.openAttachment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;
import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.PlayMusicActivity;
import com.ralvelia.oa.android.ui.ShowFileNotOpenActivity;
import com.ralvelia.oa.android.ui.ShowImageActivity;
import com.ralvelia.oa.android.ui.ShowTxtActivity;
import com.ralvelia.oa.android.util.DownFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** F2–F6: the viewers of a downloaded attachment. */
public class ViewersTest extends AppTestSupport {

    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // Cleared before login, so no copy from an earlier test is reused.
        OpenAttachmentTest.deleteAll(new File(DownFileUtil.accessoryFile));
        main = startProgram("zhang", "123456");
    }

    /** the first text view under the view */
    private static TextView textIn(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = textIn(g.getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static String shown(Activity a, int id) {
        // Reading the first text under an id lets containers, not only text views, be looked up.
        return textIn(a.findViewById(id)).getText().toString();
    }

    @Test
    public void presentationShowsItsPageAndSharesTheFile() throws Exception {
        PowerpointActivity ppt = launch(openAttachment(main, "ppt1", "庭审提纲.pptx"));
        // The page indicator arrives as a "1/N" toast. String.valueOf turns a missing toast into
        // "null", so the check is safe to run before any toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("1/"));
        assertEquals("庭审提纲.pptx", shown(ppt, R.id.tv_title));

        ppt.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the actual send intent is carried inside its EXTRA_INTENT.
        Intent send = shadowOf(ppt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shares the local file as the stream and the server URL as the text.
        assertEquals(Uri.fromFile(new File(DownFileUtil.accessoryFile + "ppt1.pptx")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(FILES + "ppt1.pptx", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void protectedDocumentAsksForItsPasswordAndClosesOnAWrongOne() throws Exception {
        WordActivity doc = launch(openAttachment(main, "enc1", "保密协议.docx"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入密码:", shadowOf(ask).getTitle().toString());
        // Confirming without a password counts as a wrong one: a toast appears and the document
        // screen finishes.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("密码错误");
        assertTrue(doc.isFinishing());
    }

    @Test
    public void pdfGoesToTheReaderWithItsFile() throws Exception {
        Intent pdf = openAttachment(main, "pdf1", "代理合同.pdf");
        // The pdf reader is not launched; only the intent aimed at it is checked.
        assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // Canonical paths are compared, so different spellings of the same file still match.
        assertEquals(new File(DownFileUtil.accessoryFile, "pdf1.pdf").getCanonicalPath(),
                new File(pdf.getData().getPath()).getCanonicalPath());
        assertEquals("代理合同.pdf", pdf.getStringExtra("note_name"));
    }

    @Test
    public void pictureIsShownAndAPickedOneCanBeDropped() throws Exception {
        ShowImageActivity image = launch(openAttachment(main, "jpg1", "现场照片.jpg"));
        ImageView picture = (ImageView) ((ViewGroup) image.findViewById(R.id.activity_content_lay)).getChildAt(0);
        // The decoded bitmap keeps the served picture's 64-pixel width.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The delete control is hidden when viewing an attachment.
        assertEquals(View.INVISIBLE, image.findViewById(R.id.body_title_right_fl).getVisibility());

        // a picture picked for upload, as the attachment strips open it
        Intent preview = new Intent(main, ShowImageActivity.class);
        preview.putExtra("filePath", DownFileUtil.accessoryFile + "jpg1.jpg");
        preview.putExtra("name", "jpg1.jpg");
        // With showType 1 the header button deletes, and position 2 comes back in the result.
        preview.putExtra("showType", 1);
        preview.putExtra("position", 2);
        ShowImageActivity picked = launch(preview);
        picked.findViewById(R.id.header_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picked).getResultCode());
        assertEquals(2, shadowOf(picked).getResultIntent().getIntExtra("position", -1));
        assertTrue(shadowOf(picked).getResultIntent().getBooleanExtra("delete", false));
    }

    @Test
    public void voicePlaysAndPausesAndLeavesTheAudioModeNormal() throws Exception {
        Intent intent = openAttachment(main, "amr1", "当事人录音.amr");
        // Registers a 65000 ms duration for the downloaded path so the shadow player can prepare
        // it. 65 s is shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("filePath")),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        PlayMusicActivity player = launch(intent);
        AudioManager am = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("01:05", shown(player, R.id.tv_duration_music));
        // The player opens in MODE_IN_CALL. The button toggles to normal and back, and finishing
        // restores normal.
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        player.findViewById(R.id.btn_play_music).performClick();
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        player.findViewById(R.id.btn_play_music).performClick();
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        player.finish();
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());

        // a recording picked for upload is dropped as a picked picture is
        PlayMusicActivity picked = launch(new Intent(intent).putExtra("from", 5).putExtra("position", 1));
        picked.findViewById(R.id.header_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picked).getResultCode());
        assertEquals(1, shadowOf(picked).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void textIsShownAndOtherFilesOfferAnotherApp() throws Exception {
        ShowTxtActivity txt = launch(openAttachment(main, "txt1", "情况说明.txt"));
        // The text file's full contents are shown in the content area.
        assertEquals("关于本案证据提交情况的说明\n证据已于本周提交法院。", shown(txt, R.id.activity_content_lay));
        assertEquals("情况说明.txt", shown(txt, R.id.body_title));

        ShowFileNotOpenActivity other = launch(openAttachment(main, "zip1", "卷宗材料.zip"));
        // The unsupported-file screen names the extension it cannot open.
        assertTrue(shown(other, R.id.activity_content_lay).contains("暂不支持打开.zip文件"));
        // The button is found by its label and opens the file in another app.
        viewWithText(other.findViewById(R.id.activity_content_lay), "用其他应用打开").performClick();
        Intent view = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(DownFileUtil.accessoryFile + "zip1.zip")), view.getData());
        // A type is set, so other apps can match the file by MIME type.
        assertNotNull(view.getType());
    }
}
