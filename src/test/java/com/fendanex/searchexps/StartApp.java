package com.fendanex.searchexps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (not a test; `mvn -q test -Dtest=StartApp`): the courier-service replacement
 * runs, Config points at it, the location stand-in has a position, and SplashActivity is launched
 * through the launcher intent; each screen it opens is followed until MainActivity is up, and each
 * screen's title and texts are printed.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Courier service: " + service.url(""));
        locate(LAT, LNG, "北京市", "海淀区");
        Intent intent = launcher();
        while (true) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idleFor(0);
            StringBuilder out = new StringBuilder();
            texts(screen.getWindow().getDecorView(), out);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + out);
            if (screen instanceof com.fendanex.searchexps.client.business.main.MainActivity) {
                return;
            }
            intent = waitForStart();
        }
    }

    /** The texts of every TextView under the view, in order. */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
