/*
 * Static helpers for asking the system whether a network is connected and what this app's version
 * code is.
 */
package com.fendanex.searchexps.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 系统信息工具
 */
public class SystemManage {

    /**
     * 是否有已连接的网络
     */
    public static boolean checkNetWorkStatue(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, and that case counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 清单中的versionCode，读取失败时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which is enough to read versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for "could not read", so callers comparing versions see it as lower than
            // any real code.
            return 0;
        }
    }
}
