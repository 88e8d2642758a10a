/*
 * Checks that SharePrefrenceUtil keeps the share info written by login apart from the platform
 * user. Before any login, both the share uid and the user id read as empty strings. After a QQ
 * login, writing a UserBean that carries only a user id stores that id but leaves the share uid
 * and the QQ flag as login set them.
 */
package com.fendanex.searchexps.client.business.db;

import static org.junit.Assert.assertEquals;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;

import org.junit.Test;

public class SharePrefrenceUtilTest extends AppTestBase {

    @Test
    public void shareInfoAndPlatformUserAreKeptApart() throws Exception {
        UserBean none = SharePrefrenceUtil.getInstanse().getUserInf();
        assertEquals("", none.getShare_uid());
        assertEquals("", none.getUserId());

        login(R.id.btn_qq);
        UserBean user = new UserBean();
        user.setUserId("SinaWeibo_7");
        // The bean sets only the user id, yet the stored share uid and isQQ keep the value 1 from
        // the QQ login.
        SharePrefrenceUtil.getInstanse().insertUserInf(user);
        UserBean stored = SharePrefrenceUtil.getInstanse().getUserInf();
        assertEquals("SinaWeibo_7", stored.getUserId());
        assertEquals("1", stored.getShare_uid());
        assertEquals("1", stored.getIsQQ());
    }
}
