// Stand-in for ShareSDK's OnekeyShare: show() shares on the chosen platform, signing in first when
// no user is signed in there, and reports the outcome to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private String text;
    private String imageUrl;
    private String platform;
    private PlatformActionListener callback;

    /**
     * Here setNotification, setTitle, setTitleUrl, setSiteUrl and setSilent drop their arguments,
     * whereas ShareSDK's OnekeyShare keeps them for the share.
     */
    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * No share dialog appears and nothing reaches the platform, unlike ShareSDK; the callback gets
     * only the text back.
     */
    public void show(Context context) {
        lastShown = this;
        final Platform plat = ShareSDK.getPlatform(context, platform);
        final PlatformActionListener cb = callback;
        if (plat.getDb().getUserId().length() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shared(plat, cb);
                }
            });
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                shared(p, cb);
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                if (cb != null) {
                    cb.onError(p, Platform.ACTION_SHARE, t);
                }
            }

            @Override
            public void onCancel(Platform p, int action) {
                if (cb != null) {
                    cb.onCancel(p, Platform.ACTION_SHARE);
                }
            }
        });
        plat.authorize();
    }

    private void shared(Platform plat, PlatformActionListener cb) {
        if (cb != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("text", text);
            cb.onComplete(plat, Platform.ACTION_SHARE, res);
        }
    }

    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlatform() {
        return platform;
    }
}
