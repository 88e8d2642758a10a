// Stand-in for the Baidu map SDK's BMapManager: there is no key server, so every key is refused (300).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /** Reports the key as refused, then returns true so screens still open. */
    public boolean init(String key, MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(300);
        }
        return true;
    }
}
