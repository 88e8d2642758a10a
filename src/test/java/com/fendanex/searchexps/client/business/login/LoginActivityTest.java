/*
 * Checks sign-in through LoginActivity. A QQ or Weibo login stores the service's share info, a
 * platform code and a platform user id, and each later login overwrites them. A failed login only
 * shows a toast, keeps the screen open and stores nothing.
 */
package com.fendanex.searchexps.client.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void qqAndWeiboSignInStoreTheServicesShareInfoAndThePlatformUser() throws Exception {
        // QQ gives share uid 1, isQQ 1 and a user id starting with QZone. The share text and image
        // come from the service.
        login(R.id.btn_qq);
        UserBean user = SharePrefrenceUtil.getInstanse().getUserInf();
        assertEquals("1", user.getShare_uid());
        assertEquals("1", user.getIsQQ());
        assertEquals("我在查快递员上找到了附近的快递员，快来试试吧！", user.getShare_text());
        assertFalse(user.getShare_img().isEmpty());
        assertTrue(user.getUserId().startsWith("QZone"));

        // A Weibo login afterwards replaces these values with share uid 2, isQQ 0 and a SinaWeibo
        // user id.
        login(R.id.btn_weibo);
        user = SharePrefrenceUtil.getInstanse().getUserInf();
        assertEquals("2", user.getShare_uid());
        assertEquals("0", user.getIsQQ());
        assertTrue(user.getUserId().startsWith("SinaWeibo"));

        // Going back to QQ restores share uid 1, which shows that each login overwrites the stored
        // value rather than keeping the first one.
        login(R.id.btn_qq);
        assertEquals("1", SharePrefrenceUtil.getInstanse().getUserInf().getShare_uid());
    }

    @Test
    public void aFailedSignInToastsAndStays() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // onError is called directly with the QZone platform. Afterwards the screen must stay open
        // and the share uid must still be empty.
        login.onError(ShareSDK.getPlatform(login, "QZone"), 1, new Exception("denied"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SharePrefrenceUtil.getInstanse().getUserInf().getShare_uid());
    }
}
