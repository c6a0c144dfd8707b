/*
 * Wraps android.util.Log so that e logs at error level and log at info level, both under a tag
 * with a suffix appended. When writeBehavior is true, tag and message are also recorded in the
 * shared logMap, keyed by the current time in GMT+08:00. Any throwable during logging is caught,
 * so logging never fails the caller.
 */
package com.pelrilia.glasses.intention.helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class Logger {
    private static final String TAG = "ViLogger";
    private static final String POST_LOG = "post_log";
    /**
     * Keys have one-second resolution, so a second entry written in the same second replaces the
     * first. The synchronized wrapper lets many threads write at once.
     */
    public static Map<String, Object> logMap = Collections.synchronizedMap(new HashMap<>());

    public static void e(String tag, String log, boolean writeBehavior){
        try {
            Log.e(tag + "vi::log:: e = " , log);
            if (writeBehavior) {
                viBehavior(tag + " " + log);
            }
        } catch (Throwable e) {
            Log.e(tag + "vi::log::" ,  e.getMessage());
        }
    }
    public static void log(String tag, String log, boolean writeBehavior){
        try {
            Log.i(tag + "vi::log::" , log);
            if (writeBehavior) {
                viBehavior(tag + " " + log);
            }
        } catch (Throwable e) {
            Log.e(tag + "vi::log::" ,  e.getMessage());
        }
    }



    public static void postBehavior() {
    }

    public static void viBehavior( String content){
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe,
            // and this method runs on many threads.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String timeD = df.format(new Date());
            logMap.put(timeD, content);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
