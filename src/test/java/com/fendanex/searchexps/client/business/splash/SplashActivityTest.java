/*
 * Checks the launch screen. With a network, it registers the install with the service once,
 * records that as config setup 1, and opens MainActivity with the ad the service returns. With the
 * service down it still opens main, which then shows its default ad. Without a network it shows a
 * dialog offering the wireless settings or closing, and it registers nothing.
 */
package com.fendanex.searchexps.client.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.SearchApplication;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void launchRegistersOnceAndOpensMainWithTheServicesAd() throws Exception {
        // By the time the test runs, application start-up has already shown a key error toast and
        // left m_bKeyRight false.
        assertTrue(ShadowToast.showedToast("请在文件输入正确的授权Key！"));
        assertFalse(SearchApplication.getInstance().m_bKeyRight);

        SplashActivity splash = start(SplashActivity.class, launcher());
        Intent main = waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("10万快递员提供取件服务，附近快递员一查便知", main.getStringExtra("admes"));
        assertTrue(splash.isFinishing());
        // The service counts one setup, and the config records setup as 1.
        assertEquals(1, service.setupCount());
        assertEquals(1, SharePrefrenceUtil.getInstanse().getConfig().getSetup());

        // A second launch, with setup already 1, must not register again, so the count stays at
        // one.
        start(SplashActivity.class, launcher());
        waitForStart();
        assertEquals(1, service.setupCount());
    }

    @Test
    public void unreachableServiceOpensMainWithTheDefaultAd() throws Exception {
        service.stop();
        start(SplashActivity.class, launcher());
        Intent intent = waitForStart();
        // After main is started, idling 3000 ms shows that nothing else starts. Setup stays 0
        // because registration failed.
        idleFor(3000);
        assertNull(nextStarted());
        assertEquals(0, SharePrefrenceUtil.getInstanse().getConfig().getSetup());
        MainActivity main = start(MainActivity.class, intent);
        // Main then shows its default ad, which is shorter than the service's.
        assertEquals("10万快递员提供取件服务", text(main, R.id.tv_message));
    }

    @Test
    public void withoutNetworkTheDialogOffersSettingsOrCloses() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // A null active network makes the splash show its network error dialog instead of
        // contacting the service.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = start(SplashActivity.class, launcher());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        // The positive button opens the wireless settings and finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        assertTrue(splash.isFinishing());

        splash = start(SplashActivity.class, launcher());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
        assertEquals(0, service.setupCount());
    }
}
