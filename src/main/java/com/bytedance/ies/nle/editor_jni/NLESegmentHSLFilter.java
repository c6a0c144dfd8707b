/*
 * Wraps a native HSL filter segment that adds a color type and hue, lightness and saturation
 * values to the NLESegmentFilter settings. The color type crosses the native boundary as an int.
 * The getter maps it back with NLEHSLColorType.swigToEnum, and the setter sends swigValue(). The
 * three numeric channels are doubles and pass through without checks.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentHSLFilter extends NLESegmentFilter {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentHSLFilter(long cPtr, boolean cMemoryOwn) {
    // The filter base always gets ownership of the upcast pointer. cMemoryOwn sets only whether
    // delete here frees swigCPtr.
    super(NLEEditorJniJNI.NLESegmentHSLFilter_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLESegmentHSLFilter_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentHSLFilter() {
    this(NLEEditorJniJNI.new_NLESegmentHSLFilter(), true);
  }

  public static NLESegmentHSLFilter dynamicCast(NLENode value) {
    long cPtr = NLEEditorJniJNI.NLESegmentHSLFilter_dynamicCast(NLENode.getCPtr(value), value);
    return (cPtr == 0) ? null : new NLESegmentHSLFilter(cPtr, true);
  }

  protected static long getCPtr(NLESegmentHSLFilter obj) {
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
    // Repeated calls do nothing at this level once swigCPtr is 0, but super.delete still runs each
    // time.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentHSLFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public NLEHSLColorType getColorType() {
    return NLEHSLColorType.swigToEnum(NLEEditorJniJNI.NLESegmentHSLFilter_getColorType(swigCPtr, this));
  }

  public boolean hasColorType() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_hasColorType(swigCPtr, this);
  }

  public void setColorType(NLEHSLColorType value) {
    // A null value throws NullPointerException from swigValue() before any native call is made.
    NLEEditorJniJNI.NLESegmentHSLFilter_setColorType(swigCPtr, this, value.swigValue());
  }

  public double getHue() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_getHue(swigCPtr, this);
  }

  public boolean hasHue() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_hasHue(swigCPtr, this);
  }

  public void setHue(double value) {
    // Hue, lightness and saturation are stored natively as given; no clamping happens in Java.
    NLEEditorJniJNI.NLESegmentHSLFilter_setHue(swigCPtr, this, value);
  }

  public double getLightness() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_getLightness(swigCPtr, this);
  }

  public boolean hasLightness() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_hasLightness(swigCPtr, this);
  }

  public void setLightness(double value) {
    NLEEditorJniJNI.NLESegmentHSLFilter_setLightness(swigCPtr, this, value);
  }

  public double getSaturation() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_getSaturation(swigCPtr, this);
  }

  public boolean hasSaturation() {
    return NLEEditorJniJNI.NLESegmentHSLFilter_hasSaturation(swigCPtr, this);
  }

  public void setSaturation(double value) {
    NLEEditorJniJNI.NLESegmentHSLFilter_setSaturation(swigCPtr, this, value);
  }

}
