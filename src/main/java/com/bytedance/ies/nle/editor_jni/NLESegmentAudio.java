/*
 * Wraps a native audio segment so Java code can edit its source files, clip times, speed, fades,
 * volume, changer and curve speed points, with each method forwarding to NLEEditorJniJNI along
 * with the stored native address. Instances come from the no-argument constructor, which creates
 * and owns a native object, or from dynamicCast on an NLENode. Two handles are kept, this class's
 * swigCPtr and the upcast pointer held by NLESegment, and each has its own ownership flag. delete
 * frees this level and then the base, and finalize calls delete for objects never released
 * explicitly.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudio extends NLESegment {
  /**
   * Native address of the object as an audio segment. It is 0 after delete, and getCPtr also
   * returns 0 for a null wrapper.
   */
  private transient long swigCPtr;

  /**
   * The base always owns the upcast pointer, but cMemoryOwn decides only whether delete calls
   * delete_NLESegmentAudio. dynamicCast and the public constructor both pass true.
   */
  protected NLESegmentAudio(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLESegmentAudio_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  public NLENode clone() {
    // Returns the copy as a plain NLENode, so run it through dynamicCast to use the audio
    // accessors. Expect null when the native side returns 0.
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentAudio() {
    this(NLEEditorJniJNI.new_NLESegmentAudio(), true);
    
  }

  public static NLESegmentAudio dynamicCast(NLENode obj) {
    // The native address of obj comes from NLENode.getCPtr. A native result of 0 gives null;
    // otherwise the result is an owning wrapper that is released separately from obj.
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_dynamicCast(NLENode.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new NLESegmentAudio(cPtr, true);
  }

  protected static long getCPtr(NLESegmentAudio obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership of swigCPtr alone. swigSetCMemOwn changes it together with the base flag so that
   * both levels agree.
   */
  private transient boolean swigCMemOwnDerived;

  @SuppressWarnings("deprecation")
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * Synchronized and guarded by the flag, so the native audio segment is freed at most once even
   * if an explicit delete and finalize overlap. The base handle is released afterwards whether or
   * not this level was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentAudio(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Frees native memory on garbage collection when delete was never called. After an explicit
   * delete, only super.delete() runs here.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Each of these two static getters reads its constant from the native layer on every call rather
   * than holding it in a Java field.
   */
  public static int getREPEAT_INFINITE() {
    return NLEEditorJniJNI.NLESegmentAudio_REPEAT_INFINITE_get();
  }

  public static int getREPEAT_NORMAL() {
    return NLEEditorJniJNI.NLESegmentAudio_REPEAT_NORMAL_get();
  }

  /**
   * There are two point lists: one behind addCurveSpeedPoint, removeCurveSpeedPoint,
   * clearCurveSpeedPoint and setCurveSpeedPoints, and one behind the Seg variants. Each group
   * calls its own native functions.
   */
  public void addCurveSpeedPoint(NLEPoint point) {
    NLEEditorJniJNI.NLESegmentAudio_addCurveSpeedPoint(swigCPtr, this, NLEPoint.getCPtr(point), point);
  }

  public void addSegCurveSpeedPoint(NLEPoint point) {
    NLEEditorJniJNI.NLESegmentAudio_addSegCurveSpeedPoint(swigCPtr, this, NLEPoint.getCPtr(point), point);
  }

  public String changerToEffectJson() {
    return NLEEditorJniJNI.NLESegmentAudio_changerToEffectJson(swigCPtr, this);
  }

  public void clearCurveSpeedPoint() {
    NLEEditorJniJNI.NLESegmentAudio_clearCurveSpeedPoint(swigCPtr, this);
  }

  public void clearSegCurveSpeedPoint() {
    NLEEditorJniJNI.NLESegmentAudio_clearSegCurveSpeedPoint(swigCPtr, this);
  }

  public NLEResourceAV getAVFile() {
    // Returns null when the native address is 0 and otherwise a new owning wrapper.
    // getReversedAVFile, getPlayResource, getResource and getCurveActionBeam follow the same
    // pattern.
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_getAVFile(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceAV(cPtr, true);
  }

  public float getAbsSpeed() {
    return NLEEditorJniJNI.NLESegmentAudio_getAbsSpeed(swigCPtr, this);
  }

  public double getBalancedGain() {
    return NLEEditorJniJNI.NLESegmentAudio_getBalancedGain(swigCPtr, this);
  }

  public NLEAudioChanger getChanger() {
    // The int from the native call is mapped to the enum constant by NLEAudioChanger.swigToEnum.
    return NLEAudioChanger.swigToEnum(NLEEditorJniJNI.NLESegmentAudio_getChanger(swigCPtr, this));
  }

  public NLECurveActionBeam getCurveActionBeam() {
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_getCurveActionBeam(swigCPtr, this);
    return (cPtr == 0) ? null : new NLECurveActionBeam(cPtr, true);
  }

  public double getCurveAveSpeed() {
    return NLEEditorJniJNI.NLESegmentAudio_getCurveAveSpeed(swigCPtr, this);
  }

  public VecNLEPointSPtr getCurveSpeedPoints() {
    // Each point-list getter wraps the returned native vector with ownership true, so the
    // VecNLEPointSPtr frees it on delete or finalize.
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLESegmentAudio_getCurveSpeedPoints(swigCPtr, this), true);
  }

  public NLECurveSpeedType getCurveSpeedType() {
    return NLECurveSpeedType.swigToEnum(NLEEditorJniJNI.NLESegmentAudio_getCurveSpeedType(swigCPtr, this));
  }

  public double getDbRange() {
    return NLEEditorJniJNI.NLESegmentAudio_getDbRange(swigCPtr, this);
  }

  public String getDecryptionKey() {
    return NLEEditorJniJNI.NLESegmentAudio_getDecryptionKey(swigCPtr, this);
  }

  public long getDuration() {
    return NLEEditorJniJNI.NLESegmentAudio_getDuration(swigCPtr, this);
  }

  public long getDurationWithoutCurveSpeed() {
    return NLEEditorJniJNI.NLESegmentAudio_getDurationWithoutCurveSpeed(swigCPtr, this);
  }

  public long getFadeInLength() {
    return NLEEditorJniJNI.NLESegmentAudio_getFadeInLength(swigCPtr, this);
  }

  public long getFadeOutLength() {
    return NLEEditorJniJNI.NLESegmentAudio_getFadeOutLength(swigCPtr, this);
  }

  public boolean getKeepTone() {
    return NLEEditorJniJNI.NLESegmentAudio_getKeepTone(swigCPtr, this);
  }

  public NLEResourceNode getPlayResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_getPlayResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public long getRawDuration() {
    return NLEEditorJniJNI.NLESegmentAudio_getRawDuration(swigCPtr, this);
  }

  public int getRepeatCount() {
    return NLEEditorJniJNI.NLESegmentAudio_getRepeatCount(swigCPtr, this);
  }

  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResourceAV getReversedAVFile() {
    long cPtr = NLEEditorJniJNI.NLESegmentAudio_getReversedAVFile(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceAV(cPtr, true);
  }

  public boolean getRewind() {
    return NLEEditorJniJNI.NLESegmentAudio_getRewind(swigCPtr, this);
  }

  public VecNLEPointSPtr getSegCurveSpeedPoints() {
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLESegmentAudio_getSegCurveSpeedPoints(swigCPtr, this), true);
  }

  public VecNLEPointSPtr getSeqCurveSpeedPoints() {
    return new VecNLEPointSPtr(NLEEditorJniJNI.NLESegmentAudio_getSeqCurveSpeedPoints(swigCPtr, this), true);
  }

  public float getSpeed() {
    return NLEEditorJniJNI.NLESegmentAudio_getSpeed(swigCPtr, this);
  }

  public long getTimeClipEnd() {
    return NLEEditorJniJNI.NLESegmentAudio_getTimeClipEnd(swigCPtr, this);
  }

  public long getTimeClipStart() {
    return NLEEditorJniJNI.NLESegmentAudio_getTimeClipStart(swigCPtr, this);
  }

  public float getVolume() {
    return NLEEditorJniJNI.NLESegmentAudio_getVolume(swigCPtr, this);
  }

  public boolean hasBalancedGain() {
    return NLEEditorJniJNI.NLESegmentAudio_hasBalancedGain(swigCPtr, this);
  }

  public boolean hasChanger() {
    return NLEEditorJniJNI.NLESegmentAudio_hasChanger(swigCPtr, this);
  }

  public boolean hasCurveSpeedType() {
    return NLEEditorJniJNI.NLESegmentAudio_hasCurveSpeedType(swigCPtr, this);
  }

  public boolean hasDbRange() {
    return NLEEditorJniJNI.NLESegmentAudio_hasDbRange(swigCPtr, this);
  }

  public boolean hasDecryptionKey() {
    return NLEEditorJniJNI.NLESegmentAudio_hasDecryptionKey(swigCPtr, this);
  }

  public boolean hasFadeInLength() {
    return NLEEditorJniJNI.NLESegmentAudio_hasFadeInLength(swigCPtr, this);
  }

  public boolean hasFadeOutLength() {
    return NLEEditorJniJNI.NLESegmentAudio_hasFadeOutLength(swigCPtr, this);
  }

  public boolean hasKeepTone() {
    return NLEEditorJniJNI.NLESegmentAudio_hasKeepTone(swigCPtr, this);
  }

  public boolean hasRepeatCount() {
    return NLEEditorJniJNI.NLESegmentAudio_hasRepeatCount(swigCPtr, this);
  }

  public boolean hasSpeed() {
    return NLEEditorJniJNI.NLESegmentAudio_hasSpeed(swigCPtr, this);
  }

  public boolean hasTimeClipEnd() {
    return NLEEditorJniJNI.NLESegmentAudio_hasTimeClipEnd(swigCPtr, this);
  }

  public boolean hasTimeClipStart() {
    return NLEEditorJniJNI.NLESegmentAudio_hasTimeClipStart(swigCPtr, this);
  }

  public boolean hasVolume() {
    return NLEEditorJniJNI.NLESegmentAudio_hasVolume(swigCPtr, this);
  }

  public boolean removeCurveSpeedPoint(NLEPoint point) {
    // The boolean result comes straight from the native removal. The point is passed by native
    // address together with the Java object, which keeps it reachable during the call.
    return NLEEditorJniJNI.NLESegmentAudio_removeCurveSpeedPoint(swigCPtr, this, NLEPoint.getCPtr(point), point);
  }

  public boolean removeSegCurveSpeedPoint(NLEPoint point) {
    return NLEEditorJniJNI.NLESegmentAudio_removeSegCurveSpeedPoint(swigCPtr, this, NLEPoint.getCPtr(point), point);
  }

  public void setAVFile(NLEResourceAV AVFile) {
    // Passes the file's native address along with its wrapper. setReversedAVFile follows the same
    // pattern for the reversed file.
    NLEEditorJniJNI.NLESegmentAudio_setAVFile(swigCPtr, this, NLEResourceAV.getCPtr(AVFile), AVFile);
  }

  public void setAbsSpeed(float speed) {
    // Calls a native function distinct from the one setSpeed calls, so any relation between the
    // two speed values is decided on the native side.
    NLEEditorJniJNI.NLESegmentAudio_setAbsSpeed(swigCPtr, this, speed);
  }

  public void setBalancedGain(double balancedGain) {
    NLEEditorJniJNI.NLESegmentAudio_setBalancedGain(swigCPtr, this, balancedGain);
  }

  public void setChanger(NLEAudioChanger changer) {
    // changer.swigValue() dereferences the argument, so a null changer throws NullPointerException
    // before reaching native code. setCurveSpeedType behaves the same way.
    NLEEditorJniJNI.NLESegmentAudio_setChanger(swigCPtr, this, changer.swigValue());
  }

  public void setCurveActionBeam(NLECurveActionBeam beam) {
    NLEEditorJniJNI.NLESegmentAudio_setCurveActionBeam(swigCPtr, this, NLECurveActionBeam.getCPtr(beam), beam);
  }

  public void setCurveSpeedPoints(VecNLEPointSPtr speedPoints) {
    NLEEditorJniJNI.NLESegmentAudio_setCurveSpeedPoints(swigCPtr, this, VecNLEPointSPtr.getCPtr(speedPoints), speedPoints);
  }

  public void setCurveSpeedType(NLECurveSpeedType speedType) {
    NLEEditorJniJNI.NLESegmentAudio_setCurveSpeedType(swigCPtr, this, speedType.swigValue());
  }

  public void setDbRange(double dbRange) {
    NLEEditorJniJNI.NLESegmentAudio_setDbRange(swigCPtr, this, dbRange);
  }

  public void setDecryptionKey(String decryptionKey) {
    NLEEditorJniJNI.NLESegmentAudio_setDecryptionKey(swigCPtr, this, decryptionKey);
  }

  public void setFadeInLength(long fadeInLength) {
    NLEEditorJniJNI.NLESegmentAudio_setFadeInLength(swigCPtr, this, fadeInLength);
  }

  public void setFadeOutLength(long fadeOutLength) {
    NLEEditorJniJNI.NLESegmentAudio_setFadeOutLength(swigCPtr, this, fadeOutLength);
  }

  public void setKeepTone(boolean keepTone) {
    NLEEditorJniJNI.NLESegmentAudio_setKeepTone(swigCPtr, this, keepTone);
  }

  public void setRepeatCount(int repeatCount) {
    // The count is passed as a raw int. getREPEAT_INFINITE and getREPEAT_NORMAL supply the native
    // constants with those names.
    NLEEditorJniJNI.NLESegmentAudio_setRepeatCount(swigCPtr, this, repeatCount);
  }

  public void setReversedAVFile(NLEResourceAV ReversedAVFile) {
    NLEEditorJniJNI.NLESegmentAudio_setReversedAVFile(swigCPtr, this, NLEResourceAV.getCPtr(ReversedAVFile), ReversedAVFile);
  }

  public void setRewind(boolean rewind) {
    NLEEditorJniJNI.NLESegmentAudio_setRewind(swigCPtr, this, rewind);
  }

  public void setSegCurveSpeedPoints(VecNLEPointSPtr speedPoints) {
    NLEEditorJniJNI.NLESegmentAudio_setSegCurveSpeedPoints(swigCPtr, this, VecNLEPointSPtr.getCPtr(speedPoints), speedPoints);
  }

  public void setSpeed(float speed) {
    NLEEditorJniJNI.NLESegmentAudio_setSpeed(swigCPtr, this, speed);
  }

  public void setTimeClipEnd(long timeClipEnd) {
    // Clip start and end use independent native setters, and the Java side does no ordering check
    // between them.
    NLEEditorJniJNI.NLESegmentAudio_setTimeClipEnd(swigCPtr, this, timeClipEnd);
  }

  public void setTimeClipStart(long timeClipStart) {
    NLEEditorJniJNI.NLESegmentAudio_setTimeClipStart(swigCPtr, this, timeClipStart);
  }

  public void setVolume(float volume) {
    // Volume goes to native code as a float, with no range check on this side.
    NLEEditorJniJNI.NLESegmentAudio_setVolume(swigCPtr, this, volume);
  }

}
