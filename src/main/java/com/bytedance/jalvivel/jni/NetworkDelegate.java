/*
 * Wraps a native network delegate whose RequestParseLocation sends a ParseLocationRequest through
 * native code and returns a LocationResponse. Construction creates the native object and connects
 * it to this Java instance. delete, finalize and the ownership methods free native memory only
 * while swigCMemOwn is true.
 */
package com.bytedance.jalvivel.jni;

public class NetworkDelegate {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected NetworkDelegate(long paramLong, boolean paramBoolean) {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  public NetworkDelegate() {
    this(JALVIVELDouyinJNI.new_NetworkDelegate(), true);
    // Needs the swigCPtr stored by the preceding constructor call.
    JALVIVELDouyinJNI.NetworkDelegate_director_connect(this, this.swigCPtr, true, true);
  }

  protected static long getCPtr(NetworkDelegate paramNetworkDelegate) {
    long l;
    if (paramNetworkDelegate == null) {
      l = 0L;
    } else {
      l = paramNetworkDelegate.swigCPtr;
    }
    return l;
  }

  public synchronized void delete() {
    long l = this.swigCPtr;
    if (l != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_NetworkDelegate(l);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void finalize() {
      delete();
  }

  public LocationResponse RequestParseLocation(ParseLocationRequest paramParseLocationRequest) {
    // A zero pointer becomes null; otherwise the response is wrapped as owning, so the caller's
    // object frees it.
    long l = JALVIVELDouyinJNI.NetworkDelegate_RequestParseLocation(this.swigCPtr, this, ParseLocationRequest.getCPtr(paramParseLocationRequest), paramParseLocationRequest);
    if (l == 0L) {
      return null;
    }
    return new LocationResponse(l, true) ;
  }

  protected void swigDirectorDisconnect() {
	// With ownership dropped, delete only forgets the pointer.
	swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
	// Java stops freeing the object, and the native side is told of the change.
	swigSetCMemOwn(false);
    JALVIVELDouyinJNI.NetworkDelegate_change_ownership(this, this.swigCPtr, false);
  }

  protected void swigSetCMemOwn(boolean swigCMemOwn) {
	  this.swigCMemOwn = swigCMemOwn;
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.NetworkDelegate_change_ownership(this, this.swigCPtr, true);
  }
}
