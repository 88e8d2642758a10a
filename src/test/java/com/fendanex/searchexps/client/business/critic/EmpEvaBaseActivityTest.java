/*
 * Drives the courier profile screen in two tests. The first opens it with a courier through
 * openProfile and checks the header fields, the two ViewPager pages with their radio buttons and
 * caption, the title-bar buttons, the call flow and the close button. The second starts it with no
 * extras and checks that it still opens, dials an empty number and lets a signed-in user press
 * publish. Each click is checked through nextStarted or the latest dialog, so every click must
 * come before the nextStarted call that reads its intent.
 */
package com.fendanex.searchexps.client.business.critic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.login.LoginActivity;
import com.fendanex.searchexps.client.business.more.UserAdviceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EmpEvaBaseActivityTest extends AppTestBase {

    @Test
    public void profileShowsTheCourierItsPagesAndCallsIt() throws Exception {
        EmpEvaBaseActivity profile = openProfile();
        assertEquals("中关村营业部", text(profile, R.id.tv_Agent));
        ImageView agent = profile.findViewById(R.id.img_Agent);
        assertEquals(R.drawable.btn_checked, shadowOf(agent.getDrawable()).getCreatedFromResId());
        assertEquals("0", text(profile, R.id.tv_Commentnum));
        assertEquals("张伟", text(profile, R.id.tv_Name));
        assertEquals("128", text(profile, R.id.tv_Tasknum));
        assertEquals("13801010001", text(profile, R.id.tv_critic_user_phone));

        ViewPager pager = profile.findViewById(R.id.viewPager);
        // Moving the pager must check the matching radio button and change the tv_status caption.
        // Page 1 is the comments page and page 0 the impressions page.
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) profile.findViewById(R.id.rd_evaluate)).isChecked());
        assertEquals("关于他的评论", text(profile, R.id.tv_status));
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) profile.findViewById(R.id.rd_empress)).isChecked());
        assertEquals("关于他的印象", text(profile, R.id.tv_status));

        // The two title images open different screens, and nextStarted returns the intents in
        // click order.
        profile.findViewById(R.id.img_title_right).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        profile.findViewById(R.id.img_more_infor).performClick();
        assertEquals(UserAdviceActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The call button first shows a confirmation dialog that carries the courier's number, and
        // only its positive button goes on to dial.
        profile.findViewById(R.id.tv_phone_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("拨打电话：13801010001", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13801010001", call.getDataString());
        // Dialing is also reported to the service, and the report arrives asynchronously.
        // waitUntil polls until the service counts exactly one call for courier code HD001.
        waitUntil(() -> service.telnum("HD001") == 1);

        profile.findViewById(R.id.btn_title_left).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void withoutACourierTheProfileOpensAndSendsNothing() throws Exception {
        // With no courier extra the screen must still build.
        EmpEvaBaseActivity profile = start(EmpEvaBaseActivity.class, new Intent(app(), EmpEvaBaseActivity.class));
        idleFor(0);
        profile.findViewById(R.id.tv_phone_call).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // With no courier, the dial intent holds the tel scheme and an empty number.
        assertEquals("tel:", nextStarted().getDataString());

        login(R.id.btn_qq);
        // FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>, so
        // position 1 selects the comments page. The test only requires that publishing there,
        // after login and with no courier, raises nothing.
        View page = profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        ((EditText) page.findViewById(R.id.et_add_impression)).setText("服务很好");
        page.findViewById(R.id.btn_impression_publish).performClick();
        idleFor(0);
    }
}
