/*
 * Gives Java read and write access to the fields of a native video description: size, duration,
 * rotation, image flag, bitrate, codec, frame rate and key-frame count. Each getter and setter
 * goes straight to an NLEMediaJniJNI accessor with the handle, so no value is held on the Java
 * side. The public constructor allocates a native instance owned by this wrapper, and delete() or
 * finalize() frees it once, after which the handle is 0.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaVideoInfo {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected NLEMediaVideoInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NLEMediaVideoInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Same once-only release as the other wrappers, but through NLEMediaJniJNI rather than
   * NLEMediaPublicJniJNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaJniJNI.delete_NLEMediaVideoInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getWidth() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_width_get(swigCPtr, this);
  }

  public long getHeight() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_height_get(swigCPtr, this);
  }

  public long getDuration() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_duration_get(swigCPtr, this);
  }

  public long getRotation() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_rotation_get(swigCPtr, this);
  }

  public boolean getIsImage() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_isImage_get(swigCPtr, this);
  }

  public long getBitrate() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_bitrate_get(swigCPtr, this);
  }

  public long getCodec() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_codec_get(swigCPtr, this);
  }

  /**
   * Frame rate is the only fractional field and is carried as double; the other numeric fields use
   * long.
   */
  public double getFps() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_fps_get(swigCPtr, this);
  }

  public long getKeyFrameCount() {
    return NLEMediaJniJNI.NLEMediaVideoInfo_keyFrameCount_get(swigCPtr, this);
  }

  /**
   * Each setter writes to the native object at once, with no range check in Java, so a later
   * getter reads back whatever native code stored.
   */
  public void setWidth(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_width_set(swigCPtr, this, value);
  }

  public void setHeight(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_height_set(swigCPtr, this, value);
  }

  public void setDuration(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_duration_set(swigCPtr, this, value);
  }

  public void setRotation(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_rotation_set(swigCPtr, this, value);
  }

  public void setIsImage(boolean value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_isImage_set(swigCPtr, this, value);
  }

  public void setBitrate(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_bitrate_set(swigCPtr, this, value);
  }

  public void setCodec(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_codec_set(swigCPtr, this, value);
  }

  public void setFps(double value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_fps_set(swigCPtr, this, value);
  }

  public void setKeyFrameCount(long value) {
    NLEMediaJniJNI.NLEMediaVideoInfo_keyFrameCount_set(swigCPtr, this, value);
  }

  public NLEMediaVideoInfo() {
    this(NLEMediaJniJNI.new_NLEMediaVideoInfo(), true);
  }

}
