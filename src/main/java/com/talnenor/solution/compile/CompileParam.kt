package com.talnenor.solution.compile

import android.os.Parcelable
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_BITRATE_MODE
import kotlinx.parcelize.Parcelize

/**
 * 编译参数
 */
@Parcelize
data class CompileParam(
  /**
   * 分辨率
   */
  val resolution: ExportResolution,
  /**
   * 硬编码
   */
  val supportHwEncoder: Boolean,
  /**
   * 比特率
   */
  val bps: Int,
  /**
   * 帧率
   */
  val fps: Int,
  /**
   * 关键帧间隔
   */
  val gopSize: Int,
  /**
   *软编上限码率
   */
  val swMaxRate: Long,
  /**
   * CRF
   */
  val swCRF: Int,
  /**
   * 优化画质模式
   */
  val bitrateMode: NLE_ENCODE_BITRATE_MODE,
  /**
   * 是否使用软解
   */
  val useSoftwareDecode: Boolean,
): Parcelable
