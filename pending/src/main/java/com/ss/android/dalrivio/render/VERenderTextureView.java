/*
 * Adapts a TextureView's SurfaceTexture events to VERenderView's Surface lifecycle while chaining
 * any listener the TextureView already had. The constructor captures that listener before
 * installing itself, and every event is forwarded to it first. The availability event wraps the
 * texture in a new Surface, size changes report the stored Surface, and destruction releases it.
 */
package com.ss.android.dalrivio.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * 封装TextureView渲染控件，供VECore Render渲染接口使用
 * 负责渲染中使用Surface的完全生命周期。
 *
 * 开发者集成仅需要：
 *      1. 用TextureView创建VERenderTextureView实例，并且添加到view层次结构中。
 *      2. 用VERenderTextureView.getSurface()获取Surface实例。
 */
public class VERenderTextureView extends VERenderView implements TextureView.SurfaceTextureListener{

    private TextureView.SurfaceTextureListener mSurfaceTextureListener;


    TextureView mTextureView;

    public VERenderTextureView(TextureView textureView) {
        this(0,0,textureView);
    }

    public VERenderTextureView(int width, int height, TextureView textureView) {
        super(width,height);
        mTextureView = textureView;
        // Must be read before setSurfaceTextureListener(this) replaces it, otherwise the earlier
        // listener would be lost.
        mSurfaceTextureListener = mTextureView.getSurfaceTextureListener();
        mTextureView.setSurfaceTextureListener(this);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (null != mSurfaceTextureListener) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
        mWidth = width;
        mHeight = height;
        // A new Surface is created each time the texture becomes available;
        // onSurfaceTextureDestroyed releases it and clears mSurface.
        surfaceCreated(new Surface(surfaceTexture));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        boolean ret;
        if (null != mSurfaceTextureListener) {
            // The chained listener decides whether the TextureView frees the SurfaceTexture.
            // Without one, true is returned so the TextureView frees it.
            ret = mSurfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
        } else {
            ret = true;
        }

        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
        return ret;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
        // Passes the stored mSurface with format 0, so VERenderView.surfaceChanged sees the same
        // surface and flags a change only when the size differs.
        surfaceChanged(mSurface, 0, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (null != mSurfaceTextureListener) {
            mSurfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }

    /**
     * Replaces the chained listener; passing null stops forwarding and makes destruction return
     * true.
     */
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        mSurfaceTextureListener = listener;
    }

}
