/*
 * Holds one native beat-tracking record, a beat number and an offset. Each accessor reads or
 * writes the native field through NLEMediaJniJNI.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEBeatTrackingInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected NLEBeatTrackingInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEBeatTrackingInfo() {
        this(NLEMediaJniJNI.new_NLEBeatTrackingInfo(), true);
    }

    protected static long getCPtr(NLEBeatTrackingInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Only an owning wrapper frees the native record; the pointer is zeroed either way, so
        // finalize after an explicit delete does nothing.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLEBeatTrackingInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public int getBeat() {
        return NLEMediaJniJNI.NLEBeatTrackingInfo_beat_get(this.swigCPtr, this);
    }

    public long getOffset() {
        return NLEMediaJniJNI.NLEBeatTrackingInfo_offset_get(this.swigCPtr, this);
    }

    public void setBeat(int beat) {
        NLEMediaJniJNI.NLEBeatTrackingInfo_beat_set(this.swigCPtr, this, beat);
    }

    public void setOffset(long offset) {
        NLEMediaJniJNI.NLEBeatTrackingInfo_offset_set(this.swigCPtr, this, offset);
    }

}
