/*
 * Describes a capture target that delivers frames through an OpenGL OES texture, holding the
 * texture id, an optional Surface and a SURFACE_OPERATION tag that defaults to NONE. The format is
 * OpenGL OES except in the constructor that takes one explicitly. The surface texture is kept in
 * this class's own field, which both getSurfaceTexture and the overridden setSurfaceTexture use.
 * Updates are therefore visible through the getter, while the base field keeps the constructor
 * value.
 */
package com.ss.android.dalrivio.frame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TETextureCapturePipeline extends TECapturePipeline {
    private int mOESTextureId;
    /**
     * Set only by the two constructors that take a Surface; otherwise getSurface returns null.
     */
    private Surface mSurface;
    private SURFACE_OPERATION mSurfaceOperation = SURFACE_OPERATION.NONE;
    private SurfaceTexture mSurfaceTexture;

    public TETextureCapturePipeline(TEFrameSizei size, CaptureListener captureListener, int OESTextureID, SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, size, captureListener, surfaceTexture);
        mOESTextureId = OESTextureID;
        mSurfaceTexture = surfaceTexture;
    }

    public TETextureCapturePipeline(TEFrameSizei size, CaptureListener captureListener, int OESTextureID, SurfaceTexture surfaceTexture, Surface surface) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, size, captureListener, surfaceTexture);
        mOESTextureId = OESTextureID;
        mSurfaceTexture = surfaceTexture;
        mSurface = surface;
    }

    /**
     * Passes a null size to the base, so isValid stays false until setSize supplies a positive
     * size; this is the only constructor that sets the surface operation.
     */
    public TETextureCapturePipeline(CaptureListener listener, int OESTextureID, SurfaceTexture surfaceTexture, Surface surface, SURFACE_OPERATION surfaceOperation) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, null, listener, surfaceTexture);
        mOESTextureId = OESTextureID;
        mSurfaceTexture = surfaceTexture;
        mSurface = surface;
        mSurfaceOperation = surfaceOperation;
    }

    public TETextureCapturePipeline(TEFrameSizei size, CaptureListener captureListener, boolean isPreview, int OESTextureID, SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, size, captureListener, isPreview, surfaceTexture);
        mOESTextureId = OESTextureID;
        mSurfaceTexture = surfaceTexture;
    }

    public TETextureCapturePipeline(TECameraFrame.ETEPixelFormat format, TEFrameSizei size, CaptureListener captureListener, boolean isPreview, int OESTextureID, SurfaceTexture surfaceTexture) {
        super(format, size, captureListener, isPreview, surfaceTexture);
        mOESTextureId = OESTextureID;
        mSurfaceTexture = surfaceTexture;
        mFormat = format;
    }

    public int getOESTextureId() {
        return mOESTextureId;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public Surface getSurface() {
        return mSurface;
    }

    /**
     * Replaces the OES texture id that getOESTextureId returns; nothing else changes.
     */
    public void setSurfaceTextureID(int surfaceTextureID) {
        this.mOESTextureId = surfaceTextureID;
    }

    public SURFACE_OPERATION getSurfaceOperation() {
        return mSurfaceOperation;
    }

    /**
     * Tag read back through getSurfaceOperation; this class stores it but does not act on it.
     */
    public enum SURFACE_OPERATION {
        NONE,
        ADD_SURFACE,
        CHANGE_SURFACE,
        REMOVE_SURFACE,
        ADD_SURFACE_TEXTURE,
        REMOVE_SURFACE_TEXTURE,
        SURFACETEXTUREID
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTExture) {
        this.mSurfaceTexture = surfaceTExture;
    }
}
