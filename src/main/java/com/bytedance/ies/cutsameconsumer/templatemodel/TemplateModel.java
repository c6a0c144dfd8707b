/*
 * Holds a handle to a native template record and exposes its fields through Java getters and
 * setters. Every public accessor first calls ensureSurvive, which throws IllegalStateException
 * when the object is released or its handle is zero. It then passes the handle to a static native
 * function. An object gets its handle from nativeCreate, from a copy of another live object, or
 * from a copy of a raw handle, and in each case stores what the native call returns. finalize
 * hands the handle back through nativeRelease and leaves the object dead.
 */
package com.bytedance.ies.cutsameconsumer.templatemodel;

public class TemplateModel {

    /**
     * Native handle owned by this object. Zero means there is no native object, and ensureSurvive
     * treats that as dead.
     */
    long handler = 0;
    /**
     * Becomes true in finalize. The copy constructor also copies it, but its source has already
     * passed ensureSurvive, so the value copied there is false.
     */
    boolean released = false;

    // Wraps a copy of an existing native handle; a zero handle leaves the object dead.
    TemplateModel(long handler) {
        if (handler == 0) {
            return;
        }
        this.handler = nativeCopyHandler(handler);
    }

    public TemplateModel() {
        handler = nativeCreate();
    }

    /**
     * Checks the source first, so copying a dead object throws IllegalStateException before any
     * native call. The new object stores what nativeCopyHandler returns for the source's handle,
     * so finalizing the source later does not reset this object's fields.
     */
    public TemplateModel(TemplateModel templateModel) {
        templateModel.ensureSurvive();
        // Always copies false, because a released source has already made ensureSurvive throw.
        this.released = templateModel.released;
        handler = nativeCopyHandler(templateModel.getHandler());
    }

    /**
     * These static helpers take no handle, so they can be called without a live instance and skip
     * the liveness check.
     */
    public static native String  getAlignModeNative(long handler);
    public static native TemplateModel[]  listFromJson(String jsonStr);
    public static native String  listToJson(TemplateModel[] listObjects);

    public static native String getNewVersionNative(long handler);
    public static native void setNewVersionNative(long handler, String newVersion);
    public static native long getDurationNative(long handler);
    public static native void setDurationNative(long handler, long duration);
    public static native String getWorkspaceNative(long handler);
    public static native void setWorkspaceNative(long handler, String workspace);
    public static native String getIdNative(long handler);
    public static native void setIdNative(long handler, String id);
    public static native long getVersionNative(long handler);
    public static native void setVersionNative(long handler, long version);
    public static native long getCreateTimeNative(long handler);
    public static native void setCreateTimeNative(long handler, long create_time);
    public static native long getUpdateTimeNative(long handler);
    public static native void setUpdateTimeNative(long handler, long update_time);
    public static native String getNameNative(long handler);
    public static native void setNameNative(long handler, String name);
    public static native CanvasConfig getCanvasConfigNative(long handler);
    public static native void setCanvasConfigNative(long handler, CanvasConfig canvas_config);
    static native long nativeCreate();
    static native long nativeCopyHandler(long handler);
    static native void nativeRelease(long handler);

    /**
     * Guard run before every native use of the handle. For example, a finalized object has
     * released true and handler 0, and either condition alone makes it throw.
     */
    public void ensureSurvive() {
        if (released || handler == 0) {
            throw new IllegalStateException("TemplateModel is dead object");
        }
    }

    /**
     * These instance natives take the handle explicitly. The public fromJson and toJson overloads
     * below pass this object's handler only after the liveness check.
     */
    native void fromJson(long handler, String jsonStr);
    native String toJson(long handler);

    /**
     * Releases the native handle at most once. After the first run handler is 0 and released is
     * true, so a repeated call skips nativeRelease. The object is marked dead even when its handle
     * was already zero.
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
     * Returns the raw handle without a liveness check, so it can return 0. The copy constructor
     * uses it after checking the source itself.
     */
    long getHandler() {
        return handler;
    }
    /**
     * Like every accessor below, this checks liveness first and then reads or writes through the
     * static native function, using this object's handle.
     */
    public String getAlignMode(){
        ensureSurvive();
        return getAlignModeNative(handler);
    }
    public void fromJson(String jsonStr){
        ensureSurvive();
        fromJson(handler ,jsonStr);
    }
    public String toJson(){
        ensureSurvive();
        return toJson(handler);
    }

    public String getNewVersion(){
        ensureSurvive();
        return getNewVersionNative(handler);
    }
    public void setNewVersion(String newVersion){
        ensureSurvive();
        setNewVersionNative(handler,newVersion);
    }
    public long getDuration(){
        ensureSurvive();
        return getDurationNative(handler);
    }
    public void setDuration(long duration){
        ensureSurvive();
        setDurationNative(handler,duration);
    }
    public String getWorkspace(){
        ensureSurvive();
        return getWorkspaceNative(handler);
    }
    public void setWorkspace(String workspace){
        ensureSurvive();
        setWorkspaceNative(handler,workspace);
    }
    public String getId(){
        ensureSurvive();
        return getIdNative(handler);
    }
    public void setId(String id){
        ensureSurvive();
        setIdNative(handler,id);
    }
    public long getVersion(){
        ensureSurvive();
        return getVersionNative(handler);
    }
    public void setVersion(long version){
        ensureSurvive();
        setVersionNative(handler,version);
    }
    public long getCreateTime(){
        ensureSurvive();
        return getCreateTimeNative(handler);
    }
    public void setCreateTime(long create_time){
        ensureSurvive();
        setCreateTimeNative(handler,create_time);
    }
    public long getUpdateTime(){
        ensureSurvive();
        return getUpdateTimeNative(handler);
    }
    public void setUpdateTime(long update_time){
        ensureSurvive();
        setUpdateTimeNative(handler,update_time);
    }
    public String getName(){
        ensureSurvive();
        return getNameNative(handler);
    }
    public void setName(String name){
        ensureSurvive();
        setNameNative(handler,name);
    }
    public CanvasConfig getCanvasConfig(){
        ensureSurvive();
        return getCanvasConfigNative(handler);
    }
    public void setCanvasConfig(CanvasConfig canvas_config){
        ensureSurvive();
        setCanvasConfigNative(handler,canvas_config);
    }
}
