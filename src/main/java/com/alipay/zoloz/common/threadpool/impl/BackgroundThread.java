/*
 * A HandlerThread named "common.bg" that starts itself when constructed and exposes a Handler
 * bound to its Looper.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.os.Handler;
import android.os.HandlerThread;

class BackgroundThread extends HandlerThread {

    private final Handler mHandler;

    BackgroundThread() {
        super("common.bg");
        // Must come before getLooper, which returns null for a thread that has not started.
        super.start();
        mHandler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return mHandler;
    }

}
