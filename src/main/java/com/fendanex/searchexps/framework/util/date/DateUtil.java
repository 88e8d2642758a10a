/*
 * Formats dates as text, with one helper for any pattern and one for the current moment.
 */
package com.fendanex.searchexps.framework.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按指定格式格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe; the default
        // locale and time zone apply.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 当前日期时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        // HH gives 24-hour time and each field is zero-padded, so every result has the same
        // 19-character layout.
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
