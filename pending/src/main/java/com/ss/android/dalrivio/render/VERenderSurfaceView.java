/*
 * Adapts a SurfaceView's holder callbacks to VERenderView's Surface lifecycle. The constructor
 * registers this object on the holder, and each holder event forwards the holder's Surface to the
 * matching VERenderView method, which updates the stored state and notifies added callbacks.
 */
package com.ss.android.dalrivio.render;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 封装SurfaceView的渲染控件，供VECore Render 渲染接口使用
 * 负责渲染中使用Surface 的完整生命周期
 * <p>
 * 开发者集成仅需要：
 *      1. instance VERenderSurfaceView 并且添加至view层次结构中
 *      2. 用VERenderSurfaceView.getSurface() 获取Surface实例
 */
public class VERenderSurfaceView extends VERenderView implements SurfaceHolder.Callback {


    SurfaceView mSurfaceView;

    public VERenderSurfaceView(SurfaceView surfaceView) {
        this(0, 0, surfaceView);
    }

    public VERenderSurfaceView(int width, int height, SurfaceView surfaceView) {
        super(width, height);
        mSurfaceView = surfaceView;
        mSurfaceView.getHolder().addCallback(this);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceChanged(holder.getSurface(), format, width, height);
    }

    /**
     * On creation the stored size is replaced by the view's current layout size, so a size given
     * to the constructor lasts only until the first surface appears.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null != mSurfaceView) {
            mWidth = mSurfaceView.getWidth();
            mHeight = mSurfaceView.getHeight();
        }
        surfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed(holder.getSurface());
    }
}
