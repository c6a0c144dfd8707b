/*
 * Capture callback that counts completed captures, so subclasses can check whether completion has
 * fired at most once.
 */
package com.alipay.camera2.operation.callback;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * 被调用一次的回调
 */
@TargetApi(21)
public class Camera2CaptureSingleCallback extends CameraCaptureSession.CaptureCallback{
    
    private int calledNum = 0;

    /**
     * True while calledNum is 0 or 1; it turns false after the second onCaptureCompleted.
     */
    protected boolean called(){
	return calledNum <= 1;
    }
    
    @Override
    public void onCaptureCompleted(CameraCaptureSession session,
	    CaptureRequest request, TotalCaptureResult result) {
	super.onCaptureCompleted(session, request, result);
	++calledNum;
    }
    
}
