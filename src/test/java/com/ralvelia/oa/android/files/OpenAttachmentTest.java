/*
 * Tests opening a server attachment. A file row built by CommonUtil.createView is tapped, which
 * starts LoadingActivity. That screen downloads into DownFileUtil.accessoryFile and then opens a
 * viewer chosen by the file's extension. Every test starts from an emptied download folder.
 * served() fetches the server's bytes directly, so downloads can be compared byte for byte.
 * tapAttachment and openAttachment are reused by the other tests in this package.
 */
package com.ralvelia.oa.android.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.ui.LoadingActivity;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.DownFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** F1 open a server attachment, and the rules it rests on: the local copy, the download, the viewer by type. */
public class OpenAttachmentTest extends AppTestSupport {

    /**
     * The test server's file base URL. Files are named by attachment id plus extension.
     */
    static final String FILES = "https://oa-server.example/oa/files/";

    @Before
    public void emptyDownloadFolder() {
        // Emptying the folder forces the first open in each test to download.
        deleteAll(new File(DownFileUtil.accessoryFile));
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. A missing path
     * gives a null listing and a false delete, with no error raised.
     */
    static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    /**
     * The reference bytes for checking a local copy, read straight from the server URL.
     */
    static byte[] served(String name) throws Exception {
        try (InputStream in = new URL(FILES + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The row of a server file, as the notice, case and seal screens show it; a tap starts the download screen. */
    static LoadingActivity tapAttachment(Activity screen, String id, String name) throws Exception {
        FileBean bean = new FileBean();
        bean.allFileId = id;
        bean.name = name;
        // The format keeps the dot, so "起诉状.doc" gives ".doc". A name with no dot makes
        // lastIndexOf return -1, and substring then throws.
        bean.format = name.substring(name.lastIndexOf('.'));
        bean.size = 1024;
        View row = CommonUtil.createView(screen, bean);
        // The row shows the display name, not the attachment id.
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_record_attach_filename)).getText().toString());
        row.performClick();
        // Launches the download screen that the tap started.
        return launch(nextStarted(screen));
    }

    /** the viewer the download screen opened */
    static Intent openAttachment(Activity screen, String id, String name) throws Exception {
        return startedOnLeaving(tapAttachment(screen, id, name));
    }

    @Test
    public void attachmentRowDownloadsTheFileAndOpensItsViewer() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        Intent viewer = openAttachment(main, "doc1", "起诉状.doc");
        assertEquals("com.lanrobex.sdk.demo.WordActivity", viewer.getComponent().getClassName());
        assertEquals("起诉状.doc", viewer.getStringExtra("TITLE"));
        File local = new File(viewer.getStringExtra("FILE"));
        // The local copy is named by id plus extension (doc1 + .doc), not by the display name.
        assertEquals(new File(DownFileUtil.accessoryFile, "doc1.doc").getCanonicalPath(), local.getCanonicalPath());
        assertArrayEquals(served("doc1.doc"), Files.readAllBytes(local.toPath()));
        // The viewer follows the extension, so an .xls file opens a different activity.
        assertEquals("com.lanrobex.sdk.demo.ExcelActivity",
                openAttachment(main, "xls1", "证据清单.xls").getComponent().getClassName());
    }

    @Test
    public void localCopyIsKeptWhenItsMd5MatchesAndFetchedAgainWhenNot() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        File local = new File(DownFileUtil.accessoryFile, "txt1.txt");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), served("txt1.txt"));
        // Stamps a distinct modification time so that any rewrite of the file would show.
        local.setLastModified(1000000000000L);
        openAttachment(main, "txt1", "情况说明.txt");
        // The unchanged time shows that the matching copy was kept instead of being downloaded
        // again.
        assertEquals(1000000000000L, local.lastModified());

        // Different content breaks the md5 match, so the next open has to fetch the file again.
        Files.write(local.toPath(), "旧的内容".getBytes("UTF-8"));
        Intent viewer = openAttachment(main, "txt1", "情况说明.txt");
        assertEquals("com.ralvelia.oa.android.ui.ShowTxtActivity", viewer.getComponent().getClassName());
        assertArrayEquals(served("txt1.txt"), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void unknownFileAndFailedDownloadOpenNothing() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        LoadingActivity loading = tapAttachment(main, "nosuchfile", "不存在.doc");
        // An id the server does not know ends in a connection error toast, and no viewer is
        // started.
        waitFor(() -> main.getString(R.string.connect_error_value).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(loading).getNextStartedActivity());

        // Built by hand to pair a known id with a URL whose download fails.
        Intent intent = new Intent(main, LoadingActivity.class);
        intent.putExtra("format", ".doc");
        intent.putExtra("name", "丢失.doc");
        intent.putExtra("allFileId", "doc1");
        intent.putExtra("url", FILES + "missing.doc");
        LoadingActivity failed = launch(intent);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(failed).getNextStartedActivity());
        // After a failed download, the screen stays open.
        assertFalse(failed.isFinishing());
    }
}
