/*
 * Fans each camera2 preview frame out to registered parallel business engines, keyed by business
 * type. regParallelBusinessEngine adds engines and rejects empty types, null engines and types
 * already present. processFrameByCameraAPI2 copies the frame's planes into a task for each engine
 * that is running with an idle executor. cleanEngines destroys every engine and empties the map.
 * All three lock this object, so registration, frame dispatch and teardown never overlap. The byte
 * arrays holding plane copies are fields reused across frames and reallocated only when a plane's
 * size changes.
 */
package com.alipay.mobile.bqcscanservice.business;

import android.graphics.Point;
import android.media.Image;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BQCBusinessEngineControl {

    private byte[] dataBuffer;
    private byte[] uDataBuffer;
    private byte[] vDataBuffer;
    private int uvPixelStride;

    private int rotation = 90;

    // the parallel business engine map.
    private Map<String, BQCParallelBusinessEngine> mParallelBusEngineMap = new HashMap<>();

    /**
     * Copies the image planes into the reusable arrays and wraps them in a new task, with the
     * size, the plane-0 row stride, the rotation and the format. Each buffer is duplicated first
     * so reading it does not move the plane's own position, which lets the same frame be copied
     * again for the next engine. An array is replaced only when its length differs from the bytes
     * remaining, e.g. a plane with 921,600 remaining bytes reuses an earlier 921,600-byte array.
     */
    private BQCBusinessTask createBQCBusinessTask(Image.Plane[] planes, int width, int height, int imageFormat, int rotation) {
        ByteBuffer buffer0 = planes[0].getBuffer().duplicate();
        final int stride = planes[0].getRowStride();
        if (dataBuffer == null || buffer0.remaining() != dataBuffer.length) {
            dataBuffer = new byte[buffer0.remaining()];
        }
        buffer0.get(dataBuffer, 0, dataBuffer.length);
        if (planes.length >= 3) {
            ByteBuffer buffer1 = planes[1].getBuffer().duplicate();
            if (uDataBuffer == null || buffer1.remaining() != uDataBuffer.length) {
                uDataBuffer = new byte[buffer1.remaining()];
            }
            uvPixelStride = planes[1].getPixelStride();
            buffer1.get(uDataBuffer, 0, uDataBuffer.length);
            ByteBuffer buffer2 = planes[2].getBuffer().duplicate();
            if (vDataBuffer == null || buffer2.remaining() != vDataBuffer.length) {
                vDataBuffer = new byte[buffer2.remaining()];
            }
            buffer2.get(vDataBuffer, 0, vDataBuffer.length);
        }
        BQCBusinessTask bqcBusinessTask = new BQCBusinessTask();
        final Point previewPointResult = new Point(width, height);
        bqcBusinessTask.setData(dataBuffer, uDataBuffer, vDataBuffer, uvPixelStride, previewPointResult, stride, rotation, imageFormat);
        return bqcBusinessTask;
    }

    public synchronized void cleanEngines() {
        if (!mParallelBusEngineMap.isEmpty()) {
            for (Map.Entry<String, BQCParallelBusinessEngine> engineEntry : mParallelBusEngineMap.entrySet()) {
                BQCParallelBusinessEngine engine = engineEntry.getValue();
                if (engine != null) {
                    engine.destroyEngine();
                }
            }
        }
        mParallelBusEngineMap.clear();
    }

    /**
     * process the camera2 preview
     */
    public synchronized void processFrameByCameraAPI2(Image.Plane[] planes, int width, int height, int imageFormat, int rotation) {
        if (mParallelBusEngineMap.isEmpty()) {
            return;
        }
        if (planes == null || planes.length <= 0) {
            return;
        }
        for (Map.Entry<String, BQCParallelBusinessEngine> engineEntry : mParallelBusEngineMap.entrySet()) {
            BQCParallelBusinessEngine engine = engineEntry.getValue();
            if (engine == null) {
                continue;
            }
            // The capacity check runs before copying, so an engine still busy with an earlier
            // frame is skipped for this one rather than queued. The check is repeated under the
            // engine's lock inside processFrame.
            if (engine.isEngineCanReceiveTask()) {
                BQCBusinessTask task = createBQCBusinessTask(planes, width, height, imageFormat, rotation);
                engine.processFrame(task);
            }
        }
    }

    /**
     * register the BQCScan business engine.
     *
     * @param businessType            the business type for this engine
     * @param parallelBusinessEngine  the business engine
     */
    public boolean regParallelBusinessEngine(String businessType, BQCParallelBusinessEngine parallelBusinessEngine) {
        synchronized (BQCBusinessEngineControl.this) {
            if (TextUtils.isEmpty(businessType) || parallelBusinessEngine == null) {
                return false;
            }
            BQCParallelBusinessEngine oldBusEngine = mParallelBusEngineMap.get(businessType);
            if (oldBusEngine != null) {
                return false;
            }
            mParallelBusEngineMap.put(businessType, parallelBusinessEngine);
        }
        return true;
    }
}
