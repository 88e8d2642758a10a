// Stand-in for ShareSDK's PlatformDb: the signed-in user, kept in SharedPreferences named after the platform.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void save(String userId, String token, String userName, String userIcon) {
        prefs.edit().putString("userId", userId).putString("token", token)
                .putString("userName", userName).putString("userIcon", userIcon).commit();
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", "");
    }
}
