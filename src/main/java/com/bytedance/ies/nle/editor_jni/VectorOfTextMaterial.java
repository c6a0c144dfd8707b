/*
 * Wraps a native vector of TextMaterial as a Java List, keeping only a native handle and routing
 * each operation through TalneNorJNI along with each element's handle from TextMaterial.getCPtr.
 * Elements come back as new TextMaterial wrappers whose ownership depends on the operation: get
 * returns a view that leaves the element with the vector, while remove and set return values the
 * caller now owns. Construction, copy and fill allocate a fresh vector that this wrapper owns;
 * delete releases it at most once.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfTextMaterial extends AbstractList<TextMaterial> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native vector; because it is protected, subclasses and
   * classes in this package can change it.
   */
  protected transient boolean swigCMemOwn;
  
  protected VectorOfTextMaterial(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  private void doAdd(TextMaterial material) {
    // A null material is sent as handle 0 together with the null reference.
    TalneNorJNI.VectorOfTextMaterial_doAdd__SWIG_0(swigCPtr, this, TextMaterial.getCPtr(material), material);
  }
  
  private void doAdd(int index, TextMaterial material) {
    TalneNorJNI.VectorOfTextMaterial_doAdd__SWIG_1(swigCPtr, this, index, TextMaterial.getCPtr(material), material);
  }
  
  public TextMaterial get(int index) {
    return doGet(index);
  }
  
  public TextMaterial remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public TextMaterial set(int index, TextMaterial material) {
    return doSet(index, material);
  }
  
  public boolean add(TextMaterial material) {
    modCount++;
    doAdd(material);
    return true;
  }
  
  public VectorOfTextMaterial(TextMaterial[] materials) {
    this();
    reserve(materials.length);
    for (TextMaterial elem: materials) {
      this.add(elem);
    }
  }
  
  public void add(int index, TextMaterial material) {
    modCount++;
    doAdd(index, material);
  }
  
  public VectorOfTextMaterial(Iterable<TextMaterial> materials) {
    this();
    for (TextMaterial elem: materials) {
      this.add(elem);
    }
  }
  
  public VectorOfTextMaterial() {
    this(TalneNorJNI.new_VectorOfTextMaterial__SWIG_0(), true);
  }
  
  public VectorOfTextMaterial(VectorOfTextMaterial other) {
    this(TalneNorJNI.new_VectorOfTextMaterial__SWIG_1(VectorOfTextMaterial.getCPtr(other), other), true);
  }
  
  public VectorOfTextMaterial(int count, TextMaterial material) {
    this(TalneNorJNI.new_VectorOfTextMaterial__SWIG_2(count, TextMaterial.getCPtr(material), material), true);
  }
  
  private TextMaterial doGet(int index) {
    // The element is wrapped with ownership false, so deleting or finalizing the returned object
    // never frees it; it still belongs to the vector.
    return new TextMaterial(TalneNorJNI.VectorOfTextMaterial_doGet(swigCPtr, this, index), false);
  }
  
  private TextMaterial doRemove(int index) {
    // The removed element is handed back with ownership true, so its wrapper frees the native
    // value when it is deleted or finalized.
    return new TextMaterial(TalneNorJNI.VectorOfTextMaterial_doRemove(swigCPtr, this, index), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TalneNorJNI.VectorOfTextMaterial_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private TextMaterial doSet(int index, TextMaterial material) {
    // Returns the previous element as an owning wrapper, as doRemove does; set leaves modCount
    // alone because the size does not change.
    return new TextMaterial(TalneNorJNI.VectorOfTextMaterial_doSet(swigCPtr, this, index, TextMaterial.getCPtr(material), material), true);
  }
  
  private int doSize() {
    return TalneNorJNI.VectorOfTextMaterial_doSize(swigCPtr, this);
  }
  
  protected static long getCPtr(VectorOfTextMaterial obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public long capacity() {
    return TalneNorJNI.VectorOfTextMaterial_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TalneNorJNI.VectorOfTextMaterial_clear(swigCPtr, this);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TalneNorJNI.delete_VectorOfTextMaterial(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return TalneNorJNI.VectorOfTextMaterial_isEmpty(swigCPtr, this);
  }
  
  /**
   * Reached through bulk removals such as subList(...).clear(); modCount is bumped once for the
   * whole range.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long count) {
    TalneNorJNI.VectorOfTextMaterial_reserve(swigCPtr, this, count);
  }
  
  public int size() {
    return doSize();
  }
}
