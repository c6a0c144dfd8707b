/*
 * Lets Java code read and write each field of a native encode-settings record through static calls
 * on NLEMediaJniJNI; no field value is kept on the Java side. The only Java state is the native
 * address and an ownership flag, and every accessor passes both the address and the wrapper itself
 * to the native call. An instance either allocates a new native record that it owns, or wraps an
 * address obtained elsewhere with ownership chosen by the caller. delete, called directly or from
 * finalize, frees an owned record once and then zeroes the address.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEVideoEncodeSettings {
  /**
   * Address of the native record; 0 means this wrapper holds none, either because it was built
   * around 0 or because delete has already run.
   */
  private transient long swigCPtr;
  /**
   * True while this wrapper is responsible for freeing the native record; delete clears it before
   * freeing, so an owned record is released at most once.
   */
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address without allocating; cMemoryOwn decides whether delete and
   * finalize will free it, so true should be passed only when no other holder will free the same
   * record.
   */
  protected NLEVideoEncodeSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLEVideoEncodeSettings() {
    // The native allocation runs first and its address is stored with ownership true, so this
    // wrapper frees the record when delete runs or it is finalized.
    this(NLEMediaJniJNI.new_NLEVideoEncodeSettings(), true);
  }

  /**
   * Gives the raw address for native calls; a null wrapper maps to 0, the same way the struct
   * setters below turn a null argument into address 0.
   */
  protected static long getCPtr(NLEVideoEncodeSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so two threads, such as a caller and the finalizer, cannot both see a nonzero
   * owned address and free it twice. Repeated calls do nothing, because the second call finds the
   * address already 0. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native free, so if that call throws, a later delete only zeroes the
        // address and does not try to free again.
        swigCMemOwn = false;
        NLEMediaJniJNI.delete_NLEVideoEncodeSettings(swigCPtr);
      }
      // Zeroed for owned and borrowed records alike; any accessor called after this passes 0 to
      // the native layer.
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    // Runs on the garbage collector's finalizer thread at an unspecified time, so owned native
    // memory is reclaimed only eventually unless delete is called explicitly.
    delete();
  }

  /**
   * Each accessor forwards the current address together with this wrapper; the wrapper argument
   * keeps it reachable for the whole native call, so finalization cannot free the record partway
   * through.
   */
  public void setHw_video_bps(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_hw_video_bps_set(swigCPtr, this, value);
  }

  /**
   * Read from the native record on every call; this wrapper keeps no copy, so changes made by
   * native code show up here at once.
   */
  public long getHw_video_bps() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_hw_video_bps_get(swigCPtr, this);
  }

  public void setEnableHwBufferEncode(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableHwBufferEncode_set(swigCPtr, this, value);
  }

  public boolean getEnableHwBufferEncode() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableHwBufferEncode_get(swigCPtr, this);
  }

  public void setEnableByteVCRemuxVideo(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableByteVCRemuxVideo_set(swigCPtr, this, value);
  }

  public boolean getEnableByteVCRemuxVideo() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableByteVCRemuxVideo_get(swigCPtr, this);
  }

  public void setEnableRemuxVideoForShoot(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoForShoot_set(swigCPtr, this, value);
  }

  public boolean getEnableRemuxVideoForShoot() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoForShoot_get(swigCPtr, this);
  }

  public void setEnableRemuxVideo(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideo_set(swigCPtr, this, value);
  }

  public boolean getEnableRemuxVideo() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideo_get(swigCPtr, this);
  }

  public void setEnableUploadingWhileCompileCancelWriteFile(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableUploadingWhileCompileCancelWriteFile_set(swigCPtr, this, value);
  }

  public boolean getEnableUploadingWhileCompileCancelWriteFile() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableUploadingWhileCompileCancelWriteFile_get(swigCPtr, this);
  }

  public void setEnableUploadingWhileCompile(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableUploadingWhileCompile_set(swigCPtr, this, value);
  }

  public boolean getEnableUploadingWhileCompile() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableUploadingWhileCompile_get(swigCPtr, this);
  }

  public void setEnablePreviewWhenStartCompile(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enablePreviewWhenStartCompile_set(swigCPtr, this, value);
  }

  public boolean getEnablePreviewWhenStartCompile() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enablePreviewWhenStartCompile_get(swigCPtr, this);
  }

  public void setEnableHdr10BitEncode(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableHdr10BitEncode_set(swigCPtr, this, value);
  }

  public boolean getEnableHdr10BitEncode() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableHdr10BitEncode_get(swigCPtr, this);
  }

  /**
   * The string is handed to the native field in the call itself, and the getter returns the native
   * field's contents at the moment it is called.
   */
  public void setExternalSettingsJsonStr(String value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_externalSettingsJsonStr_set(swigCPtr, this, value);
  }

  public String getExternalSettingsJsonStr() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_externalSettingsJsonStr_get(swigCPtr, this);
  }

  public void setLastCompileHash(String value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_lastCompileHash_set(swigCPtr, this, value);
  }

  public String getLastCompileHash() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_lastCompileHash_get(swigCPtr, this);
  }

  /**
   * The sw-prefixed fields (max rate, CRF, QP offset, QP) and gopSize are plain values; this
   * wrapper checks no range and passes each value straight through.
   */
  public void setSwMaxrate(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_swMaxrate_set(swigCPtr, this, value);
  }

  public long getSwMaxrate() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_swMaxrate_get(swigCPtr, this);
  }

  public void setSwCRF(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_swCRF_set(swigCPtr, this, value);
  }

  public int getSwCRF() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_swCRF_get(swigCPtr, this);
  }

  public void setSwQPOffset(float value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_swQPOffset_set(swigCPtr, this, value);
  }

  public float getSwQPOffset() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_swQPOffset_get(swigCPtr, this);
  }

  public void setSwQP(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_swQP_set(swigCPtr, this, value);
  }

  public int getSwQP() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_swQP_get(swigCPtr, this);
  }

  public void setGopSize(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_gopSize_set(swigCPtr, this, value);
  }

  public int getGopSize() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_gopSize_get(swigCPtr, this);
  }

  /**
   * The enum is reduced to its integer code with swigValue, so a null argument throws
   * NullPointerException before any native call is made.
   */
  public void setSwPreset(NLE_ENCODE_PRESET value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_swPreset_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The native field holds an integer code, which swigToEnum maps back to an NLE_ENCODE_PRESET
   * constant.
   */
  public NLE_ENCODE_PRESET getSwPreset() {
    return NLE_ENCODE_PRESET.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_swPreset_get(swigCPtr, this));
  }

  public void setNremuxBitrate(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_nremuxBitrate_set(swigCPtr, this, value);
  }

  public long getNremuxBitrate() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_nremuxBitrate_get(swigCPtr, this);
  }

  /**
   * Like the other boolean fields, written and read straight through to the native record with no
   * Java-side default.
   */
  public void setIsAudioOnly(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_isAudioOnly_set(swigCPtr, this, value);
  }

  public boolean getIsAudioOnly() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_isAudioOnly_get(swigCPtr, this);
  }

  /**
   * Passes both the pair's address and the pair wrapper; a null PairIntInt becomes address 0
   * through getCPtr, and the wrapper argument keeps the pair reachable during the call.
   */
  public void setOutputSize(PairIntInt value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_outputSize_set(swigCPtr, this, PairIntInt.getCPtr(value), value);
  }

  /**
   * A 0 address yields null. Otherwise the result wraps the returned address with false as the
   * second constructor argument, the same position this class uses for its ownership flag.
   */
  public PairIntInt getOutputSize() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_outputSize_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PairIntInt(cPtr, false);
  }

  public void setWatermarkSize(PairIntInt value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_watermarkSize_set(swigCPtr, this, PairIntInt.getCPtr(value), value);
  }

  /**
   * Same null check and false-flag wrapping as getOutputSize.
   */
  public PairIntInt getWatermarkSize() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_watermarkSize_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PairIntInt(cPtr, false);
  }

  public void setEnableInvisibleWatermark(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableInvisibleWatermark_set(swigCPtr, this, value);
  }

  public boolean getEnableInvisibleWatermark() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableInvisibleWatermark_get(swigCPtr, this);
  }

  public void setSoftwareDecode(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_softwareDecode_set(swigCPtr, this, value);
  }

  public boolean getSoftwareDecode() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_softwareDecode_get(swigCPtr, this);
  }

  public void setEnableAvInterleave(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableAvInterleave_set(swigCPtr, this, value);
  }

  public boolean getEnableAvInterleave() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableAvInterleave_get(swigCPtr, this);
  }

  public void setEnableInterLeave(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableInterLeave_set(swigCPtr, this, value);
  }

  public boolean getEnableInterLeave() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableInterLeave_get(swigCPtr, this);
  }

  public void setIgnoreJsonBitrate(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_ignoreJsonBitrate_set(swigCPtr, this, value);
  }

  public boolean getIgnoreJsonBitrate() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_ignoreJsonBitrate_get(swigCPtr, this);
  }

  /**
   * Stored as an int, not a boolean, so any integer value is passed through unchanged.
   */
  public void setEnableRemuxVideoRes(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoRes_set(swigCPtr, this, value);
  }

  public int getEnableRemuxVideoRes() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoRes_get(swigCPtr, this);
  }

  public void setImageQuality(float value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_imageQuality_set(swigCPtr, this, value);
  }

  public float getImageQuality() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_imageQuality_get(swigCPtr, this);
  }

  /**
   * End time, start time and start offset are separate long fields; each setter writes only its
   * own field and checks none against the others.
   */
  public void setEndTime(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_endTime_set(swigCPtr, this, value);
  }

  public long getEndTime() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_endTime_get(swigCPtr, this);
  }

  public void setStartTime(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_startTime_set(swigCPtr, this, value);
  }

  public long getStartTime() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_startTime_get(swigCPtr, this);
  }

  /**
   * A float passed through unchanged; no Java-side check applies to zero or negative values.
   */
  public void setSpeed(float value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_speed_set(swigCPtr, this, value);
  }

  public float getSpeed() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_speed_get(swigCPtr, this);
  }

  /**
   * As with the other enum setters, a null argument throws NullPointerException from swigValue
   * before reaching native code.
   */
  public void setSourceType(NLE_VIDEO_SOURCE_TYPE value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_sourceType_set(swigCPtr, this, value.swigValue());
  }

  public NLE_VIDEO_SOURCE_TYPE getSourceType() {
    return NLE_VIDEO_SOURCE_TYPE.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_sourceType_get(swigCPtr, this));
  }

  public void setResizeY(float value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_resizeY_set(swigCPtr, this, value);
  }

  public float getResizeY() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_resizeY_get(swigCPtr, this);
  }

  public void setResizeX(float value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_resizeX_set(swigCPtr, this, value);
  }

  public float getResizeX() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_resizeX_get(swigCPtr, this);
  }

  /**
   * resizeMode is an int that sits alongside the float resizeX and resizeY fields; each of the
   * three is set independently.
   */
  public void setResizeMode(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_resizeMode_set(swigCPtr, this, value);
  }

  public int getResizeMode() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_resizeMode_get(swigCPtr, this);
  }

  public void setEnableRemuxVideoForRotation(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoForRotation_set(swigCPtr, this, value);
  }

  public boolean getEnableRemuxVideoForRotation() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_enableRemuxVideoForRotation_get(swigCPtr, this);
  }

  public void setRotate(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_rotate_set(swigCPtr, this, value);
  }

  public int getRotate() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_rotate_get(swigCPtr, this);
  }

  public void setColorSpace(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_colorSpace_set(swigCPtr, this, value);
  }

  public int getColorSpace() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_colorSpace_get(swigCPtr, this);
  }

  /**
   * Encode standard and profile are separate enum fields, each crossing the native boundary as its
   * integer code.
   */
  public void setEncodeStandard(NLE_ENCODE_STANDARD value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_encodeStandard_set(swigCPtr, this, value.swigValue());
  }

  public NLE_ENCODE_STANDARD getEncodeStandard() {
    return NLE_ENCODE_STANDARD.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_encodeStandard_get(swigCPtr, this));
  }

  public void setEncodeProfile(NLE_ENCODE_PROFILE value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_encodeProfile_set(swigCPtr, this, value.swigValue());
  }

  public NLE_ENCODE_PROFILE getEncodeProfile() {
    return NLE_ENCODE_PROFILE.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_encodeProfile_get(swigCPtr, this));
  }

  public void setFps(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_fps_set(swigCPtr, this, value);
  }

  public int getFps() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_fps_get(swigCPtr, this);
  }

  /**
   * bps is an int, while hw_video_bps, swMaxrate and nremuxBitrate are longs, so a rate above
   * 2147483647, such as 3000000000, fits only in those long fields.
   */
  public void setBps(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_bps_set(swigCPtr, this, value);
  }

  public int getBps() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_bps_get(swigCPtr, this);
  }

  public void setStartOffset(long value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_startOffset_set(swigCPtr, this, value);
  }

  public long getStartOffset() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_startOffset_get(swigCPtr, this);
  }

  public void setIsSupportHWEncoder(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_isSupportHWEncoder_set(swigCPtr, this, value);
  }

  public boolean getIsSupportHWEncoder() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_isSupportHWEncoder_get(swigCPtr, this);
  }

  public void setRemuxSizeLimit(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_remuxSizeLimit_set(swigCPtr, this, value);
  }

  public int getRemuxSizeLimit() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_remuxSizeLimit_get(swigCPtr, this);
  }

  /**
   * A null mode throws NullPointerException from swigValue; the getter maps the stored code back
   * with swigToEnum.
   */
  public void setBitrateMode(NLE_ENCODE_BITRATE_MODE value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_bitrateMode_set(swigCPtr, this, value.swigValue());
  }

  public NLE_ENCODE_BITRATE_MODE getBitrateMode() {
    return NLE_ENCODE_BITRATE_MODE.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_bitrateMode_get(swigCPtr, this));
  }

  /**
   * Kept as a plain string beside the bitrate mode; this wrapper does not parse it.
   */
  public void setBitrateSettings(String value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_bitrateSettings_set(swigCPtr, this, value);
  }

  public String getBitrateSettings() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_bitrateSettings_get(swigCPtr, this);
  }

  public void setCompileType(NLE_COMPILE_TYPE value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_compileType_set(swigCPtr, this, value.swigValue());
  }

  public NLE_COMPILE_TYPE getCompileType() {
    return NLE_COMPILE_TYPE.swigToEnum(NLEMediaJniJNI.NLEVideoEncodeSettings_compileType_get(swigCPtr, this));
  }

  /**
   * A null watermark becomes address 0 through getCPtr; the wrapper argument keeps the object
   * reachable during the call.
   */
  public void setMVideoInvisibleWatermark(NLEVideoInvisibleWatermark value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoInvisibleWatermark_set(swigCPtr, this, NLEVideoInvisibleWatermark.getCPtr(value), value);
  }

  /**
   * A 0 address yields null. Unlike the PairIntInt, VecInt and MapStrStr getters, this one passes
   * true as the second constructor argument, the position this class uses for its ownership flag.
   */
  public NLEVideoInvisibleWatermark getMVideoInvisibleWatermark() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoInvisibleWatermark_get(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEVideoInvisibleWatermark(cPtr, true);
  }

  public void setMWatermarkParam(NLEWatermarkParam value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mWatermarkParam_set(swigCPtr, this, NLEWatermarkParam.getCPtr(value), value);
  }

  /**
   * Built the same way as getMVideoInvisibleWatermark, with true as the second constructor
   * argument.
   */
  public NLEWatermarkParam getMWatermarkParam() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mWatermarkParam_get(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEWatermarkParam(cPtr, true);
  }

  /**
   * These m-prefixed boolean flags are written and read straight through to the native record,
   * like the other boolean fields.
   */
  public void setMAutoModifyResolution(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mAutoModifyResolution_set(swigCPtr, this, value);
  }

  public boolean getMAutoModifyResolution() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mAutoModifyResolution_get(swigCPtr, this);
  }

  public void setMCompileSoftInfo(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mCompileSoftInfo_set(swigCPtr, this, value);
  }

  public boolean getMCompileSoftInfo() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mCompileSoftInfo_get(swigCPtr, this);
  }

  public void setMTransitionKeyframeEnable(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mTransitionKeyframeEnable_set(swigCPtr, this, value);
  }

  public boolean getMTransitionKeyframeEnable() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mTransitionKeyframeEnable_get(swigCPtr, this);
  }

  public void setMRecordingMp4(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mRecordingMp4_set(swigCPtr, this, value);
  }

  public boolean getMRecordingMp4() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mRecordingMp4_get(swigCPtr, this);
  }

  public void setMOptRemuxWithCopy(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mOptRemuxWithCopy_set(swigCPtr, this, value);
  }

  public boolean getMOptRemuxWithCopy() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mOptRemuxWithCopy_get(swigCPtr, this);
  }

  /**
   * Passes the settings object's address, or 0 for null, together with the wrapper so it stays
   * reachable during the call.
   */
  public void setMVideoWatermarkCompileEncodeSetting(NLEVideoCompileEncodeSettings value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoWatermarkCompileEncodeSetting_set(swigCPtr, this, NLEVideoCompileEncodeSettings.getCPtr(value), value);
  }

  public NLEVideoCompileEncodeSettings getMVideoWatermarkCompileEncodeSetting() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoWatermarkCompileEncodeSetting_get(swigCPtr, this);
    // Null for a 0 address; otherwise wrapped with true as the second constructor argument, like
    // getMVideoInvisibleWatermark.
    return (cPtr == 0) ? null : new NLEVideoCompileEncodeSettings(cPtr, true);
  }

  public void setMVideoCompileEncodeSetting(NLEVideoCompileEncodeSettings value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoCompileEncodeSetting_set(swigCPtr, this, NLEVideoCompileEncodeSettings.getCPtr(value), value);
  }

  public NLEVideoCompileEncodeSettings getMVideoCompileEncodeSetting() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mVideoCompileEncodeSetting_get(swigCPtr, this);
    // Same null check and true-flag wrapping as getMVideoWatermarkCompileEncodeSetting.
    return (cPtr == 0) ? null : new NLEVideoCompileEncodeSettings(cPtr, true);
  }

  public void setMAudioCompileEncodeSetting(NLEAudioCompileEncodeSettings value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mAudioCompileEncodeSetting_set(swigCPtr, this, NLEAudioCompileEncodeSettings.getCPtr(value), value);
  }

  public NLEAudioCompileEncodeSettings getMAudioCompileEncodeSetting() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mAudioCompileEncodeSetting_get(swigCPtr, this);
    // Same null check and true-flag wrapping as the video compile setting getters, applied to the
    // audio settings type.
    return (cPtr == 0) ? null : new NLEAudioCompileEncodeSettings(cPtr, true);
  }

  public void setMResolutionAlign(int value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mResolutionAlign_set(swigCPtr, this, value);
  }

  public int getMResolutionAlign() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mResolutionAlign_get(swigCPtr, this);
  }

  /**
   * A null VecInt becomes address 0 through getCPtr; the wrapper argument keeps the vector
   * reachable during the call.
   */
  public void setMKeyFramePoints(VecInt value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mKeyFramePoints_set(swigCPtr, this, VecInt.getCPtr(value), value);
  }

  public VecInt getMKeyFramePoints() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_mKeyFramePoints_get(swigCPtr, this);
    // Wrapped with false as the second constructor argument, like getOutputSize, and null when the
    // native side returns address 0.
    return (cPtr == 0) ? null : new VecInt(cPtr, false);
  }

  /**
   * A null map becomes address 0 through getCPtr; otherwise the map's address and wrapper go to
   * the native setter together.
   */
  public void setMetaMap(MapStrStr value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_metaMap_set(swigCPtr, this, MapStrStr.getCPtr(value), value);
  }

  public MapStrStr getMetaMap() {
    long cPtr = NLEMediaJniJNI.NLEVideoEncodeSettings_metaMap_get(swigCPtr, this);
    // Null for a 0 address; otherwise wrapped with false as the second constructor argument,
    // matching the PairIntInt and VecInt getters.
    return (cPtr == 0) ? null : new MapStrStr(cPtr, false);
  }

  /**
   * Comment and description are separate string fields, each read and written only through its own
   * native call.
   */
  public void setMComment(String value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mComment_set(swigCPtr, this, value);
  }

  public String getMComment() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mComment_get(swigCPtr, this);
  }

  public void setMDescription(String value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mDescription_set(swigCPtr, this, value);
  }

  public String getMDescription() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mDescription_get(swigCPtr, this);
  }

  /**
   * A boolean flag passed straight through, like the others.
   */
  public void setMReEncodeOpt(boolean value) {
    NLEMediaJniJNI.NLEVideoEncodeSettings_mReEncodeOpt_set(swigCPtr, this, value);
  }

  public boolean getMReEncodeOpt() {
    return NLEMediaJniJNI.NLEVideoEncodeSettings_mReEncodeOpt_get(swigCPtr, this);
  }

  /**
   * Lets code in this package or a subclass give ownership to this wrapper or take it away. After
   * setting false, delete only forgets the address; after setting true, delete frees the record.
   * Ownership should rest with one party at a time, or the same native record could be freed
   * twice.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
