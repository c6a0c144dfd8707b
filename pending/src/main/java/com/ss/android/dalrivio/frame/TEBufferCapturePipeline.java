/*
 * Describes a camera capture target that delivers frames in the buffer pixel format, which every
 * constructor fixes except the one that takes a format. It keeps its own copy of the surface
 * texture passed at construction and returns that copy from getSurfaceTexture. It also carries an
 * image reader count that stays 0 unless the five-argument constructor supplies it. Validity is
 * decided entirely by the base class checks.
 */
package com.ss.android.dalrivio.frame;

import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TEBufferCapturePipeline extends TECapturePipeline {

    /**
     * Set only by the constructors; setSurfaceTexture is not overridden here and writes the base
     * field, so getSurfaceTexture keeps returning the constructor value.
     */
    private SurfaceTexture mSurfaceTexture;
    private int mImageReaderCount = 0;

    public TEBufferCapturePipeline(TEFrameSizei size, @NonNull CaptureListener captureListener, SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, captureListener, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
    }

    public TEBufferCapturePipeline(TEFrameSizei size, CaptureListener captureListener, boolean isPreview, SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, captureListener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
    }

    public TEBufferCapturePipeline(TECameraFrame.ETEPixelFormat format, TEFrameSizei size, CaptureListener captureListener, boolean isPreview, SurfaceTexture surfaceTexture) {
        super(format, size, captureListener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
        mFormat = format;
    }

    public TEBufferCapturePipeline(TEFrameSizei size, CaptureListener captureListener, boolean isPreview, SurfaceTexture surfaceTexture, int imageReaderCount) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_BUFFER, size, captureListener, isPreview, surfaceTexture);
        mSurfaceTexture = surfaceTexture;
        mImageReaderCount = imageReaderCount;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public int getImageReaderCount() {
        return mImageReaderCount;
    }
}
