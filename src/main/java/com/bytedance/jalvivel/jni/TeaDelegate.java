/*
 * Java side of a native delegate object that receives TeaEvent calls with an event name and a
 * vector of values. The no-argument constructor creates the native object and then registers this
 * Java instance with it through director_connect. Ownership can be handed back and forth:
 * swigReleaseOwnership and swigTakeOwnership update both the Java flag and the native side.
 * delete() frees the native object only while this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

public class TeaDelegate
{
  private transient long swigCPtr;
  
  private transient boolean swigCMemOwn;
  
  protected TeaDelegate(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;this.swigCPtr = cPtr;
  }
  

  public TeaDelegate()
  {
    this(JALVIVELDouyinJNI.new_TeaDelegate(), true);
    // Must run after this(...), because it passes the swigCPtr that call has just set.
    JALVIVELDouyinJNI.TeaDelegate_director_connect(this, this.swigCPtr, true, true);
  }
  
  protected static long getCPtr(TeaDelegate obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  /**
   * Passes the event name and the values vector's handle to the native TeaEvent; a null values
   * wrapper is sent as handle 0.
   */
  public void TeaEvent(String event, ValudeWrapperVector values) { JALVIVELDouyinJNI.TeaDelegate_TeaEvent(this.swigCPtr, this, event, ValudeWrapperVector.getCPtr(values), values); }
  

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_TeaDelegate(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }
  
  /**
   * Dropping ownership before delete() makes delete() only zero the handle, so the native object
   * is not freed from here.
   */
  protected void swigDirectorDisconnect()
  {
    swigSetCMemOwn(false);
    delete();
  }
  
  /**
   * After this, delete() and finalize() no longer free the native object, and the native side is
   * told it now owns it.
   */
  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.TeaDelegate_change_ownership(this, this.swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.TeaDelegate_change_ownership(this, this.swigCPtr, true);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwn = own;
  }
}
