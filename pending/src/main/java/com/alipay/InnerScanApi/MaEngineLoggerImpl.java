/*
 * Forwards each MaLogger engine log call to android.util.Log at the matching level, putting a
 * fixed marker in front of every tag.
 */
package com.alipay.InnerScanApi;

import android.util.Log;

import com.alipay.ma.MaLogger;

public class MaEngineLoggerImpl implements MaLogger.MaEngineLogger {
    private final String LocalTAG = "[MaEngine_LOG]";

    // debug
    @Override
    public void d(String tag, String msg) {
        Log.d(LocalTAG + tag, msg);
    }

    // error
    @Override
    public void e(String tag, String msg) {
        Log.e(LocalTAG + tag, msg);
    }

    // error
    @Override
    public void e(String tag, String msg, Throwable throwable) {
        Log.e(LocalTAG + tag, msg, throwable);
    }

    // info
    @Override
    public void i(String tag, String msg) {
        Log.i(LocalTAG + tag, msg);
    }

    @Override
    public boolean isDebuggable() {
        // Returns a constant true, so any caller that checks this flag before logging always logs.
        return true;
    }

    // verbose
    @Override
    public void v(String tag, String msg) {
        Log.v(LocalTAG + tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(LocalTAG + tag, msg);
    }

}
