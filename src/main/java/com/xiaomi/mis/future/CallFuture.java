/*
 * Extends TaskFuture with one completion callback: setDone and setFailed notify the registered
 * callback, then record the outcome, and setCallBack replays an outcome already recorded. All
 * three are synchronized on the instance, so registration and completion cannot interleave.
 */
package com.xiaomi.mis.future;

import java.util.concurrent.ExecutionException;

public class CallFuture<T> extends TaskFuture<T> {

    public interface Callback<T> {
        void onResponse(CallFuture<T> future, T value);

        void onFailed(CallFuture<T> future, Throwable error);
    }

    /**
     * Cleared after each completion, so one registration is notified at most once.
     */
    private Callback<T> mCallBck = null;

    public static <T> CallFuture<T> failed(Throwable e) {
        return new CallFuture<T>().setFailed(e);
    }

    public static <T> CallFuture<T> success(T result) {
        return new CallFuture<T>().setDone(result);
    }

    /**
     * When already complete, this replays the outcome so the new callback still fires. A failure
     * arrives wrapped in the ExecutionException from get. A null result is replayed too.
     */
    public synchronized void setCallBack(Callback<T> callBck) {
        mCallBck = callBck;
        if (super.isDone()) {
            try {
                setDone(super.get());
            } catch (InterruptedException|ExecutionException e) {
                setFailed(e);
            }
        }
    }

    public synchronized CallFuture<T> setDone(T response) {
        if (mCallBck != null) {
            mCallBck.onResponse(this, response);
        }
        // The callback has already run; with force false a repeat completion, such as a
        // setCallBack replay, keeps the first recorded state and result.
        super.obtrudeValue(response, false);
        mCallBck = null;
        return this;
    }

    public synchronized CallFuture<T> setFailed(Throwable error) {
        if (mCallBck != null) {
            mCallBck.onFailed(this, error);
        }
        super.obtrudeException(error, false);
        mCallBck = null;
        return this;
    }
}
