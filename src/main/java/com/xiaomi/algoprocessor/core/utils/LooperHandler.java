/*
 * Runs work on a HandlerThread that each instance starts for itself, inline when the caller is
 * already on that thread and otherwise by posting. postAndWait blocks on the BlockingRunnable's
 * mLock until mDone reads true or a deadline passes. getAndWait returns a value computed on the
 * looper thread through a CompletableFuture.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public class LooperHandler extends Handler {
    public LooperHandler(String tag) {
        this(tag, 10);
    }

    /**
     * HandlerThread.getLooper waits until the new thread has prepared its looper, so super
     * receives a ready looper.
     */
    private static Looper generateLooper(String threadName, int priority) {
        HandlerThread thread = new HandlerThread(threadName, priority);
        thread.start();
        return thread.getLooper();
    }

    public LooperHandler(String tag, int priority) {
        super(generateLooper(tag, priority));
    }

    public void doOrPost(Runnable runnable, boolean frontOf) {
        if (Looper.myLooper() == getLooper()) {
            runnable.run();
        } else if (frontOf) {
            postAtFrontOfQueue(runnable);
        } else {
            post(runnable);
        }
    }

    public boolean postAndWait(BlockingRunnable r, long timeout, boolean frontOf) {
        // Running inline on the looper's own thread is required, since waiting there would block
        // the only thread that can run r.
        if (Looper.myLooper() == getLooper()) {
            r.run();
            return true;
        }
        if (frontOf) {
            if (!postAtFrontOfQueue(r)) return false;
        } else {
            if (!post(r)) return false;
        }
        synchronized (r.mLock) {
            // Interrupts are swallowed and waiting resumes. On timeout false is returned, but r
            // stays queued and may still run.
            if (timeout <= 0) {
                while (!r.mDone) {
                    try {
                        r.mLock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            } else {
                long expirationTime = SystemClock.uptimeMillis() + timeout;
                while (!r.mDone) {
                    long delay = expirationTime - SystemClock.uptimeMillis();
                    if (delay <= 0) return false;
                    try {
                        r.mLock.wait(delay);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
        return true;
    }

    public <V> V getAndWait(Supplier<V> supplier, long timeout, V defaultValue) {
        if (Looper.myLooper() == getLooper()) {
            return supplier.get();
        }
        // post acts as the executor, so the supplier runs on the looper thread. A timeout, an
        // interruption or a supplier exception all yield defaultValue.
        CompletableFuture<V> future = CompletableFuture.supplyAsync(supplier, this::post);
        V result = defaultValue;
        try {
            result = timeout > 0 ?
                    future.get(timeout, TimeUnit.MILLISECONDS) : future.get();
        } catch (Exception ignored) {
        }
        return result;
    }

    public void quit() {
        getLooper().quit();
    }

    public void quitSafety() {
        getLooper().quitSafely();
    }

    public void interrupt() {
        getLooper().getThread().interrupt();
    }

    /**
     * Thread.interrupted is static, so this tests and clears the calling thread's flag, not the
     * looper thread's.
     */
    public boolean interrupted() {
        return Thread.currentThread().interrupted();
    }

    public boolean isInterrupted() {
        return getLooper().getThread().isInterrupted();
    }

    public boolean isWaiting() {
        return getLooper().getThread().getState() == Thread.State.WAITING;
    }
}
