/*
 * Holds the settings a camera capture target carries: pixel format, frame size, preview flag,
 * listener, surface texture, and landscape and primary flags. Subclasses fix the format and add
 * their own handles, and callers read them through the getters and may replace size, listener and
 * surface texture later. isValid ties these together: a pipeline counts as usable only once it has
 * a positive size and a listener.
 */
package com.ss.android.dalrivio.frame;

import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.provider.TECameraProvider;

public class TECapturePipeline {
    public boolean mIsCurrentFirstFrame;
    TEFrameSizei mSize;
    TECameraFrame.ETEPixelFormat mFormat;
    boolean mIsPreview;
    CaptureListener mCaptureListener;
    SurfaceTexture mSurfaceTexture;
    boolean mIsFrameLandscape;
    /**
     * Defaults to true; only setPrimary changes it.
     */
    private boolean mIsPrimary = true;

    public TECapturePipeline(TECameraFrame.ETEPixelFormat format, @NonNull TEFrameSizei size, @NonNull CaptureListener listener, SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mCaptureListener = listener;
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Only this constructor sets mIsPreview; the other two leave it false.
     */
    public TECapturePipeline(TECameraFrame.ETEPixelFormat format, TEFrameSizei size, CaptureListener listener, boolean isPreview, SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mCaptureListener = listener;
        mIsPreview = isPreview;
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Leaves mCaptureListener null, so isValid returns false until setCaptureListener supplies
     * one.
     */
    public TECapturePipeline(TECameraFrame.ETEPixelFormat format, TEFrameSizei size, SurfaceTexture surfaceTexture) {
        mFormat = format;
        mSize = size;
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Narrows the provider listener to this package's type and adds onFrameSize.
     */
    public static interface CaptureListener extends TECameraProvider.CaptureListener {
        void onFrameSize(TEFrameSizei frameSize);

        @Override
        void onFrameCaptured(TECameraFrame frame);

        @Override
        void onNewSurfaceTexture(SurfaceTexture surfaceTExture);
    }

    /**
     * Joins the pipeline listener with the provider's AR listener, so one object can be passed
     * where either is expected.
     */
    public static interface CaptureListenerWithAR extends CaptureListener, TECameraProvider.CaptureListenerWithAR {
        void canReleaseSurfaceTexture(boolean status);

        @Override
        void onExtFrameDataAttached(Object extData);

        @Override
        void onNewSurfaceTexture(SurfaceTexture surfaceTExture, boolean needReset);
    }

    /**
     * Example: a 1280x720 size with a listener passes, while a 0x720 size, a null size or a null
     * listener fails. The null check on mSize comes first so the width read cannot throw.
     */
    public boolean isValid() {
        return mSize != null && mSize.width > 0 && mSize.height > 0 && mCaptureListener != null;
    }

    public CaptureListener getCaptureListener() {
        return mCaptureListener;
    }

    public TECameraFrame.ETEPixelFormat getFormat() {
        return mFormat;
    }

    public TEFrameSizei getSize() {
        return mSize;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        mCaptureListener = captureListener;
    }

    public void setSize(TEFrameSizei size) {
        mSize = size;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTExture) {
        mSurfaceTexture = surfaceTExture;
    }

    public void setFrameLandscape(boolean landscape) {
        mIsFrameLandscape = landscape;
    }

    public boolean isFrameLandscape() {
        return mIsFrameLandscape;
    }

    public boolean isPrimary() {
        return mIsPrimary;
    }

    public void setPrimary(boolean isPrimary) {
        this.mIsPrimary = isPrimary;
    }
}
