/*
 * Gives Java code List access to a native sequence of VideoMaterial values while the wrapper
 * itself stores no elements. Each call passes the vector's handle, and where needed the element's
 * handle from VideoMaterial.getCPtr, to TalneNorJNI. Results are fresh VideoMaterial wrappers:
 * borrowed views from get, owned values from remove and set. Public constructors allocate and own
 * a new native vector, which delete frees only once.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfVideoMaterial extends AbstractList<VideoMaterial> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected VectorOfVideoMaterial(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  private void doAdd(VideoMaterial material) {
    TalneNorJNI.VectorOfVideoMaterial_doAdd__SWIG_0(swigCPtr, this, VideoMaterial.getCPtr(material), material);
  }
  
  private void doAdd(int index, VideoMaterial material) {
    TalneNorJNI.VectorOfVideoMaterial_doAdd__SWIG_1(swigCPtr, this, index, VideoMaterial.getCPtr(material), material);
  }
  
  public VideoMaterial get(int index) {
    return doGet(index);
  }
  
  public VideoMaterial remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public VideoMaterial set(int index, VideoMaterial material) {
    return doSet(index, material);
  }
  
  public boolean add(VideoMaterial material) {
    modCount++;
    doAdd(material);
    return true;
  }
  
  /**
   * Each element goes through add, so a null entry is forwarded as handle 0 and is not rejected
   * here.
   */
  public VectorOfVideoMaterial(VideoMaterial[] materials) {
    this();
    reserve(materials.length);
    for (VideoMaterial elem: materials) {
      this.add(elem);
    }
  }
  
  public void add(int index, VideoMaterial material) {
    modCount++;
    doAdd(index, material);
  }
  
  public VectorOfVideoMaterial(Iterable<VideoMaterial> materials) {
    this();
    for (VideoMaterial elem: materials) {
      this.add(elem);
    }
  }
  
  public VectorOfVideoMaterial() {
    this(TalneNorJNI.new_VectorOfVideoMaterial__SWIG_0(), true);
  }
  
  /**
   * The copy is made on the native side from other's handle; a null other is passed as handle 0.
   */
  public VectorOfVideoMaterial(VectorOfVideoMaterial other) {
    this(TalneNorJNI.new_VectorOfVideoMaterial__SWIG_1(VectorOfVideoMaterial.getCPtr(other), other), true);
  }
  
  /**
   * Builds count copies of material natively; the new vector is owned, and material's own
   * ownership flag is left as it was.
   */
  public VectorOfVideoMaterial(int count, VideoMaterial material) {
    this(TalneNorJNI.new_VectorOfVideoMaterial__SWIG_2(count, VideoMaterial.getCPtr(material), material), true);
  }
  
  private VideoMaterial doGet(int index) {
    // Borrowed view: ownership false, so this wrapper never frees the element.
    return new VideoMaterial(TalneNorJNI.VectorOfVideoMaterial_doGet(swigCPtr, this, index), false);
  }
  
  private VideoMaterial doRemove(int index) {
    // Owned result: the caller's wrapper now frees the removed value on delete or finalize.
    return new VideoMaterial(TalneNorJNI.VectorOfVideoMaterial_doRemove(swigCPtr, this, index), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TalneNorJNI.VectorOfVideoMaterial_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private VideoMaterial doSet(int index, VideoMaterial material) {
    return new VideoMaterial(TalneNorJNI.VectorOfVideoMaterial_doSet(swigCPtr, this, index, VideoMaterial.getCPtr(material), material), true);
  }
  
  private int doSize() {
    return TalneNorJNI.VectorOfVideoMaterial_doSize(swigCPtr, this);
  }
  
  protected static long getCPtr(VectorOfVideoMaterial obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public long capacity() {
    return TalneNorJNI.VectorOfVideoMaterial_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TalneNorJNI.VectorOfVideoMaterial_clear(swigCPtr, this);
  }
  
  /**
   * Frees the vector only if owned, then zeroes the handle in either case, so a second call or
   * finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TalneNorJNI.delete_VectorOfVideoMaterial(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return TalneNorJNI.VectorOfVideoMaterial_isEmpty(swigCPtr, this);
  }
  
  /**
   * Shared by subList bulk removals; one modCount bump covers the range.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long count) {
    TalneNorJNI.VectorOfVideoMaterial_reserve(swigCPtr, this, count);
  }
  
  public int size() {
    return doSize();
  }
}
