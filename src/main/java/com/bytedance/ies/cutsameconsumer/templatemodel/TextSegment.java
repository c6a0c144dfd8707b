/*
 * Wraps a native handle for a text segment and exposes its material id, text, rotation, duration,
 * target start time and mutability flag. Each public method calls ensureSurvive, which throws
 * IllegalStateException once the object is released or holds a zero handle. It then forwards the
 * handle to a static native function. The handle comes from nativeCreate or nativeCopyHandler, and
 * finalize gives it back through nativeRelease at most once.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class TextSegment {

    /**
     * Zero means no native object, and ensureSurvive treats that as dead.
     */
    long handler = 0;
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    TextSegment(long handler) {
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public TextSegment() {
        handler = nativeCreate();
    }

    /**
     * The source is checked before copying, so a dead source throws and no native copy is made.
     * The released value copied next is therefore always false.
     */
    public TextSegment(TextSegment textSegment) {
        textSegment.ensureSurvive();
        this.released = textSegment.released;
        handler = nativeCopyHandler(textSegment.getHandler());
    }

    public static native TextSegment[]  listFromJson(String jsonStr);
    public static native String  listToJson(TextSegment[] listObjects);

    public static native String getMaterialIdNative(long handler);
    public static native void setMaterialIdNative(long handler, String material_id);
    public static native String getTextNative(long handler);
    public static native void setTextNative(long handler, String text);
    public static native double getRotationNative(long handler);
    public static native void setRotationNative(long handler, double rotation);
    public static native long getDurationNative(long handler);
    public static native void setDurationNative(long handler, long duration);
    public static native long getTargetStartTimeNative(long handler);
    public static native void setTargetStartTimeNative(long handler, long targetStartTime);
    public static native boolean getIsMutableNative(long handler);
    public static native void setIsMutableNative(long handler, boolean is_mutable);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("TextSegment is dead object");
        }
    }

    native void fromJson(long handler, String jsonStr);
    native String toJson(long handler);

    /**
     * After the first run handler is 0 and released is true, so a second call does not call
     * nativeRelease again.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!released && handler != 0) {
            nativeRelease(handler);
        }
        released = true;
        handler = 0;
        super.finalize();
    }

    /**
     * Returns the raw handle without checking liveness, so it can return 0.
     */
    long getHandler() {
        return handler;
    }
    public void fromJson(String jsonStr){
        ensureSurvive();
        fromJson(handler ,jsonStr);
    }
    public String toJson(){
        ensureSurvive();
        return toJson(handler);
    }

    /**
     * Every accessor below repeats the same two steps: the liveness check, then the native call
     * with this object's handle.
     */
    public String getMaterialId(){
        ensureSurvive();
        return getMaterialIdNative(handler);
    }
    public void setMaterialId(String material_id){
        ensureSurvive();
        setMaterialIdNative(handler,material_id);
    }
    public String getText(){
        ensureSurvive();
        return getTextNative(handler);
    }
    public void setText(String text){
        ensureSurvive();
        setTextNative(handler,text);
    }
    public double getRotation(){
        ensureSurvive();
        return getRotationNative(handler);
    }
    public void setRotation(double rotation){
        ensureSurvive();
        setRotationNative(handler,rotation);
    }
    public long getDuration(){
        ensureSurvive();
        return getDurationNative(handler);
    }
    public void setDuration(long duration){
        ensureSurvive();
        setDurationNative(handler,duration);
    }
    public long getTargetStartTime(){
        ensureSurvive();
        return getTargetStartTimeNative(handler);
    }
    public void setTargetStartTime(long targetStartTime){
        ensureSurvive();
        setTargetStartTimeNative(handler,targetStartTime);
    }
    public boolean getIsMutable(){
        ensureSurvive();
        return getIsMutableNative(handler);
    }
    public void setIsMutable(boolean is_mutable){
        ensureSurvive();
        setIsMutableNative(handler,is_mutable);
    }
}
