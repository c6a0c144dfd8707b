/*
 * Exposes a native filter segment to Java. Every accessor passes swigCPtr and this to a matching
 * NLEEditorJniJNI entry point, so values are read from and written to the native object on each
 * call rather than kept in Java fields. Scalar settings come as get/has/set triples, and resources
 * come back as fresh NLEResourceNode wrappers. Adjust parameters are kept as a list of
 * string-float pairs. The HDR and HSL filter subclasses chain their construction and delete
 * through this class down to NLESegment.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentFilter extends NLESegment {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentFilter(long cPtr, boolean cMemoryOwn) {
    // The NLESegment base gets the upcast pointer with ownership forced to true. Only
    // swigCMemOwnDerived follows the caller's flag.
    super(NLEEditorJniJNI.NLESegmentFilter_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    // A zero pointer from the native clone maps to null. Otherwise the copy comes back as an
    // owning NLENode, not an NLESegmentFilter, so callers need dynamicCast to reach the filter
    // accessors again.
    long cPtr = NLEEditorJniJNI.NLESegmentFilter_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentFilter() {
    this(NLEEditorJniJNI.new_NLESegmentFilter(), true);
  }

  public static NLESegmentFilter dynamicCast(NLENode value) {
    // When the native cast yields 0, the result is null. A successful cast gets a new owning
    // wrapper, a different Java object from the node passed in.
    long cPtr = NLEEditorJniJNI.NLESegmentFilter_dynamicCast(NLENode.getCPtr(value), value);
    return (cPtr == 0) ? null : new NLESegmentFilter(cPtr, true);
  }

  protected static long getCPtr(NLESegmentFilter obj) {
    // A null wrapper maps to pointer 0, so a null argument reaches the native side as 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // This class's pointer is released first and zeroed, then super.delete releases the NLESegment
    // handle. Repeating delete does nothing at this level, because swigCPtr is already 0.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void clearAdjustParams() {
    NLEEditorJniJNI.NLESegmentFilter_clearAdjustParams(swigCPtr, this);
  }

  public void addAdjustParams(NLEStringFloatPair newValue) {
    // The pair's native pointer and the pair wrapper are both passed. The wrapper argument keeps
    // the Java object reachable for the length of the native call.
    NLEEditorJniJNI.NLESegmentFilter_addAdjustParams(swigCPtr, this, NLEStringFloatPair.getCPtr(newValue), newValue);
  }

  public boolean removeAdjustParams(NLEStringFloatPair value) {
    return NLEEditorJniJNI.NLESegmentFilter_removeAdjustParams(swigCPtr, this, NLEStringFloatPair.getCPtr(value), value);
  }

  public VecNLEStringFloatPairSPtr getAdjustParamss() {
    // Each call builds a new owning vector wrapper. Two calls give two distinct Java objects even
    // when the contents match.
    return new VecNLEStringFloatPairSPtr(NLEEditorJniJNI.NLESegmentFilter_getAdjustParamss(swigCPtr, this), true);
  }

  public int getApplyTargetType() {
    // The int is passed through unchanged; the Java side applies no range check.
    return NLEEditorJniJNI.NLESegmentFilter_getApplyTargetType(swigCPtr, this);
  }

  public boolean hasApplyTargetType() {
    return NLEEditorJniJNI.NLESegmentFilter_hasApplyTargetType(swigCPtr, this);
  }

  public void setApplyTargetType(int value) {
    NLEEditorJniJNI.NLESegmentFilter_setApplyTargetType(swigCPtr, this, value);
  }

  public NLEResourceNode getEffectSDKFilter() {
    long cPtr = NLEEditorJniJNI.NLESegmentFilter_getEffectSDKFilter(swigCPtr, this);
    // A nonzero pointer is wrapped in a new owning NLEResourceNode, and 0 maps to null, so callers
    // must check for null before use.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public void setEffectSDKFilter(NLEResourceNode value) {
    NLEEditorJniJNI.NLESegmentFilter_setEffectSDKFilter(swigCPtr, this, NLEResourceNode.getCPtr(value), value);
  }

  public String getFilterName() {
    return NLEEditorJniJNI.NLESegmentFilter_getFilterName(swigCPtr, this);
  }

  public boolean hasFilterName() {
    return NLEEditorJniJNI.NLESegmentFilter_hasFilterName(swigCPtr, this);
  }

  public void setFilterName(String value) {
    NLEEditorJniJNI.NLESegmentFilter_setFilterName(swigCPtr, this, value);
  }

  public float getFilterPosition() {
    return NLEEditorJniJNI.NLESegmentFilter_getFilterPosition(swigCPtr, this);
  }

  public boolean hasFilterPosition() {
    return NLEEditorJniJNI.NLESegmentFilter_hasFilterPosition(swigCPtr, this);
  }

  public void setFilterPosition(float value) {
    NLEEditorJniJNI.NLESegmentFilter_setFilterPosition(swigCPtr, this, value);
  }

  public float getIntensity() {
    return NLEEditorJniJNI.NLESegmentFilter_getIntensity(swigCPtr, this);
  }

  public boolean hasIntensity() {
    return NLEEditorJniJNI.NLESegmentFilter_hasIntensity(swigCPtr, this);
  }

  public void setIntensity(float value) {
    NLEEditorJniJNI.NLESegmentFilter_setIntensity(swigCPtr, this, value);
  }

  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentFilter_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResourceNode getRightFilter() {
    long cPtr = NLEEditorJniJNI.NLESegmentFilter_getRightFilter(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public void setRightFilter(NLEResourceNode value) {
    NLEEditorJniJNI.NLESegmentFilter_setRightFilter(swigCPtr, this, NLEResourceNode.getCPtr(value), value);
  }

  public float getRightIntensity() {
    return NLEEditorJniJNI.NLESegmentFilter_getRightIntensity(swigCPtr, this);
  }

  public boolean hasRightIntensity() {
    return NLEEditorJniJNI.NLESegmentFilter_hasRightIntensity(swigCPtr, this);
  }

  public void setRightIntensity(float value) {
    NLEEditorJniJNI.NLESegmentFilter_setRightIntensity(swigCPtr, this, value);
  }

  public boolean getSaveInTemplate() {
    return NLEEditorJniJNI.NLESegmentFilter_getSaveInTemplate(swigCPtr, this);
  }

  public boolean hasSaveInTemplate() {
    return NLEEditorJniJNI.NLESegmentFilter_hasSaveInTemplate(swigCPtr, this);
  }

  public void setSaveInTemplate(boolean value) {
    NLEEditorJniJNI.NLESegmentFilter_setSaveInTemplate(swigCPtr, this, value);
  }

  public boolean getUseFilterV3() {
    return NLEEditorJniJNI.NLESegmentFilter_getUseFilterV3(swigCPtr, this);
  }

  public boolean hasUseFilterV3() {
    return NLEEditorJniJNI.NLESegmentFilter_hasUseFilterV3(swigCPtr, this);
  }

  public void setUseFilterV3(boolean value) {
    NLEEditorJniJNI.NLESegmentFilter_setUseFilterV3(swigCPtr, this, value);
  }

}
