/*
 * Lets Java code receive material-handling callbacks from native code. The public constructor
 * creates the native object and then connects it to this Java instance, so native calls to
 * onSuccess, onProgress and onFailure can reach overrides in a subclass. Ownership can move
 * between the two sides through the swig* methods, and delete() frees native memory only while
 * Java owns it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMaterialHandleCallback
{
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  protected NLEMaterialHandleCallback(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLEMaterialHandleCallback()
  {
    this(NLETemplateJNI.new_NLEMaterialHandleCallback(), true);
    // Must follow this(...) because it needs swigCPtr already set to the new native object.
    NLETemplateJNI.NLEMaterialHandleCallback_director_connect(this, this.swigCPtr, true, true);
  }
  
  protected static long getCPtr(NLEMaterialHandleCallback obj)
  {
    if (obj == null) {
      return 0L;
    }
    return obj.swigCPtr;
  }
  
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        NLETemplateJNI.delete_NLEMaterialHandleCallback(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public void onFailure(int errorCode, String errorMsg)
  {
    NLETemplateJNI.NLEMaterialHandleCallback_onFailure(this.swigCPtr, this, errorCode, errorMsg);
  }
  
  public void onProgress(float progress)
  {
    NLETemplateJNI.NLEMaterialHandleCallback_onProgress(this.swigCPtr, this, progress);
  }
  
  public void onSuccess(String targetFile, NLESize targetSize)
  {
    NLETemplateJNI.NLEMaterialHandleCallback_onSuccess(this.swigCPtr, this, targetFile, NLESize.getCPtr(targetSize), targetSize);
  }
  
  /**
   * Dropping ownership before delete() means only the pointer is cleared; the native object is not
   * freed from here.
   */
  protected void swigDirectorDisconnect()
  {
    swigSetCMemOwn(false);
    delete();
  }
  
  /**
   * Both the Java flag and the native side are updated, so after this call neither delete() nor
   * finalize() frees the native object.
   */
  public void swigReleaseOwnership()
  {
    swigSetCMemOwn(false);
    NLETemplateJNI.NLEMaterialHandleCallback_change_ownership(this, this.swigCPtr, false);
  }
  
  protected void swigSetCMemOwn(boolean own)
  {
    this.swigCMemOwn = own;
  }
  
  public void swigTakeOwnership()
  {
    swigSetCMemOwn(true);
    NLETemplateJNI.NLEMaterialHandleCallback_change_ownership(this, this.swigCPtr, true);
  }
}
