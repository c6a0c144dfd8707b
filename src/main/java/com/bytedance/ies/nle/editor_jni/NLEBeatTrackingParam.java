/*
 * Collects the inputs for a native beat-tracking run: a media file path, a model path, trim in and
 * out points and a slice value. Each is held in a native struct field and read or written directly
 * through NLEMediaJniJNI. Nothing is checked on the Java side, so trim values are stored as given,
 * even when out comes before in.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEBeatTrackingParam {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected NLEBeatTrackingParam(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEBeatTrackingParam() {
        this(NLEMediaJniJNI.new_NLEBeatTrackingParam(), true);
    }

    protected static long getCPtr(NLEBeatTrackingParam obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Only an owning wrapper frees the native parameters; zeroing the pointer makes later
        // calls, including finalize, do nothing.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLEBeatTrackingParam(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public String getFilePath() {
        return NLEMediaJniJNI.NLEBeatTrackingParam_filePath_get(this.swigCPtr, this);
    }

    public String getModelPath() {
        return NLEMediaJniJNI.NLEBeatTrackingParam_modelPath_get(this.swigCPtr, this);
    }

    public long getSlice() {
        return NLEMediaJniJNI.NLEBeatTrackingParam_slice_get(this.swigCPtr, this);
    }

    public long getTrimIn() {
        return NLEMediaJniJNI.NLEBeatTrackingParam_trimIn_get(this.swigCPtr, this);
    }

    public long getTrimOut() {
        return NLEMediaJniJNI.NLEBeatTrackingParam_trimOut_get(this.swigCPtr, this);
    }

    public void setFilePath(String filePath) {
        // Strings are passed to native storage on set and read back from it on get; the Java
        // object keeps no copy.
        NLEMediaJniJNI.NLEBeatTrackingParam_filePath_set(this.swigCPtr, this, filePath);
    }

    public void setModelPath(String modelPath) {
        NLEMediaJniJNI.NLEBeatTrackingParam_modelPath_set(this.swigCPtr, this, modelPath);
    }

    public void setSlice(long slice) {
        NLEMediaJniJNI.NLEBeatTrackingParam_slice_set(this.swigCPtr, this, slice);
    }

    public void setTrimIn(long trimIn) {
        NLEMediaJniJNI.NLEBeatTrackingParam_trimIn_set(this.swigCPtr, this, trimIn);
    }

    public void setTrimOut(long trimOut) {
        NLEMediaJniJNI.NLEBeatTrackingParam_trimOut_set(this.swigCPtr, this, trimOut);
    }

}
