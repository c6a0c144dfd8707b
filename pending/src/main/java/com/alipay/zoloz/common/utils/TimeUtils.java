/*
 * Formats epoch milliseconds as local date-time strings and checks whether the current time falls
 * inside a window given as two such strings. Each method builds its own SimpleDateFormat on each
 * call, so no formatter is shared between threads.
 */
package com.alipay.zoloz.common.utils;

import com.alipay.zoloz.common.log.ComLog;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static String   TAG         = "TimeUtils";
    private static final String TIME_ORIGIN = "1970";

    /**
     * Don't let anyone instantiate this class.
     */
    private TimeUtils() {
    }

    /**
     * 获取当前时间yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentTime() {
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(System.currentTimeMillis());
        // A result that starts with the epoch year is treated as invalid and formatted again from
        // Calendar; if that one also starts with it, it is returned as is.
        if (time != null && time.startsWith(TIME_ORIGIN)) {
            ComLog.d(TAG, "getCurrentTime invalid");
            time = format.format(Calendar.getInstance().getTime().getTime());
        }
        return time;
    }

    public static String getReportTimeString(long timestamp) {
        try {
            // Locale.US keeps the output fixed whatever the device locale; the milliseconds follow
            // a colon, so 5 ms shows as :005.
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
            String time = sdf.format(timestamp);
            return time;
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * 根据字符时间转成long，支持格式为yyyy-MM-dd HH:mm:ss
     *
     * @param str
     * @return 如果返回-1，解析错误
     */
    private static long getTimeFormString(String str) {
        try {
            // 时间输入格式：yyyy-MM-dd HH:mm:ss
            SimpleDateFormat disp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // getTime()返回从1970年1月1日00:00:00至该时间的毫秒数
            long timeLong = disp.parse(str).getTime();
            return timeLong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks a parse failure, and isValidTime reads any negative bound as out of range.
        return -1;

    }

    /**
     * 根据时间戳得到时间，格式为yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String getTimeString(long timestamp) {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(timestamp);
            return time;
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * 判定当前时间是否在指定时间之内,开始时间为'起'，结束时间为'止'
     *
     * @param start : 起始时间 时间格式为yyyy-MM-dd HH:mm:ss
     * @param end   : 结束时间 时间格式为yyyy-MM-dd HH:mm:ss
     *
     * @return : true, if is valid time
     */
    public static boolean isValidTime(String start, String end) {
        long currentLong = System.currentTimeMillis();
        long startLong = getTimeFormString(start);
        long endLong = getTimeFormString(end);
        // The window includes start and excludes end: with start 1000 and end 2000 in ms, a
        // current time of 1000 passes and 2000 fails. An unparseable bound gives -1, which makes
        // the result false.
        if (currentLong >= 0 && endLong >= 0 && startLong >= 0
                && currentLong >= startLong && currentLong < endLong) {
            return true;
        } else {
            return false;
        }
    }

}
