/*
 * Lets Java code receive zip progress reports from native template code. The public constructor
 * connects the native object to this Java instance, so native calls to invoke can reach a subclass
 * override. Ownership can be passed between the two sides, and disconnecting drops ownership
 * before delete so the native object is not freed from Java.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEBaseTemplateZipProgressHandler {
    private transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected NLEBaseTemplateZipProgressHandler(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEBaseTemplateZipProgressHandler() {
        this(NLETemplateJNI.new_NLEBaseTemplateZipProgressHandler(), true);
        // Connecting must come after the native object exists, because it uses the pointer the
        // delegated constructor just stored.
        NLETemplateJNI.NLEBaseTemplateZipProgressHandler_director_connect(this, this.swigCPtr, true, true);
    }

    protected static long getCPtr(NLEBaseTemplateZipProgressHandler obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override // java.lang.Object
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLETemplateJNI.delete_NLEBaseTemplateZipProgressHandler(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void invoke(float progress) {
        // An exact base-class instance takes the ordinary native call. A subclass uses the
        // explicit variant, so the native base behaviour runs instead of being dispatched back
        // into the override.
        if (getClass() == NLEBaseTemplateZipProgressHandler.class) {
            NLETemplateJNI.NLEBaseTemplateZipProgressHandler_invoke(this.swigCPtr, this, progress);
        } else {
            NLETemplateJNI.NLEBaseTemplateZipProgressHandler_invokeSwigExplicitNLEBaseTemplateZipProgressHandler(this.swigCPtr, this, progress);
        }
    }

    public void swigReleaseOwnership() {
        swigSetCMemOwn(false);
        NLETemplateJNI.NLEBaseTemplateZipProgressHandler_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigSetCMemOwn(true);
        NLETemplateJNI.NLEBaseTemplateZipProgressHandler_change_ownership(this, this.swigCPtr, true);
    }

    protected void swigDirectorDisconnect() {
        // Clearing ownership first makes delete only zero the pointer, without freeing the native
        // object.
        swigSetCMemOwn(false);
        delete();
    }

    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
