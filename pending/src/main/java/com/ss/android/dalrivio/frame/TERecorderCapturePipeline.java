/*
 * Describes a capture target that feeds a recorder surface, with the recorder pixel format fixed
 * and an OES texture id kept alongside. It is valid only when the base checks pass and the
 * recorder surface is non-null.
 */
package com.ss.android.dalrivio.frame;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TERecorderCapturePipeline extends TECapturePipeline {
    private static final String TAG = "TERecorderCapturePipeline";
    private Surface mRecorderSurface;
    private int mOESTexture;

    public TERecorderCapturePipeline(@NonNull TEFrameSizei size, @NonNull CaptureListener listener, boolean isPreview, int OESTextureId, SurfaceTexture surfaceTexture, @NonNull Surface recorderSurface) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_Recorder, size, listener, isPreview, surfaceTexture);
        mRecorderSurface = recorderSurface;
        mOESTexture = OESTextureId;
        Log.d(TAG, "constructor");
    }

    public Surface getRecorderSurface() {
        return mRecorderSurface;
    }

    @Override
    public boolean isValid() {
        // The @NonNull on recorderSurface is an annotation only, so this runtime check is what
        // rejects a null surface.
        return super.isValid() && mRecorderSurface != null;
    }

    public int getOESTextureId() {
        return mOESTexture;
    }
}
