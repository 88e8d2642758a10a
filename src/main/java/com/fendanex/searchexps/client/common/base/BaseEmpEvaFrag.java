/*
 * Fragment base that stores share login data and a social platform user profile through
 * SharePrefrenceUtil, and posts a status bar notification titled with a fixed nearby-courier
 * string.
 */
package com.fendanex.searchexps.client.common.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.LoginBean;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;

public class BaseEmpEvaFrag extends BaseFragment {
    private String notifyTitle = "附近快递员";
    private int notifyIcon;

    /**
     * 保存分享信息
     */
    protected void saveShareInfor(LoginBean bean) {
        SharePrefrenceUtil.getInstanse().insertShareInf(bean);
    }

    /**
     * 保存平台用户信息
     */
    public static void saveUserInfor(Platform platform) {
        // Copies id, token, name and icon from the platform's stored account data into a UserBean
        // before saving it.
        UserBean user = new UserBean();
        user.setUserId(platform.getDb().getUserId());
        user.setUserToken(platform.getDb().getToken());
        user.setUserName(platform.getDb().getUserName());
        user.setUserImg(platform.getDb().getUserIcon());
        SharePrefrenceUtil.getInstanse().insertUserInf(user);
    }

    /**
     * 显示通知栏
     */
    protected void showNotification(String notifyConent) {
        this.notifyIcon = R.drawable.app_logo;
        // Any exception, such as getActivity returning null after the fragment is detached, is
        // printed, and no notification is posted.
        try {
            Context context = getActivity().getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id is cancelled and then reused, so each call replaces the previous
            // notification instead of adding another.
            int msgId = 165191050;
            notificationManager.cancel(msgId);
            long statuBarTime = System.currentTimeMillis();
            Notification notification = new Notification(this.notifyIcon, notifyConent,
                    statuBarTime);
            Intent intent1 = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);
            notification.setLatestEventInfo(context, notifyTitle, notifyConent, pendingIntent);
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(msgId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
