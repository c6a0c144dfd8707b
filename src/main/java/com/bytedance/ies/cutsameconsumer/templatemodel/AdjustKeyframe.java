/*
 * Wraps a native adjustment keyframe, reached only through a long handle, with getters and setters
 * for twelve double values such as brightness, contrast, tone and vignetting. Each public accessor
 * first calls ensureSurvive, which throws once the object is released or its handle is zero, and
 * then passes the handle to a matching static native method. No value is cached in Java, so every
 * read goes back to native code. The constructors get the handle from nativeCreate or
 * nativeCopyHandler, and finalize releases it at most once and then zeroes it.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class AdjustKeyframe extends Keyframe {
    /**
     * Native handle owned by this wrapper. It hides the field of the same name in Keyframe, so
     * code in this class reads this one. Zero means there is no native object.
     */
    long handler = 0L;
    boolean released = false;


    /**
     * A zero handle returns early and leaves handler at 0, so a later getToneValue() throws
     * IllegalStateException. Otherwise the stored handle is the value nativeCopyHandler returns,
     * not the argument itself.
     */
    AdjustKeyframe(long handler) {
        super(handler);
        if (0 == handler) return;
        this.handler = nativeCopyHandler(handler);
    }

    @Override
    public void fromJson(String json) {
        ensureSurvive();
        fromJson(handler, json);
    }

    native void fromJson(long handler, String json);

    @Override
    public String toJson() {
        ensureSurvive();
        return toJson(handler);
    }

    native String toJson(long handler);
    public void setBrightnessValue(double var) {
        ensureSurvive();
        setBrightnessValueNative(handler, var);
    }
    /**
     * The static natives take the handle as an argument and check nothing themselves, so calling
     * them directly skips ensureSurvive.
     */
    public static native void setBrightnessValueNative(long handler, double var);
    public void setContrastValue(double var) {
        ensureSurvive();
        setContrastValueNative(handler, var);
    }
    public static native void setContrastValueNative(long handler, double var);
    public void setFadeValue(double var) {
        ensureSurvive();
        setFadeValueNative(handler, var);
    }
    public static native void setFadeValueNative(long handler, double var);
    public void setHighlightValue(double var) {
        ensureSurvive();
        setHighlightValueNative(handler, var);
    }
    public static native void setHighlightValueNative(long handler, double var);
    public void setLightSensationValue(double var) {
        ensureSurvive();
        setLightSensationValueNative(handler, var);
    }
    public static native void setLightSensationValueNative(long handler, double var);
    public void setParticleValue(double var) {
        ensureSurvive();
        setParticleValueNative(handler, var);
    }
    public static native void setParticleValueNative(long handler, double var);
    public void setSaturationValue(double var) {
        ensureSurvive();
        setSaturationValueNative(handler, var);
    }
    public static native void setSaturationValueNative(long handler, double var);
    public void setShadowValue(double var) {
        ensureSurvive();
        setShadowValueNative(handler, var);
    }
    public static native void setShadowValueNative(long handler, double var);
    public void setSharpenValue(double var) {
        ensureSurvive();
        setSharpenValueNative(handler, var);
    }
    public static native void setSharpenValueNative(long handler, double var);
    public void setTemperatureValue(double var) {
        ensureSurvive();
        setTemperatureValueNative(handler, var);
    }
    public static native void setTemperatureValueNative(long handler, double var);
    public void setToneValue(double var) {
        ensureSurvive();
        setToneValueNative(handler, var);
    }
    public static native void setToneValueNative(long handler, double var);
    public void setVignettingValue(double var) {
        ensureSurvive();
        setVignettingValueNative(handler, var);
    }
    public static native void setVignettingValueNative(long handler, double var);
    /**
     * Java requires super(0L) to run first. nativeCreate then fills this class's handle, and the
     * Keyframe field gets a separate value from nativeCopyHandler.
     */
    public AdjustKeyframe() {
        super(0L);
        handler = nativeCreate();
        super.handler = this.nativeCopyHandler(this.handler);
    }

    /**
     * The source is checked only after super(jniKeyframe), because the super call must come first.
     * A dead source throws, so the released flag copied next is always false, and the new object
     * stores the handle that nativeCopyHandler returns for the source's handle.
     */
    public AdjustKeyframe(AdjustKeyframe jniKeyframe) {
        super(jniKeyframe);
        jniKeyframe.ensureSurvive();
        this.released = jniKeyframe.released;
        handler = this.nativeCopyHandler(jniKeyframe.handler);
    }
    /**
     * Callers going through Keyframe get this class's handle, not the hidden superclass field.
     */
    @Override
    long getHandler() {
        return handler;
    }

    /**
     * The array converters are static, take no handle and run no ensureSurvive check.
     */
    public static native String listToJson(AdjustKeyframe[] values);

    public static native AdjustKeyframe[] listFromJson(String json);

    public double getBrightnessValue() {
        ensureSurvive();
        return getBrightnessValueNative(handler);
    }
    public static native double getBrightnessValueNative(long handler);
    public double getContrastValue() {
        ensureSurvive();
        return getContrastValueNative(handler);
    }
    public static native double getContrastValueNative(long handler);
    public double getFadeValue() {
        ensureSurvive();
        return getFadeValueNative(handler);
    }
    public static native double getFadeValueNative(long handler);
    public double getHighlightValue() {
        ensureSurvive();
        return getHighlightValueNative(handler);
    }
    public static native double getHighlightValueNative(long handler);
    public double getLightSensationValue() {
        ensureSurvive();
        return getLightSensationValueNative(handler);
    }
    public static native double getLightSensationValueNative(long handler);
    public double getParticleValue() {
        ensureSurvive();
        return getParticleValueNative(handler);
    }
    public static native double getParticleValueNative(long handler);
    public double getSaturationValue() {
        ensureSurvive();
        return getSaturationValueNative(handler);
    }
    public static native double getSaturationValueNative(long handler);
    public double getShadowValue() {
        ensureSurvive();
        return getShadowValueNative(handler);
    }
    public static native double getShadowValueNative(long handler);
    public double getSharpenValue() {
        ensureSurvive();
        return getSharpenValueNative(handler);
    }
    public static native double getSharpenValueNative(long handler);
    public double getTemperatureValue() {
        ensureSurvive();
        return getTemperatureValueNative(handler);
    }
    public static native double getTemperatureValueNative(long handler);
    public double getToneValue() {
        ensureSurvive();
        return getToneValueNative(handler);
    }
    public static native double getToneValueNative(long handler);
    public double getVignettingValue() {
        ensureSurvive();
        return getVignettingValueNative(handler);
    }
    public static native double getVignettingValueNative(long handler);
    public void ensureSurvive() {
        if (this.released || this.handler == 0L) {
            throw new IllegalStateException("AdjustKeyframe is dead object");
        }
    }

    static native long nativeCreate();
    static native long nativeCopyHandler(long jniHandler);
    static native void nativeRelease(long jniHandler);

    /**
     * Frees the handle only while it is live, then marks the object released and zeroes the
     * handle. A repeated call then does nothing, and any later accessor throws instead of reaching
     * native code.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!released && handler != 0){
            nativeRelease(handler);
        }
        this.released = true;
        this.handler = 0L;
        super.finalize();
    }
}
