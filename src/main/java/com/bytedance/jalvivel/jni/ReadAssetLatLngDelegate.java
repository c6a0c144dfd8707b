/*
 * Wraps a native delegate whose UpdateLatLng passes an Asset to native code. The public
 * constructor creates the native object and connects it to this Java instance. After that,
 * ownership follows the swigCMemOwn flag, which delete checks before freeing and which the take
 * and release methods change both here and in native code.
 */
package com.bytedance.jalvivel.jni;

public class ReadAssetLatLngDelegate {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ReadAssetLatLngDelegate(long paramLong, boolean paramBoolean) {
	swigCMemOwn = paramBoolean;
	swigCPtr = paramLong;
  }

  protected static long getCPtr(ReadAssetLatLngDelegate paramReadAssetLatLngDelegate) {
	long l;
	if (paramReadAssetLatLngDelegate == null) {
	  l = 0L;
	} else {
	  l = paramReadAssetLatLngDelegate.swigCPtr;
	}
	return l;
  }

  public ReadAssetLatLngDelegate() {
    this(JALVIVELDouyinJNI.new_ReadAssetLatLngDelegate(), true);
	// Must come after this(...), since it uses the stored pointer.
	JALVIVELDouyinJNI.ReadAssetLatLngDelegate_director_connect(this, swigCPtr, true, true);
  }

  public synchronized void delete() {
	long l = swigCPtr;
    if (l != 0L) {
	  if (swigCMemOwn) {
		swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ReadAssetLatLngDelegate(l);
      }
      swigCPtr = 0L;
    }
  }

  protected void finalize() {
      delete();
  }

  public void UpdateLatLng(Asset paramAsset) {
    // A null asset is sent as pointer zero.
    JALVIVELDouyinJNI.ReadAssetLatLngDelegate_UpdateLatLng(swigCPtr, this, Asset.getCPtr(paramAsset), paramAsset);
  }

  protected void swigDirectorDisconnect() {
	// Drops ownership, so the following delete zeroes the pointer without freeing.
	swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
	swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ReadAssetLatLngDelegate_change_ownership(this, swigCPtr, false);
  }

  protected void swigSetCMemOwn(boolean swigCMemOwn) {
	this.swigCMemOwn = swigCMemOwn;
  }

  public void swigTakeOwnership() {
	swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ReadAssetLatLngDelegate_change_ownership(this, swigCPtr, true);
  }
}
