/*
 * Wraps native curve-speed math for control-point vectors. A calculator built from a points vector
 * answers instance queries such as speed ratios and segment/sequence conversions with no points
 * passed again, so those queries rely on state set at construction. The static helpers take their
 * inputs on each call: single-point results come back as owning NLEPoint wrappers or null, and
 * vector and pair results as owning wrappers.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLECurveSpeedCalculator {
  protected transient boolean swigCMemOwn;

  private transient long swigCPtr;

  protected NLECurveSpeedCalculator(final long cPtr,
      final boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(final NLECurveSpeedCalculator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public NLECurveSpeedCalculator(final VecNLEPointSPtr points) {
    // The vector is passed both by pointer and as an object; a null vector sends pointer 0.
    this(NLEEditorJniJNI.new_NLECurveSpeedCalculator(VecNLEPointSPtr.getCPtr(points), points), true);
  }

  public static NLEPoint calculateCubePoint(final float t,
      NLEPoint start, NLEPoint control1, NLEPoint control2, NLEPoint end) {
    // Each point goes as pointer plus object, which keeps the Java wrapper reachable during the
    // native call.
    final long cPtr = NLEEditorJniJNI.NLECurveSpeedCalculator_calculateCubePoint(t, NLEPoint.getCPtr(
        start), start, NLEPoint.getCPtr(control1), control1, NLEPoint.getCPtr(
        control2), control2, NLEPoint.getCPtr(end), end);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  public static VecNLEPointSPtr generateBezierPathLookupTable(final VecNLEPointSPtr points) {
    // Vector results are always wrapped with ownership and never null, so the returned wrapper
    // owns the native vector.
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLECurveSpeedCalculator_generateBezierPathLookupTable(
        VecNLEPointSPtr.getCPtr(points), points), true);
  }

  public static VecNLEPointSPtr generateThirdBezierPathPoints(final VecNLEPointSPtr points) {
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLECurveSpeedCalculator_generateThirdBezierPathPoints(
        VecNLEPointSPtr.getCPtr(points), points), true);
  }

  /**
   * Takes the points directly, so no calculator instance is needed.
   */
  public static double getAveActionBeamSpeedRatio(final VecNLEPointSPtr points) {
    return NLEEditorJniJNI.NLECurveSpeedCalculator_getAveActionBeamSpeedRatio(VecNLEPointSPtr.getCPtr(
        points), points);
  }

  public static NLEPoint getBezierPoint(final NLEPoint start, final NLEPoint end, final long duration,
      final long offset) {
    // Duration and offset are passed as longs alongside the two end points; a 0 native result
    // gives null.
    final long cPtr = NLEEditorJniJNI.NLECurveSpeedCalculator_getBezierPoint(NLEPoint.getCPtr(start), start, NLEPoint.getCPtr(
        end), end, duration, offset);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  public static VecNLEPointSPtr recursiveCalculateCubePoint(final VecNLEPointSPtr segmentP,
      final float total) {
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLECurveSpeedCalculator_recursiveCalculateCubePoint(VecNLEPointSPtr.getCPtr(
        segmentP), segmentP, total), true);
  }

  public static VecNLEPointSPtr segmentPToSequenceP(final VecNLEPointSPtr segmentP) {
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLECurveSpeedCalculator_segmentPToSequenceP(VecNLEPointSPtr.getCPtr(
        segmentP), segmentP), true);
  }

  public static PairNLEPoint2NLEPoint splitCurvePoints(VecNLEPointSPtr points,
      long sequence_split_time_us, long sequence_duration_us) {
    // The two times, in microseconds as their names mark, go to native code unchanged; the result
    // is an owning pair wrapper.
    return new PairNLEPoint2NLEPoint(NLEEditorJniJNI.NLECurveSpeedCalculator_splitCurvePoints(VecNLEPointSPtr.getCPtr(
        points), points, sequence_split_time_us, sequence_duration_us), true);
  }

  public synchronized void delete() {
    // Frees only an owned object, then zeroes the pointer so repeated calls and finalize do
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_NLECurveSpeedCalculator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public double getAveCurveSpeedRatio() {
    // Uses the points given to the constructor, since none are passed here.
    return NLEEditorJniJNI.NLECurveSpeedCalculator_getAveCurveSpeedRatio(swigCPtr, this);
  }

  public double getSpeedRatioBySeqDelta(final long time, final long duration) {
    return NLEEditorJniJNI.NLECurveSpeedCalculator_getSpeedRatioBySeqDelta(swigCPtr, this, time,
        duration);
  }

  public long segmentDelToSequenceDel(final long absPos, final long absLength) {
    // Takes and returns absolute positions and lengths as longs; its mirror
    // sequenceDelToSegmentDel takes the same two arguments.
    return NLEEditorJniJNI.NLECurveSpeedCalculator_segmentDelToSequenceDel(swigCPtr, this, absPos,
        absLength);
  }

  public long sequenceDelToSegmentDel(final long absPos, final long absLength) {
    return NLEEditorJniJNI.NLECurveSpeedCalculator_sequenceDelToSegmentDel(swigCPtr, this, absPos,
        absLength);
  }
}
