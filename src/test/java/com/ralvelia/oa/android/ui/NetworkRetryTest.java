/*
 * Simulates losing and regaining connectivity, then checks that the app shows its offline dialog
 * and, once the network is back, closes it and reruns the load that failed. network rewrites the
 * shadow connectivity state and then broadcasts the connectivity change, so the app's registered
 * receivers react as they would on a device. The tests then inspect the latest dialog and the
 * background grid to see the effect.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundFirstActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundSelectSystemActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** S8: without a network a screen shows the error; when the network is back its task runs again. */
public class NetworkRetryTest extends AppTestSupport {

    /**
     * The active network is the Wi-Fi info only when wifi is true; otherwise it is null. With
     * mobile true, a disconnected mobile entry is registered. With mobile false, the mobile entry
     * is null, as on a device with no mobile network.
     */
    private static void network(MainActivity main, boolean wifi, boolean mobile) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        NetworkInfo.State state = wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, wifi, state);
        cm.setActiveNetworkInfo(wifi ? info : null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED) : null);
        // The broadcast is sent only after all shadow state is set. Idling the main looper
        // delivers it before the caller inspects any dialog.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theErrorShowsOfflineAndTheListLoadsWhenTheNetworkIsBack() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        chooseMore(main, "更换首页背景");
        ChangeMainBackgroundFirstActivity first = launch(nextStarted(main));
        // Going offline while the first background screen is open shows the dialog. That dialog is
        // kept to tell it apart from the next screen's own dialog.
        network(main, false, true);
        Dialog lostOnMain = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败!", ((TextView) lostOnMain.findViewById(R.id.dialog_content)).getText().toString());

        first.findViewById(R.id.system_ll).performClick();
        ChangeMainBackgroundSelectSystemActivity select = launch(nextStarted(first));
        Dialog lost = ShadowDialog.getLatestDialog();
        // The select screen raises a dialog of its own, and its grid stays empty because the list
        // could not load.
        assertTrue(lost != lostOnMain && lost.isShowing());
        GridView grid = (GridView) select.findViewById(R.id.myGrid);
        assertEquals(0, grid.getAdapter().getCount());

        // Restoring Wi-Fi closes that dialog, and with no further click the grid fills with the
        // three backgrounds.
        network(main, true, true);
        assertFalse(lost.isShowing());
        waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void withoutAMobileNetworkLosingWifiShowsOfflineUntilItIsBack() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // With both Wi-Fi and mobile off, the offline dialog appears on the main screen, and Wi-Fi
        // alone coming back closes it.
        network(main, false, false);
        Dialog lost = ShadowDialog.getLatestDialog();
        assertTrue(lost.isShowing());
        assertEquals("网络连接失败!", ((TextView) lost.findViewById(R.id.dialog_content)).getText().toString());
        network(main, true, false);
        assertFalse(lost.isShowing());
    }
}
