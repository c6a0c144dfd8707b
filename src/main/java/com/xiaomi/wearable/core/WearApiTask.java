package com.xiaomi.wearable.core;

import com.xiaomi.wearable.transport.queue.ITaskQueue;
import com.xiaomi.wearable.wear.api.Callback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call travelling through a task queue: the packet type and bytes, whether a reply is awaited,
 * and the callback that gets the result once. The queue reports what happened (sent, failed,
 * replied, timed out, link gone) and the task tells the queue and its caller.
 */
public class WearApiTask {
    public static final AtomicInteger taskId = new AtomicInteger(1);

    private final ITaskQueue queue;
    private final int type;
    private final byte[] data;
    private final boolean needResponse;
    private final Callback callback;
    private final int timeout;
    private final int massDataId;
    private final int id;
    private volatile boolean canceled;
    private volatile boolean finished;

    public WearApiTask(ITaskQueue queue, int type, byte[] data, boolean needResponse, Callback callback,
                       int timeout, int massDataId) {
        this.queue = queue;
        this.type = type;
        this.data = data;
        this.needResponse = needResponse;
        this.callback = callback;
        this.timeout = timeout;
        this.massDataId = massDataId;
        this.id = taskId.getAndIncrement();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMassDataId() {
        return massDataId;
    }

    public boolean needResponse() {
        return needResponse;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the task: its callback is not called any more. */
    public void cancel() {
        canceled = true;
    }

    /** 0 means the packet went out; -1 means it was not sent in time, other codes are send errors. */
    public void onSendResult(int code) {
        if (code == 0) {
            if (queue != null) queue.onSendSuccess(this);
            if (!needResponse) finish(new WearApiResult(0));
        } else {
            if (queue != null) queue.onSendFailed(this, code == -1);
            finish(new WearApiResult(code));
        }
    }

    public void onReceiveResponse(byte[] response) {
        if (queue != null) queue.onReceiveResponse(this);
        finish(new WearApiResult(0, response));
    }

    public void onResponseTimeout() {
        if (queue != null) queue.onResponseTimeout(this);
        finish(new WearApiResult(-1));
    }

    public void onDisconnect() {
        finish(new WearApiResult(-2));
    }

    /** Ends the task with the given code, for instance when its channel closed. */
    public void onResult(int code) {
        finish(new WearApiResult(code));
    }

    private void finish(WearApiResult result) {
        if (finished || canceled) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onCallback(result);
        }
    }

    @Override
    public String toString() {
        return "WearApiTask(id=" + id + ", type=" + type + ", needResponse=" + needResponse + ", timeout=" + timeout + ")";
    }
}
