/*
 * Mutable record of one task: its name and group, the callable, the result callback and its
 * Handler, priority data and timing fields. Instances are recycled through TaskPool, and clear
 * resets every field to its default before reuse.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.os.Handler;

import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.ResultCallback;

import java.util.concurrent.Future;

class Task {
    public String name;
    
    public String groupName;

    public RealCallable callable;

    public Handler callbackHandler;

    public ResultCallback callback;

    public Future<?> future;

    public Priority priority;

    public boolean isCancelled;

    public int stats;

    /**
     * Tie-breaker used by TaskComparator. Among equal priorities, the lower sequence comes first.
     */
    public int prioritySequence;

    public long startTime;

    public long beforeTime;

    public long delayMillis;

    public long lastBlockedWarningTime;

    public Thread attachThread;

    public void clear() {
        name = null;
        groupName = null;
        callable = null;
        callbackHandler = null; 
        callback = null;
        future = null;
        priority = null;
        isCancelled = false;
        stats = 0;
        prioritySequence = 0;
        startTime = 0;
        beforeTime = 0;
        delayMillis = 0;
        lastBlockedWarningTime = 0;
        attachThread = null;
    }

    /**
     * Unwraps one level and returns the object the RealCallable wraps. Returns null when no
     * callable is set.
     */
    public Object getRealCallable() {
        if (callable != null) {
            return callable.getRealCallable();
        }
        return null;
    }
}
