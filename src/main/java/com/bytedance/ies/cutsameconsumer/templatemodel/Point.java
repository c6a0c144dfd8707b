/*
 * Wraps a native two-dimensional point with double x and y values, reached through the handle in
 * handler. Each accessor calls ensureSurvive and then passes handler to a static native getter or
 * setter, and JSON conversion is handled natively for single points and for arrays. The handle
 * comes from nativeCreate or nativeCopyHandler and is released only in finalize.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class Point {

    /**
     * Package constructor for an existing native handle; with 0 the point stays detached and every
     * accessor throws IllegalStateException.
     */
    Point(long handle) {
        this.released = false;
        this.handler = 0L;
        if (handle == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handle);
    }

    public void fromJson(String json) {
        ensureSurvive();
        fromJson(this.handler, json);
    }

    public String toJson() {
        ensureSurvive();
        return toJson(this.handler);
    }

    /**
     * Allocates a new native point through nativeCreate.
     */
    public Point() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(Point[] pointArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native Point[] listFromJson(String json);

    public static native double getXNative(long handle);

    public static native double getYNative(long handle);

    public static native void setXNative(long handle, double value);

    public static native void setYNative(long handle, double value);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Throws when finalize has released the handle or when no handle was attached; each accessor
     * calls it before any native call.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("Point is dead object");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases a nonzero, unreleased handle once; the flags set afterwards make a repeated
        // call do nothing.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public double getX() {
        ensureSurvive();
        return getXNative(this.handler);
    }

    public double getY() {
        ensureSurvive();
        return getYNative(this.handler);
    }

    public void setX(double x) {
        ensureSurvive();
        setXNative(this.handler, x);
    }

    public void setY(double y) {
        ensureSurvive();
        setYNative(this.handler, y);
    }

    public Point(Point point) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws here; after the check its released flag is false, so the copy
        // starts out alive with its own handle.
        point.ensureSurvive();
        this.released = point.released;
        this.handler = nativeCopyHandler(point.handler);
    }

    /**
     * Gives package code the raw handle; 0 when detached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
