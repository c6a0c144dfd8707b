/*
 * Holds a native bitrate setting for software audio encoding. The Java object keeps only the
 * native pointer and an ownership flag, and the getter and setter go straight through
 * NLEMediaJniJNI.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEAudioSWEncodeSettings {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected NLEAudioSWEncodeSettings(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEAudioSWEncodeSettings() {
        this(NLEMediaJniJNI.new_NLEAudioSWEncodeSettings(), true);
    }

    protected static long getCPtr(NLEAudioSWEncodeSettings obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // A non-owning wrapper never frees the native settings; in both cases the pointer is
        // zeroed, so repeated calls have no further effect.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLEAudioSWEncodeSettings(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public long getMBitrate() {
        return NLEMediaJniJNI.NLEAudioSWEncodeSettings_mBitrate_get(this.swigCPtr, this);
    }

    public void setMBitrate(long mBitrate) {
        NLEMediaJniJNI.NLEAudioSWEncodeSettings_mBitrate_set(this.swigCPtr, this, mBitrate);
    }

}
