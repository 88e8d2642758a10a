/*
 * Exercises the comments page, the second ViewPager fragment on the courier profile, which lists
 * comments with the newest first. Posting needs a login and one to a hundred characters. An
 * accepted comment is put at the top of the list and the box is cleared. A share is then raised
 * through OnekeyShare for the sign-in platform, and a notification follows it. The page and list
 * fields are set only by openComments, which each test calls first.
 */
package com.fendanex.searchexps.client.business.critic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EvaluateFragTest extends AppTestBase {

    /**
     * Set by openComments and then read by row and publish.
     */
    private View page;
    private ListView list;

    private void openComments() throws Exception {
        EmpEvaBaseActivity profile = openProfile();
        page = profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        list = page.findViewById(R.id.lv_evaluate_list);
        // Waits for the two comments the service returns, so rows can be read safely afterwards.
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    private String row(int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void publish(String text) {
        ((EditText) page.findViewById(R.id.et_add_impression)).setText(text);
        page.findViewById(R.id.btn_impression_publish).performClick();
    }

    @Test
    public void commentsArePublishedWithWholeStarsAndShared() throws Exception {
        openComments();
        assertEquals("李女士", row(0, R.id.critic_nice));
        assertEquals("取件很及时，服务态度也好。", row(1, R.id.tv_evalute_content));

        // Before login, a valid text only brings up the login prompt.
        publish("服务很好");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您尚未登录，是否登陆？", shadowOf(dialog).getMessage().toString());

        login(R.id.btn_qq);
        // An empty UserBean is written over the stored user after login and before posting.
        SharePrefrenceUtil.getInstanse().insertUserInf(new UserBean());
        RatingBar rating = page.findViewById(R.id.small_ratingbar);
        // The rating bar keeps whole stars only, so 3.5 is stored as 3.
        rating.setRating(3.5f);
        assertEquals(3f, rating.getRating(), 0f);
        publish("服务很好");
        // The new comment becomes row 0, which makes three rows.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("服务很好", row(0, R.id.tv_evalute_content));
        assertEquals("", ((EditText) page.findViewById(R.id.et_add_impression)).getText().toString());

        // A QQ login shares to QZone. The share text is the comment, a full stop, and then the
        // stored share text from login.
        OnekeyShare share = OnekeyShare.getLastShown();
        assertEquals("QZone", share.getPlatform());
        assertEquals("服务很好。我在查快递员上找到了附近的快递员，快来试试吧！", share.getText());
        assertEquals(SharePrefrenceUtil.getInstanse().getUserInf().getShare_img(), share.getImageUrl());
        // The success notification is posted asynchronously, so the test waits until one exists
        // before reading it.
        waitUntil(() -> !shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("分享成功", shadowOf(notification).getContentText().toString());
        assertEquals("QZone", SharePrefrenceUtil.getInstanse().getUserInf().getUserId().substring(0, 5));
    }

    @Test
    public void aCommentMustBeOneToHundredCharacters() throws Exception {
        openComments();
        login(R.id.btn_weibo);
        // new char[101] filled through replace gives exactly 101 copies. Both this text and the
        // empty text get the same refusal toast.
        for (String text : new String[] { "", new String(new char[101]).replace('\0', '好') }) {
            ShadowToast.reset();
            publish(text);
            assertEquals("您可输入对他（她）1-100字的评论哟！", ShadowToast.getTextOfLatestToast());
        }
        // Exactly 100 characters is accepted. After a Weibo login the share goes to SinaWeibo with
        // no image URL.
        publish(new String(new char[100]).replace('\0', '好'));
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("SinaWeibo", OnekeyShare.getLastShown().getPlatform());
        assertEquals(null, OnekeyShare.getLastShown().getImageUrl());
    }
}
