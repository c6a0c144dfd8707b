/*
 * Forwards scan-service log calls to android.util.Log. The StringBuilder methods log under
 * "[BQC_LOG]" joined to the caller's tag. debug, info and error instead log under the tag given to
 * the constructor and fold the prefix and caller tag into the message text. It reports itself as
 * debuggable, returns a new StringBuilder on each request, and accepts every builder as valid.
 */
package com.alipay.InnerScanApi;

import android.util.Log;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

public class BQCScanLoggerImpl implements MPaasLogger.BqcLogger {

    private final String LocalTAG = "[BQC_LOG]";

    /**
     * Read only by debug, info and error, where it is the Android log tag.
     */
    private final String TAG;

    public BQCScanLoggerImpl(String debugTag) {
        TAG= debugTag;
    }
    @Override
    public void i(String tag, StringBuilder message) {
        Log.i(LocalTAG+tag, message.toString());
    }

    @Override
    public void v(String tag, StringBuilder message) {
        Log.v(LocalTAG+tag, message.toString());
    }

    @Override
    public void d(String tag, StringBuilder message) {
        Log.d(LocalTAG+tag, message.toString());
    }

    @Override
    public void w(String tag, StringBuilder message) {
        Log.w(LocalTAG+tag, message.toString());
    }

    @Override
    public void e(String tag, StringBuilder stringBuilder) {
        Log.e(LocalTAG+tag, stringBuilder.toString());
    }

    @Override
    public void e(String tag, StringBuilder stringBuilder, Throwable throwable) {
        Log.e(LocalTAG+tag, stringBuilder.toString(),throwable);
    }

    @Override
    public void debug(String tag, String message) {
        // Prefix, tag and message are joined with no separator: tag "X" and message "y" become
        // "[BQC_LOG]Xy".
        Log.d(TAG, LocalTAG+tag+message );
    }

    @Override
    public void info(String tag, String message) {
        Log.i(TAG, LocalTAG+tag+message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(TAG, LocalTAG+tag+message);
    }

    @Override
    public boolean isDebuggable() {
        return true;
    }

    @Override
    public boolean isAppInside() {
        return false;
    }

    @Override
    public StringBuilder getLocalStringBuilder() {
        // A new builder is made on each call, so no builder is shared between calls.
        return new StringBuilder();
    }

    @Override
    public boolean checkStringBuilderValid(StringBuilder stringBuilder) {
        // Every builder is accepted, whatever its contents.
        return true;
    }

    @Override
    public void updateAll() {

    }
}
