// Stand-in for ShareSDK's Platform: authorize() signs in, on the main thread, as this device's
// account on the platform (user id from the platform name and ANDROID_ID).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.name = name;
        this.db = new PlatformDb(this.context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK signs in through the platform's own login. This stub never fails or cancels: it
     * saves a made-up user and token and reports only onComplete.
     */
    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (deviceId == null) {
                    deviceId = "device";
                }
                String userId = name + "_" + deviceId;
                String userName = name + " user " + deviceId;
                db.save(userId, UUID.randomUUID().toString(), userName, "");
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", userId);
                    res.put("name", userName);
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
                }
            }
        });
    }
}
