/*
 * Checks the update prompt that the splash shows when the service reports a version code above the
 * app's. updateDialog writes a copy of the data file with vercode raised to 2, restarts the
 * service on that copy, points the app at the new instance and launches the splash. Each test then
 * presses one button of the resulting dialog. Accepting downloads the APK behind a progress dialog
 * and starts the package installer. Declining opens MainActivity with the service's ad.
 */
package com.fendanex.searchexps.client.business.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.MainActivity;
import com.fendanex.searchexps.client.business.splash.SplashActivity;

import courierservice.CourierService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VersionManagerTest extends AppTestBase {

    /** The splash against a service whose current version is 2, while the app is version 1. */
    private AlertDialog updateDialog() throws Exception {
        // The shared DATA file is left unchanged, because the edit goes to a temporary copy that
        // is deleted on exit.
        File data = File.createTempFile("courier-data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        // Only the exact text "vercode": "1", with that spacing, is replaced, so the data file
        // must spell it that way.
        Files.write(data.toPath(), json.replace("\"vercode\": \"1\"", "\"vercode\": \"2\"").getBytes(StandardCharsets.UTF_8));
        service.stop();
        service = CourierService.start(data.getPath());
        // The new instance replaces the service field and is pointed at before the splash starts,
        // so the launch sees version 2.
        pointAt(service);
        start(SplashActivity.class, launcher());
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog message must begin with the first line of the release notes.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 查找附近快递员"));
        return dialog;
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndStartsTheInstaller() throws Exception {
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // After accepting, the latest dialog is the download progress dialog. It is kept so its
        // bar can be checked once the download ends.
        AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Intent install = waitForStart();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(Paths.get(install.getData().getPath()));
        // An APK is a zip archive, so a downloaded file must begin with the bytes P and K.
        assertEquals('P', apk[0]);
        assertEquals('K', apk[1]);
        // By the time the installer intent is started, the bar and its text must read 100 and
        // 100%.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_version)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void laterOpensMainWithTheAd() throws Exception {
        updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("10万快递员提供取件服务，附近快递员一查便知", main.getStringExtra("admes"));
    }
}
