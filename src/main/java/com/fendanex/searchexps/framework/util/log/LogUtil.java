/*
 * Thin static wrappers that pass a tag and a message to android.util.Log at info, warning or error
 * level.
 */
package com.fendanex.searchexps.framework.util.log;

import android.util.Log;

/**
 * 日志输出工具
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
