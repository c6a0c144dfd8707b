/*
 * Holds a native bitrate setting for hardware audio encoding. The Java object keeps only the
 * native pointer and an ownership flag, and the getter and setter go straight through
 * NLEMediaJniJNI.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEAudioHWEncodeSettings {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected NLEAudioHWEncodeSettings(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public NLEAudioHWEncodeSettings() {
        this(NLEMediaJniJNI.new_NLEAudioHWEncodeSettings(), true);
    }

    protected static long getCPtr(NLEAudioHWEncodeSettings obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Frees the native settings only when this wrapper owns them, then zeroes the pointer so a
        // later call from finalize does nothing.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLEAudioHWEncodeSettings(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public long getMBitrate() {
        return NLEMediaJniJNI.NLEAudioHWEncodeSettings_mBitrate_get(this.swigCPtr, this);
    }

    public void setMBitrate(long mBitrate) {
        NLEMediaJniJNI.NLEAudioHWEncodeSettings_mBitrate_set(this.swigCPtr, this, mBitrate);
    }

}
