package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.threadpool.ResultCallback;

/**
 * Lifecycle events the runner sends to a task's future, in addition to ResultCallback.
 */
interface TaskFutureCallback extends ResultCallback {

    /**
     * task cancel
     */
    void onTaskCancel();

    /**
     * task result
     * @param result
     */
    void onTaskResult(Object result);

    /**
     * task before
     */
    void onTaskBefore();

    /**
     * task start
     */
    void onTaskStart();
}
