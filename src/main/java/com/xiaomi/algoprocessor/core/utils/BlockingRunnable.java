package com.xiaomi.algoprocessor.core.utils;

/**
 * A task that LooperHandler.postAndWait waits on: when it has run, mDone is set and waiters on
 * mLock are woken.
 */
public class BlockingRunnable implements Runnable {
    final Object mLock;
    boolean mDone;
    private final Runnable mTask;

    public BlockingRunnable(Runnable task, Object lock) {
        mTask = task;
        mLock = lock;
    }

    @Override
    public void run() {
        try {
            mTask.run();
        } finally {
            synchronized (mLock) {
                mDone = true;
                mLock.notifyAll();
            }
        }
    }
}
