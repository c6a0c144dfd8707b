/*
 * Recycles Task objects through a bounded SimplePool. acquire never returns null and builds a new
 * Task when the pool is empty. release clears a task only when the pool keeps it.
 */
package com.alipay.zoloz.common.threadpool.impl;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public class TaskPool extends Pools.SimplePool<Task> {

    public TaskPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    @NonNull
    public Task acquire() {
        Task task = super.acquire();
        if (task == null) {
            task = new Task();
        }
        return task;
    }

    @Override
    public boolean release(Task instance) {
        if (instance == null) {
            return false;
        }
        boolean release = super.release(instance);
        if (release) {
            // Only accepted instances are cleared. When the pool is full, the instance keeps its
            // fields and release returns false.
            instance.clear();
        }
        return release;
    }

}
