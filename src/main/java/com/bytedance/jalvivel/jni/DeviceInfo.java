/*
 * Wraps a native DeviceInfo struct that is held only by its address. Each getter and setter passes
 * that address, plus this wrapper, to the static JNI bridge class, so field values are never
 * cached in Java. The public constructor allocates a new struct and owns it. The protected
 * constructor adopts an existing address with whatever ownership the caller passes. delete, called
 * directly or from finalize, frees the struct only when owned and then zeroes the address.
 */
package com.bytedance.jalvivel.jni;

public class DeviceInfo {
  /**
   * Native address of the struct. It is 0 after delete, and getCPtr also returns 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;
  /**
   * When true, delete must free the struct. When false, the struct belongs to other code and
   * delete only forgets the address.
   */
  private transient boolean swigCMemOwn;

  protected DeviceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable. The flag is cleared before the native free and the address is
   * zeroed afterwards, so a second call, such as finalize after an explicit delete, finds 0 and
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_DeviceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCpu_usage_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_cpu_usage__set(swigCPtr, this, value);
  }

  public float getCpu_usage_() {
    return JALVIVELDouyinJNI.DeviceInfo_cpu_usage__get(swigCPtr, this);
  }

  public void setCpu_process_usage_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_cpu_process_usage__set(swigCPtr, this, value);
  }

  public float getCpu_process_usage_() {
    return JALVIVELDouyinJNI.DeviceInfo_cpu_process_usage__get(swigCPtr, this);
  }

  public void setMemory_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_memory__set(swigCPtr, this, value);
  }

  public float getMemory_() {
    return JALVIVELDouyinJNI.DeviceInfo_memory__get(swigCPtr, this);
  }

  public void setMemory_usage_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_memory_usage__set(swigCPtr, this, value);
  }

  public float getMemory_usage_() {
    return JALVIVELDouyinJNI.DeviceInfo_memory_usage__get(swigCPtr, this);
  }

  public void setBattery_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_battery__set(swigCPtr, this, value);
  }

  public float getBattery_() {
    return JALVIVELDouyinJNI.DeviceInfo_battery__get(swigCPtr, this);
  }

  public void setTemp_(float value) {
    JALVIVELDouyinJNI.DeviceInfo_temp__set(swigCPtr, this, value);
  }

  public float getTemp_() {
    return JALVIVELDouyinJNI.DeviceInfo_temp__get(swigCPtr, this);
  }

  public DeviceInfo() {
    this(JALVIVELDouyinJNI.new_DeviceInfo(), true);
  }

  /**
   * Lets code in this package hand ownership elsewhere, so that a later delete leaves the struct
   * allocated.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
