/*
 * Exercises the impressions page, the first ViewPager fragment on the courier profile. Its
 * GridView shows one label per impression, with the count in brackets. Tapping a label adds one to
 * its count. Publishing a typed label needs a login and two to eight characters, and each new
 * label is appended with a count of one. A third test recreates the screen and checks that the
 * waiting dialog then belongs to the new activity.
 */
package com.fendanex.searchexps.client.business.critic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EmpressFragTest extends AppTestBase {

    /**
     * Inflates a fresh view from the adapter with no convertView, so the label can be read whether
     * or not the grid has laid out its children. The position must be below getCount().
     */
    private static String label(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_show)).getText().toString();
    }

    private static void publish(View page, String text) {
        ((EditText) page.findViewById(R.id.et_add_impression)).setText(text);
        page.findViewById(R.id.btn_impression_publish).performClick();
    }

    @Test
    public void impressionsAreCountedAndPublishedAfterLogin() throws Exception {
        EmpEvaBaseActivity profile = openProfile();
        // Position 0 in the switcher tag is the impressions page.
        View page = profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        GridView grid = page.findViewById(R.id.gv_empress);
        // The three labels load asynchronously, and waitUntil blocks until the adapter holds all
        // of them.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("态度好(5)", label(grid, 0));

        // Tapping the first label raises its count from 5 to 6 and shows a thank-you toast.
        grid.performItemClick(null, 0, 0);
        waitUntil(() -> "态度好(6)".equals(label(grid, 0)));
        assertEquals("谢谢您对我的印象!", ShadowToast.getTextOfLatestToast());

        // Before login, publishing shows a login prompt instead of sending. Its positive button
        // opens LoginActivity.
        publish(page, "很热情");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您尚未登录，是否登陆？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login(R.id.btn_qq);
        publish(page, "很热情");
        // After login the same text is accepted. The new label goes last with count 1, and the
        // input box is emptied.
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("很热情(1)", label(grid, 3));
        assertEquals("", ((EditText) page.findViewById(R.id.et_add_impression)).getText().toString());
    }

    @Test
    public void aLabelMustBeTwoToEightCharacters() throws Exception {
        EmpEvaBaseActivity profile = openProfile();
        login(R.id.btn_weibo);
        View page = profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        GridView grid = page.findViewById(R.id.gv_empress);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        // One character and nine characters both get the same refusal toast. Resetting the toasts
        // first makes each assertion see the toast from that attempt only.
        for (String text : new String[] { "好", "一二三四五六七八九" }) {
            ShadowToast.reset();
            publish(page, text);
            assertEquals("您可输入对他（她）2-8个字的印象哟！", ShadowToast.getTextOfLatestToast());
        }
        // Eight characters and two characters are the inclusive bounds, and each accepted text
        // adds one label.
        publish(page, "一二三四五六七八");
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        publish(page, "快递");
        waitUntil(() -> grid.getAdapter().getCount() == 5);
    }

    @Test
    public void afterRotationTheWaitingDialogBelongsToTheNewScreen() throws Exception {
        ActivityController<EmpEvaBaseActivity> controller = Robolectric.buildActivity(EmpEvaBaseActivity.class, profileIntent()).setup();
        // Waits until the loading dialog is dismissed before recreating the screen, so the latest
        // dialog afterwards is the one the recreated screen shows.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        controller.recreate();
        // A dialog's context wraps the activity that created it, so its base context must be the
        // recreated activity and not the old one.
        ContextWrapper owner = (ContextWrapper) ShadowDialog.getLatestDialog().getContext();
        assertSame(controller.get(), owner.getBaseContext());
    }
}
