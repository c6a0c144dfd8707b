/*
 * Acts as a one-shot handoff: one thread blocks in waitForResult until another calls setResult or
 * the wait times out, and callers use the traceId to route a response to it.
 */
package com.alipay.glass.sync;

import com.alipay.glass.log.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncTask<Resp> {


    /**
     * The count of one means the first setResult releases the waiter; later setResult calls
     * replace result, but the latch stays open.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    private Resp result;

    private String traceId;


    public Resp waitForResult(long timeout) {
        try {
            boolean isSuc = latch.await(timeout, TimeUnit.MILLISECONDS);
            Log.i("SyncTask", "waitForResult:" + isSuc);
        } catch (InterruptedException e) {
            Log.e("SyncTask", e);
        }
        // Null if the wait timed out or was interrupted before setResult; countDown happens-before
        // await returning, so a result that was set is visible here.
        return result;
    }

    public Resp waitForResult() {
        try {
            // Fixed wait of 10000 ms.
            boolean isSuc = latch.await(10000, TimeUnit.MILLISECONDS);
            Log.i("SyncTask", "waitForResult:" + isSuc);
        } catch (InterruptedException e) {
            Log.e("SyncTask", "waitForResult err", e);
        }
        return result;
    }

    public SyncTask(String traceId) {
        this.traceId = traceId;
    }


    public String getTraceId() {
        return traceId;
    }


    public void setResult(Resp t) {
        result = t;
        latch.countDown();
    }
}
