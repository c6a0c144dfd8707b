/*
 * Wraps a native mask configuration: eight double values (aspect ratio, center x and y, feather,
 * height, rotation, round corner, width) plus an invert flag, all stored on the native side behind
 * the handle in handler. Every public getter and setter runs ensureSurvive first and then forwards
 * handler and the value to a matching static native method, so Java only keeps the handle and the
 * released flag. fromJson and toJson convert one configuration, and listToJson and listFromJson
 * convert arrays. A handle is taken from nativeCreate or nativeCopyHandler and released only in
 * finalize, after which every accessor throws.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class MaskConfig {

    /**
     * Package constructor around a handle from native code; handle 0 returns early, leaving a dead
     * object whose accessors all throw IllegalStateException.
     */
    MaskConfig(long handle) {
        this.released = false;
        this.handler = 0L;
        if (handle == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handle);
    }

    /**
     * Loads values from a JSON string into the native record; the object must be alive first.
     */
    public void fromJson(String json) {
        ensureSurvive();
        fromJson(this.handler, json);
    }

    /**
     * Serializes the current native values; throws instead of returning when the object is dead.
     */
    public String toJson() {
        ensureSurvive();
        return toJson(this.handler);
    }

    /**
     * Gets a new native record from nativeCreate, so the object is usable at once.
     */
    public MaskConfig() {
        this.released = false;
        this.handler = 0L;
        this.handler = nativeCreate();
    }

    public static native String listToJson(MaskConfig[] maskConfigArr);

    static native long nativeCopyHandler(long handle);

    static native long nativeCreate();

    static native void nativeRelease(long handle);

    public static native MaskConfig[] listFromJson(String json);

    /**
     * One static native getter and setter pair per property, each taking the handle explicitly so
     * the instance methods below only add the liveness check.
     */
    public static native double getAspectRatioNative(long handle);

    public static native double getCenterXNative(long handle);

    public static native double getCenterYNative(long handle);

    public static native double getFeatherNative(long handle);

    public static native double getHeightNative(long handle);

    public static native boolean getInvertNative(long handle);

    public static native double getRotationNative(long handle);

    public static native double getRoundCornerNative(long handle);

    public static native double getWidthNative(long handle);

    public static native void setAspectRatioNative(long handle, double value);

    public static native void setCenterXNative(long handle, double value);

    public static native void setCenterYNative(long handle, double value);

    public static native void setFeatherNative(long handle, double value);

    public static native void setHeightNative(long handle, double value);

    public static native void setInvertNative(long handle, boolean value);

    public static native void setRotationNative(long handle, double value);

    public static native void setRoundCornerNative(long handle, double value);

    public static native void setWidthNative(long handle, double value);

    native void fromJson(long handle, String json);

    native String toJson(long handle);

    /**
     * Liveness check called by every accessor: throws after finalize has set released or when
     * handler is still 0.
     */
    public void ensureSurvive() {
        if (this.released || this.handler == 0) {
            throw new IllegalStateException("MaskConfig is dead object");
        }
    }

    public double getAspectRatio() {
        ensureSurvive();
        return getAspectRatioNative(this.handler);
    }

    public double getCenterX() {
        ensureSurvive();
        return getCenterXNative(this.handler);
    }

    public double getCenterY() {
        ensureSurvive();
        return getCenterYNative(this.handler);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases a live, nonzero handle once; released and the zeroed handler make any repeated
        // call skip nativeRelease.
        if (!this.released && this.handler != 0) {
            nativeRelease(this.handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }

    public double getFeather() {
        ensureSurvive();
        return getFeatherNative(this.handler);
    }

    public double getHeight() {
        ensureSurvive();
        return getHeightNative(this.handler);
    }

    /**
     * The invert flag is the only boolean property; all the others are doubles.
     */
    public boolean getInvert() {
        ensureSurvive();
        return getInvertNative(this.handler);
    }

    public double getRotation() {
        ensureSurvive();
        return getRotationNative(this.handler);
    }

    public double getRoundCorner() {
        ensureSurvive();
        return getRoundCornerNative(this.handler);
    }

    public double getWidth() {
        ensureSurvive();
        return getWidthNative(this.handler);
    }

    /**
     * Setters pass the double through unchanged; this class applies no range check, so any limits
     * on the values come from native code.
     */
    public void setAspectRatio(double aspectRatio) {
        ensureSurvive();
        setAspectRatioNative(this.handler, aspectRatio);
    }

    public void setCenterX(double centerX) {
        ensureSurvive();
        setCenterXNative(this.handler, centerX);
    }

    public void setCenterY(double centerY) {
        ensureSurvive();
        setCenterYNative(this.handler, centerY);
    }

    public void setFeather(double feather) {
        ensureSurvive();
        setFeatherNative(this.handler, feather);
    }

    public void setHeight(double height) {
        ensureSurvive();
        setHeightNative(this.handler, height);
    }

    public void setInvert(boolean invert) {
        ensureSurvive();
        setInvertNative(this.handler, invert);
    }

    public void setRotation(double rotation) {
        ensureSurvive();
        setRotationNative(this.handler, rotation);
    }

    public void setRoundCorner(double roundCorner) {
        ensureSurvive();
        setRoundCornerNative(this.handler, roundCorner);
    }

    public void setWidth(double width) {
        ensureSurvive();
        setWidthNative(this.handler, width);
    }

    public MaskConfig(MaskConfig maskConfig) {
        this.released = false;
        this.handler = 0L;
        // A dead source throws before a handle is taken; after the check its released is false, so
        // false is what gets copied.
        maskConfig.ensureSurvive();
        this.released = maskConfig.released;
        this.handler = nativeCopyHandler(maskConfig.handler);
    }

    /**
     * Package-private raw handle, 0 when no native record is attached.
     */
    long getHandler() {
        return this.handler;
    }

    long handler = 0;
    boolean released = false;
}
