/*
 * Wraps a native resource protocol built from base64 data and exposes its source and parameter map
 * through the NLEResourceProtocol overrides. The static helpers reach native constants and a check
 * on resource strings without needing an instance, while the instance calls forward this wrapper's
 * native pointer.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEBase64ResourceProtocol extends NLEResourceProtocol {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;

    protected NLEBase64ResourceProtocol(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEBase64ResourceProtocol_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEBase64ResourceProtocol(String base64Data) {
        // The string goes to the native constructor, and the new wrapper owns the resulting
        // object.
        this(NLEEditorJniJNI.new_NLEBase64ResourceProtocol(base64Data), true);
    }

    public static String KEY_BASE64() {
        // Both constants are fetched from native code on every call rather than kept in Java.
        return NLEEditorJniJNI.NLEBase64ResourceProtocol_KEY_BASE64();
    }

    public static String PLATFORM_STRING() {
        return NLEEditorJniJNI.NLEBase64ResourceProtocol_PLATFORM_STRING();
    }

    protected static long getCPtr(NLEBase64ResourceProtocol obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLEBase64ResourceProtocol(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public static boolean isBase64Resource(String resourceUrl) {
        // Static: only the given string is passed to the native check.
        return NLEEditorJniJNI.NLEBase64ResourceProtocol_isBase64Resource(resourceUrl);
    }

    @Override
    public String getSourceFrom() {
        return NLEEditorJniJNI.NLEBase64ResourceProtocol_getSourceFrom(this.swigCPtr, this);
    }

    @Override
    public UnorderedMapStrStr getParameters() {
        // The map wrapper is created as owner, so its own delete frees the native map it was
        // handed.
        return new UnorderedMapStrStr(NLEEditorJniJNI.NLEBase64ResourceProtocol_getParameters(this.swigCPtr, this), true);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
