/*
 * Hands out one process-wide TaskRunnerImpl, created when the class loads, and a new ThreadImpl on
 * each createThread call.
 */
package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.threadpool.TaskRunner;

public class TaskRunnerFactory {

    private final static TaskRunner sTaskRunner = new TaskRunnerImpl();

    private TaskRunnerFactory() {
    }

    public static TaskRunner getRunner() {
        return sTaskRunner;
    }

    public static com.alipay.zoloz.common.threadpool.Thread createThread() {
        return new ThreadImpl();
    }

}
