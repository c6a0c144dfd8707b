/*
 * Adapts a Runnable to a java.util.TimerTask so it can run on a Timer; a null runnable makes run()
 * do nothing.
 */
package com.alipay.zoloz.common.threadpool.impl;

import java.util.TimerTask;

final class TimerTaskWrapper extends TimerTask {
    final Runnable runnable;

    TimerTaskWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (null == runnable) {
            return;
        }
        runnable.run();
    }
}
