/*
 * Implements OfflineLog by forwarding each level (d, e, i, v, w), with or without a Throwable, to
 * Timber under a tag that carries the process and thread IDs. Static s-prefixed methods do the
 * work so callers can log without an instance, and the instance methods only delegate to them.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.os.Process;

import timber.log.Timber;

public class TimberOfflineLog implements OfflineLog {
    /**
     * The process ID is read once at class load, while the thread ID is read on every call in
     * prefixTag.
     */
    private static final int PROCESS_ID = Process.myPid();

    public static void sd(String tag, String s) {
        String tagAndProcessID = prefixTag(tag);
        Timber.tag(tagAndProcessID).d(s);
    }

    public static void se(String tag, String s) {
        Timber.tag(prefixTag(tag)).e(s);
    }

    public static void si(String tag, String s) {
        Timber.tag(prefixTag(tag)).i(s);
    }

    public static void sv(String tag, String s) {
        Timber.tag(prefixTag(tag)).v(s);
    }

    public static void sw(String tag, String s) {
        Timber.tag(prefixTag(tag)).w(s);
    }

    @Override
    public void d(String tag, String s) {
        sd(tag, s);
    }

    @Override
    public void e(String tag, String s) {
        se(tag, s);
    }

    @Override
    public void i(String tag, String s) {
        si(tag, s);
    }

    @Override
    public void v(String tag, String s) {
        sv(tag, s);
    }

    @Override
    public void w(String tag, String s) {
        sw(tag, s);
    }


    /**
     * Timber's overloads take the Throwable first and the message second, the reverse of this
     * method's parameters.
     */
    public static void sd(String tag, String s, Throwable t) {
        Timber.tag(prefixTag(tag)).d(t, s);
    }

    public static void se(String tag, String s, Throwable t) {
        Timber.tag(prefixTag(tag)).e(t, s);
    }

    public static void si(String tag, String s, Throwable t) {
        Timber.tag(prefixTag(tag)).i(t, s);
    }

    public static void sv(String tag, String s, Throwable t) {
        Timber.tag(prefixTag(tag)).v(t, s);
    }

    public static void sw(String tag, String s, Throwable t){
        Timber.tag(prefixTag(tag)).w(t, s);
    }

    @Override
    public void d(String tag, String s, Throwable t) {
        sd(tag, s, t);
    }

    @Override
    public void e(String tag, String s, Throwable t) {
        se(tag, s, t);
    }

    @Override
    public void i(String tag, String s, Throwable t) {
        si(tag, s, t);
    }

    @Override
    public void v(String tag, String s, Throwable t) {
        sv(tag, s, t);
    }

    @Override
    public void w(String tag, String s, Throwable t) {
        sw(tag, s, t);
    }

    /**
     * Example: process 1234, thread 5678 and tag "Algo" give "1234 - 5678: Algo".
     */
    private static String prefixTag(String tag) {
        int tid = Process.myTid();
        return PROCESS_ID + " - " + tid + ": " + tag;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Checks the bare tag, not the prefixed one that Timber receives.
        return android.util.Log.isLoggable(tag, level);
    }
}
