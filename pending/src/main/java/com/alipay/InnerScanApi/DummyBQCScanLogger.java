/*
 * Implements the scan-service logger as a silent sink: every log method has an empty body, so
 * messages are dropped. Its boolean queries all answer false. getLocalStringBuilder returns null,
 * so callers receive no builder to append to.
 */
package com.alipay.InnerScanApi;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

public class DummyBQCScanLogger implements MPaasLogger.BqcLogger {


    private final String TAG;

    public DummyBQCScanLogger(String del) {
        TAG= del;
    }
    @Override
    public void i(String tag, StringBuilder stringBuilder) {

    }

    @Override
    public void v(String tag, StringBuilder stringBuilder) {

    }

    @Override
    public void d(String tag, StringBuilder stringBuilder) {

    }

    @Override
    public void w(String tag, StringBuilder stringBuilder) {

    }

    @Override
    public void e(String tag, StringBuilder stringBuilder) {

    }

    @Override
    public void e(String tag, StringBuilder stringBuilder, Throwable throwable) {

    }

    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void info(String tag, String message) {

    }

    @Override
    public void error(String tag, String message) {

    }

    @Override
    public boolean isDebuggable() {
        return false;
    }

    @Override
    public boolean isAppInside() {
        return false;
    }

    @Override
    public StringBuilder getLocalStringBuilder() {
        // Returns null instead of a builder, unlike the logging implementation, which creates one
        // per call.
        return null;
    }

    @Override
    public boolean checkStringBuilderValid(StringBuilder stringBuilder) {
        // Reports every builder as invalid.
        return false;
    }

    @Override
    public void updateAll() {

    }
}
