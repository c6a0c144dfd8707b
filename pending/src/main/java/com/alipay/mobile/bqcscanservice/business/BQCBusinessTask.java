/*
 * Runs one frame on a business engine's executor thread. It builds a context naming the engine
 * type and camera API, converts the stored YUV planes to NV21 and passes them to the engine
 * callback, then finishes with onPostExecute. The engine must be attached with attachEngine before
 * run, since doInBackground reads its type.
 */
package com.alipay.mobile.bqcscanservice.business;

import android.graphics.Point;

import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.impl.BQCScanTask;
import com.alipay.util.ImageUtils;

/**
 * Define a scan task for the business engine.
 */
public class BQCBusinessTask extends BQCScanTask<BQCBusinessEngineContext> {

    private BQCParallelBusinessEngine businessEngine;

    @Override
    protected void onPostExecute(BQCBusinessEngineContext result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private BQCBusinessEngineContext doInBackground() {
        BQCBusinessEngineContext engineContext = new BQCBusinessEngineContext();
        engineContext.cameraAPI = "API2";
        engineContext.businessType = this.businessEngine.getBusinessEngineType();
        return engineContext;
    }

    @Override
    public void run() {
        onPreExecute();
        BQCBusinessEngineContext engineContext = doInBackground();
        BQCParallelBusinessEngine.EngineCallback engineCallback = businessEngine != null ? businessEngine.getEngineCallback() : null;
        // The frame is skipped when the engine has no callback, as after destroyEngine, or is no
        // longer running, as after stopEngineWork; onPostExecute still runs either way.
        if (engineCallback != null && businessEngine.isEngineRunning()){
            // The conversion is given the plane-0 row stride and the frame height, and the
            // callback receives that stride separately from the width.
            byte[] nv21Data = ImageUtils.yuv420ToNv21(this.mData, this.uData, this.vData, this.uvPixelStride, this.strideWidth, this.mPreviewPoint.y);
            Point nv21Size = this.mPreviewPoint;
            int nv21Width = nv21Size.x;
            int nv21Height = nv21Size.y;
            int nv21Stride = this.strideWidth;
            int yuvRotation = this.rotation;
            // Times the callback in wall-clock milliseconds for the debug log below.
            long t = System.currentTimeMillis();
            engineCallback.onEngineProcessNV21Frame(nv21Data, nv21Width, nv21Height, nv21Stride, yuvRotation, engineContext);
            long cost = System.currentTimeMillis() - t;
            MPaasLogger.debug("BQCBusinessTask", "minggu_tag111 onEngineProcessNV21Frame cost: " + cost + ", type: " + businessEngine.getBusinessEngineType() + ", nv21Data len: " + (nv21Data != null ? nv21Data.length : 0) + ", nv21Width: " + nv21Width + ", nv21Height: " + nv21Height + ", nv21Stride: " + nv21Stride + ", yuvRotation: " + yuvRotation);
        }
        onPostExecute(engineContext);
    }

    public void attachEngine(BQCParallelBusinessEngine engine){
        this.businessEngine = engine;
    }
}
