/*
 * Wraps a native handle for a text keyframe and extends Keyframe. It keeps its own handler and
 * released fields, which shadow the parent's. Code in this class reads its own handler, while the
 * no-argument constructor also stores a copy in the parent's field through super.handler.
 * ensureSurvive, getHandler, fromJson, toJson and finalize are overridden, so calls made through a
 * Keyframe reference check and use this class's handle. Each public accessor checks liveness and
 * then forwards the handle to a static native getter or setter for colours, alphas, shadow, scale,
 * rotation and position.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class TextKeyframe extends Keyframe{

    /**
     * Shadows Keyframe's handler. Unqualified uses in this class see this field, and super.handler
     * names the parent's.
     */
    long handler = 0;
    /**
     * Shadows the parent's released flag, and the overridden ensureSurvive tests only this one.
     */
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    TextKeyframe(long handler) {
        // The parent is built from the same raw handle before this class takes its own copy. When
        // the handle is zero, this class's fields keep their dead defaults.
        super(handler);
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public TextKeyframe() {
        // The parent starts with a zero handle. The next two lines create the native object and
        // then give the parent field a copy made by this class's nativeCopyHandler.
        super(0);
        handler = nativeCreate();
        // This must run after handler is set, because it copies that value into the parent's
        // field.
        super.handler = nativeCopyHandler(handler);
    }

    public TextKeyframe(TextKeyframe textKeyframe) {
        // Java requires the super call to come first, so the parent copy runs before this class
        // checks the source. The check that follows still throws IllegalStateException for a dead
        // source before this class copies the handle.
        super(textKeyframe);
        textKeyframe.ensureSurvive();
        this.released = textKeyframe.released;
        handler = nativeCopyHandler(textKeyframe.getHandler());
    }

    public static native TextKeyframe[]  listFromJson(String jsonStr);
    public static native String  listToJson(TextKeyframe[] listObjects);

    public static native String getTextColorNative(long handler);
    public static native void setTextColorNative(long handler, String text_color);
    public static native String getBackgroundColorNative(long handler);
    public static native void setBackgroundColorNative(long handler, String background_color);
    public static native double getBackgroundAlphaNative(long handler);
    public static native void setBackgroundAlphaNative(long handler, double background_alpha);
    public static native String getBorderColorNative(long handler);
    public static native void setBorderColorNative(long handler, String border_color);
    public static native double getBorderWidthNative(long handler);
    public static native void setBorderWidthNative(long handler, double border_width);
    public static native double getTextAlphaNative(long handler);
    public static native void setTextAlphaNative(long handler, double text_alpha);
    public static native String getShadowColorNative(long handler);
    public static native void setShadowColorNative(long handler, String shadow_color);
    public static native double getShadowAlphaNative(long handler);
    public static native void setShadowAlphaNative(long handler, double shadow_alpha);
    public static native double getShadowAngleNative(long handler);
    public static native void setShadowAngleNative(long handler, double shadow_angle);
    public static native Point getShadowPointNative(long handler);
    public static native void setShadowPointNative(long handler, Point shadow_point);
    public static native double getShadowSmoothingNative(long handler);
    public static native void setShadowSmoothingNative(long handler, double shadow_smoothing);
    public static native Point getScaleNative(long handler);
    public static native void setScaleNative(long handler, Point scale);
    public static native double getRotationNative(long handler);
    public static native void setRotationNative(long handler, double rotation);
    public static native Point getPositionNative(long handler);
    public static native void setPositionNative(long handler, Point position);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    /**
     * Overrides the parent's check. Any ensureSurvive call on this object, including one from
     * inherited code, tests this class's fields and not the parent's.
     */
    @Override
    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("TextKeyframe is dead object");
        }
    }

    /**
     * Native overrides of the parent's handle-taking JSON hooks, bound to this class's own native
     * functions.
     */
    @Override
    native void fromJson(long handler, String jsonStr);
    @Override
    native String toJson(long handler);

    /**
     * Releases this class's handle at most once, zeroes it, and then hands over to Keyframe's
     * finalize. The copy stored in super.handler by the no-argument constructor is not touched
     * here.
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
     * Overridden so that getHandler called through a Keyframe reference returns this class's
     * handle and not the shadowed parent field.
     */
    @Override
    long getHandler() {
        return handler;
    }
    @Override
    public void fromJson(String jsonStr){
        ensureSurvive();
        fromJson(handler ,jsonStr);
    }
    @Override
    public String toJson(){
        ensureSurvive();
        return toJson(handler);
    }

    /**
     * Each accessor from here on checks this class's liveness and then calls the matching static
     * native function with this class's handle.
     */
    public String getTextColor(){
        ensureSurvive();
        return getTextColorNative(handler);
    }
    public void setTextColor(String text_color){
        ensureSurvive();
        setTextColorNative(handler,text_color);
    }
    public String getBackgroundColor(){
        ensureSurvive();
        return getBackgroundColorNative(handler);
    }
    public void setBackgroundColor(String background_color){
        ensureSurvive();
        setBackgroundColorNative(handler,background_color);
    }
    public double getBackgroundAlpha(){
        ensureSurvive();
        return getBackgroundAlphaNative(handler);
    }
    public void setBackgroundAlpha(double background_alpha){
        ensureSurvive();
        setBackgroundAlphaNative(handler,background_alpha);
    }
    public String getBorderColor(){
        ensureSurvive();
        return getBorderColorNative(handler);
    }
    public void setBorderColor(String border_color){
        ensureSurvive();
        setBorderColorNative(handler,border_color);
    }
    public double getBorderWidth(){
        ensureSurvive();
        return getBorderWidthNative(handler);
    }
    public void setBorderWidth(double border_width){
        ensureSurvive();
        setBorderWidthNative(handler,border_width);
    }
    public double getTextAlpha(){
        ensureSurvive();
        return getTextAlphaNative(handler);
    }
    public void setTextAlpha(double text_alpha){
        ensureSurvive();
        setTextAlphaNative(handler,text_alpha);
    }
    public String getShadowColor(){
        ensureSurvive();
        return getShadowColorNative(handler);
    }
    public void setShadowColor(String shadow_color){
        ensureSurvive();
        setShadowColorNative(handler,shadow_color);
    }
    public double getShadowAlpha(){
        ensureSurvive();
        return getShadowAlphaNative(handler);
    }
    public void setShadowAlpha(double shadow_alpha){
        ensureSurvive();
        setShadowAlphaNative(handler,shadow_alpha);
    }
    public double getShadowAngle(){
        ensureSurvive();
        return getShadowAngleNative(handler);
    }
    public void setShadowAngle(double shadow_angle){
        ensureSurvive();
        setShadowAngleNative(handler,shadow_angle);
    }
    public Point getShadowPoint(){
        ensureSurvive();
        return getShadowPointNative(handler);
    }
    public void setShadowPoint(Point shadow_point){
        ensureSurvive();
        setShadowPointNative(handler,shadow_point);
    }
    public double getShadowSmoothing(){
        ensureSurvive();
        return getShadowSmoothingNative(handler);
    }
    public void setShadowSmoothing(double shadow_smoothing){
        ensureSurvive();
        setShadowSmoothingNative(handler,shadow_smoothing);
    }
    public Point getScale(){
        ensureSurvive();
        return getScaleNative(handler);
    }
    public void setScale(Point scale){
        ensureSurvive();
        setScaleNative(handler,scale);
    }
    public double getRotation(){
        ensureSurvive();
        return getRotationNative(handler);
    }
    public void setRotation(double rotation){
        ensureSurvive();
        setRotationNative(handler,rotation);
    }
    public Point getPosition(){
        ensureSurvive();
        return getPositionNative(handler);
    }
    public void setPosition(Point position){
        ensureSurvive();
        setPositionNative(handler,position);
    }
}
