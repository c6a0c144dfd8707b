/*
 * Holds the current render Surface, its size and a change flag, and fans each lifecycle event out
 * to callbacks kept in a ConcurrentList. Subclasses translate platform view events into
 * surfaceCreated, surfaceChanged and surfaceDestroyed, and each of these updates state before
 * notifying callbacks in the order of getImmutableList().
 */
package com.ss.android.dalrivio.render;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.dalrivio.ConcurrentList;

/**
 * 封装渲染Surface，供VECore Render接口使用
 * 负责渲染中使用Surface的完全生命周期。
 *
 * 开发者集成：
 *      用VERenderView.getSurface()获取Surface实例。
 */
public class VERenderView implements VESurfaceCallback{
    /**
     * These fields are package-private so the SurfaceView and TextureView adapters can write them
     * directly.
     */
    Surface mSurface;
    boolean mSurfaceChanged;
    int mWidth;
    int mHeight;
    private ConcurrentList<VESurfaceCallback> mCallbacks = new ConcurrentList<>();

    public VERenderView() {
    }

    /**
     * 指定输出surface的画面尺寸
     * @param width 指定画面输出的像素宽度。
     * @param height 指定画面输出的像素高度。
     */
    public VERenderView(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }


    /**
     * 添加一个Surface状态监听
     */
    public boolean addSurfaceCallback(@NonNull VESurfaceCallback callback) {
        // A null callback is not added and returns false.
        boolean ret = false;
        if (null != callback) {
            ret = mCallbacks.add(callback);
        }
        return ret;
    }

    @Override
    public void afterSurfaceDestroyed() {
        for (VESurfaceCallback callback : mCallbacks.getImmutableList()) {
            callback.afterSurfaceDestroyed();
        }
    }

    /**
     * 清除所有的Surface监听
     */
    public void clearSurfaceCallbacks() {
        mCallbacks.clear();
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * 获取公共层保持的Surface实例
     * @return Surface实例
     */
    public Surface getSurface() {
        return mSurface;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * 是否尺寸/重建改变
     * @return true 改变
     */
    public boolean isSurfaceChanged() {
        return this.mSurfaceChanged;
    }

    @Override
    public void preSurfaceCreated() {
        for (VESurfaceCallback callback : mCallbacks.getImmutableList()) {
            callback.preSurfaceCreated();
        }
    }

    /**
     * 移除一个Surface状态监听
     */
    public boolean removeSurfaceCallback(VESurfaceCallback callback) {
        return mCallbacks.remove(callback);
    }

    @Override
    public void surfaceChanged(Surface surface, int format, int width, int height) {
        // The flag is false only when size and surface are all unchanged. E.g. with 1080x1920
        // stored, an event of 1080x1920 on the same surface leaves it false, while 1920x1080 sets
        // it true and stores the new values. Callbacks are notified in either case.
        if (mWidth == width && mHeight == height && surface == mSurface) {
            mSurfaceChanged = false;
        } else {
            mSurfaceChanged = true;
            mWidth = width;
            mHeight = height;
            mSurface = surface;
        }
        for (VESurfaceCallback callback : mCallbacks.getImmutableList()) {
            callback.surfaceChanged(surface, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(Surface surface) {
        this.mSurface = surface;
        mSurfaceChanged = false;
        for (VESurfaceCallback callback : mCallbacks.getImmutableList()) {
            callback.surfaceCreated(surface);
        }
    }

    @Override
    public void surfaceDestroyed(Surface surface) {
        // Only notifies callbacks; mSurface, the size and the flag keep their values.
        for (VESurfaceCallback callback : mCallbacks.getImmutableList()) {
            callback.surfaceDestroyed(surface);
        }
    }

}
