/*
 * Wraps one native decoded image: pixel data plus its width, height, pixel format, frame number,
 * rotation and flip. Each accessor calls the JNI bridge with swigCPtr, enums cross as swigValue
 * ints and come back through swigToEnum, and ownership decides whether delete frees the native
 * buffer.
 */
package com.bytedance.jalvivel.jni;

public class DecodeImageBuffer {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected DecodeImageBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DecodeImageBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_DecodeImageBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Write-only: the byte array is sent to the native side, and no getter for the data exists here.
   */
  public void setData(byte[] data_) {
    JALVIVELDouyinJNI.DecodeImageBuffer_setData(swigCPtr, this, data_);
  }

  /**
   * A null mode throws NullPointerException on swigValue before reaching native code.
   */
  public void setRotateMode_(com.bytedance.jalvivel.jni.AERotateMode rotate_mode) {
    JALVIVELDouyinJNI.DecodeImageBuffer_rotateMode__set(swigCPtr, this, rotate_mode.swigValue());
  }

  /**
   * Turns the stored native int back into an AERotateMode through swigToEnum.
   */
  public com.bytedance.jalvivel.jni.AERotateMode getRotateMode_() {
    return com.bytedance.jalvivel.jni.AERotateMode.swigToEnum(JALVIVELDouyinJNI.DecodeImageBuffer_rotateMode__get(swigCPtr, this));
  }

  public void setWidth_(int width) {
    JALVIVELDouyinJNI.DecodeImageBuffer_width__set(swigCPtr, this, width);
  }

  public int getWidth_() {
    return JALVIVELDouyinJNI.DecodeImageBuffer_width__get(swigCPtr, this);
  }

  public void setHeight_(int height) {
    JALVIVELDouyinJNI.DecodeImageBuffer_height__set(swigCPtr, this, height);
  }

  public int getHeight_() {
    return JALVIVELDouyinJNI.DecodeImageBuffer_height__get(swigCPtr, this);
  }

  public void setFormat_(com.bytedance.jalvivel.jni.AEPixelFormat format) {
    JALVIVELDouyinJNI.DecodeImageBuffer_format__set(swigCPtr, this, format.swigValue());
  }

  public com.bytedance.jalvivel.jni.AEPixelFormat getFormat_() {
    return com.bytedance.jalvivel.jni.AEPixelFormat.swigToEnum(JALVIVELDouyinJNI.DecodeImageBuffer_format__get(swigCPtr, this));
  }

  public void setFrame_(long frame) {
    JALVIVELDouyinJNI.DecodeImageBuffer_frame__set(swigCPtr, this, frame);
  }

  public long getFrame_() {
    return JALVIVELDouyinJNI.DecodeImageBuffer_frame__get(swigCPtr, this);
  }

  public void setFlipMode_(com.bytedance.jalvivel.jni.AEFlipMode flip_mode) {
    JALVIVELDouyinJNI.DecodeImageBuffer_flipMode__set(swigCPtr, this, flip_mode.swigValue());
  }

  public com.bytedance.jalvivel.jni.AEFlipMode getFlipMode_() {
    return com.bytedance.jalvivel.jni.AEFlipMode.swigToEnum(JALVIVELDouyinJNI.DecodeImageBuffer_flipMode__get(swigCPtr, this));
  }

  /**
   * The no-argument constructor creates a fresh native buffer that this wrapper owns.
   */
  public DecodeImageBuffer() {
    this(JALVIVELDouyinJNI.new_DecodeImageBuffer(), true);
  }

  /**
   * Runs a native recycle on the buffer and leaves swigCPtr and the ownership flag as they were,
   * so delete is still needed to free the wrapper's native object.
   */
  public void recycle() {
    JALVIVELDouyinJNI.DecodeImageBuffer_recycle(swigCPtr, this);
  }

}
