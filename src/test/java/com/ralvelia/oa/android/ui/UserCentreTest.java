/*
 * Signs in, writes a small PNG to the cache directory, then runs the user-centre presenter calls
 * one after another against the server through the call helper, which waits until onPostRun hands
 * back a value. Order matters: the password change must succeed and be saved in the session before
 * the later calls. The closing login uses the new password, and the head URL it returns names the
 * file the MD5 query asks about.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.LoginActionRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.util.FileUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** S12: the user-centre presenter calls that have no screen reach the server and return its answer. */
public class UserCentreTest extends AppTestSupport {

    /** runs a presenter call; answers what it hands to onPostRun (or "" for no value) */
    private static Object call(Consumer<BasePresenter.ILoadDataUIRunnadle> presenterCall) throws Exception {
        final Object[] result = new Object[1];
        presenterCall.accept(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... os) {
                // Maps every outcome to a non-null value so the wait can end: no arguments give
                // "", a null first argument gives the string "null", and anything else is returned
                // as it is.
                result[0] = os.length == 0 ? "" : os[0] == null ? "null" : os[0];
            }

            // A failure leaves the slot null, so it never satisfies the wait below.
            @Override
            public void onFailUI(Object... os) {
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void userCentreCallsChangeTheUserOnTheServer() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        File picture = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 4 bitmap compressed as PNG gives a real image file for the head and picture
            // uploads.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertFalse(((BooleanRes) call(ui -> UserManagePresenter.updatePassword(ui, "wrong", "abc123"))).res);
        // This succeeds only because the wrong old password above left the password unchanged.
        assertTrue(((BooleanRes) call(ui -> UserManagePresenter.updatePassword(ui, "123456", "abc123"))).res);
        SessionManager.getInstance().savePassWord("abc123");
        assertTrue(((BooleanRes) call(ui -> UserManagePresenter.updateHead(ui, picture))).res);
        assertNotNull(call(ui -> UserManagePresenter.updateDefinedImage(ui, picture.getPath(), "")));
        assertEquals(true, call(ui -> UserManagePresenter.submitOption(ui, "希望增加日程导出", "zhang@mingli.example", "13800000001")));
        // call turns a null answer into the string "null", so this asserts that the top info came
        // back.
        assertFalse("null".equals(call(ui -> UserManagePresenter.getTopInfo(ui))));

        LoginActionRes login = (LoginActionRes) call(ui -> LoginPresenter.loginAction(ui, "zhang", "abc123"));
        assertEquals(2, login.login);
        // Keeps only the last path segment of the head URL, which is the name the MD5 query takes.
        String head = login.headUrl.substring(login.headUrl.lastIndexOf('/') + 1);
        // The server's MD5 equals the local file's, so the stored head is exactly the uploaded
        // picture.
        assertEquals(FileUtil.getFileMD5(picture), call(ui -> UserManagePresenter.getMD5Presenter(ui, "zhang", "abc123", "u1", head)));
        assertTrue(SessionManager.getInstance().getDefinedImage().endsWith(".png"));
        assertEquals("", call(ui -> LoginPresenter.loginOut(ui)));
    }
}
