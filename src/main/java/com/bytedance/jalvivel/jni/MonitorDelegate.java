/*
 * Wraps a native monitor delegate so Java code can create one, pass it to native code and call
 * Monitor with a name and three ValudeWrapperVector arguments. The public constructor creates the
 * native object and then connects it back to this Java instance. swigTakeOwnership and
 * swigReleaseOwnership move ownership between Java and native code, and each updates both the
 * local flag and the native side.
 */
package com.bytedance.jalvivel.jni;

public class MonitorDelegate {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected MonitorDelegate(long paramLong, boolean paramBoolean) {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  protected static long getCPtr(MonitorDelegate paramMonitorDelegate) {
    long l;
    if (paramMonitorDelegate == null) {
      l = 0L;
    } else {
      l = paramMonitorDelegate.swigCPtr;
    }
    return l;
  }

  public MonitorDelegate() {
    this(JALVIVELDouyinJNI.new_MonitorDelegate(), true);// 赋值了一个swigCPtr
    // Must follow the this(...) call, because it needs the pointer that call stored.
    JALVIVELDouyinJNI.MonitorDelegate_director_connect(this, this.swigCPtr, true, true);
  }

  public synchronized void delete() {
    long l = this.swigCPtr;
    if (l != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_MonitorDelegate(l);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void finalize() {
    delete();
  }

  public void Monitor(String paramString, ValudeWrapperVector paramValudeWrapperVector1, ValudeWrapperVector paramValudeWrapperVector2, ValudeWrapperVector paramValudeWrapperVector3) {
    // Null vectors are passed to native code as pointer zero.
    JALVIVELDouyinJNI.MonitorDelegate_Monitor(this.swigCPtr, this, paramString, ValudeWrapperVector.getCPtr(paramValudeWrapperVector1), paramValudeWrapperVector1, ValudeWrapperVector.getCPtr(paramValudeWrapperVector2), paramValudeWrapperVector2, ValudeWrapperVector.getCPtr(paramValudeWrapperVector3), paramValudeWrapperVector3);
  }

  protected void swigDirectorDisconnect() {
	// Clearing ownership first makes the following delete only zero the pointer, without freeing
	// the native object.
	swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.MonitorDelegate_change_ownership(this, this.swigCPtr, false);
  }

  protected void swigSetCMemOwn(boolean swigCMemOwn) {
	  this.swigCMemOwn = swigCMemOwn;
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.MonitorDelegate_change_ownership(this, this.swigCPtr, true);
  }
}
