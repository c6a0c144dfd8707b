/*
 * Holds global encoder settings and computes export bitrates and output frame sizes. All settings
 * are mutable properties on a singleton, so a change affects every later call. resolveBps picks an
 * ExportResolution preset level from a frame's longer side and passes it to the replaceable bps
 * function. fitToRatio derives output dimensions from the source size and either a named ratio
 * string or the target size.
 */
package com.talnenor.solution.compile

import com.ss.android.dalrivio.VEVideoEncodeSettings
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object CompileHelper {

  /**
   * 是否启用编译模块
   */
  var enabled: Boolean = true

  /**
   * 软编码器CRF参数
   */
  var crf: Int = 30

  /**
   * 硬编码器质量参数
   */
  var quality: Int = 35

  /**
   * 视频比特率
   */
  var bps: (level: Int) -> Int = { 10_000_000 }

  /**
   * 视频编码器编码过程中的GOP值
   */
  var gopSize: Int = 21

  /**
   * CBR软编码码率上限
   */
  var maxRate: Long = 30 * 1024 * 1024L

  /**
   * 码率配置方式
   */
  var bitrateMode: VEVideoEncodeSettings.ENCODE_BITRATE_MODE = VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF

  /**
   * Checks each preset's width in ascending order against the longer side. For example, 1280x720
   * exceeds 858 but not 1280, so it gets level 720. Sizes above 3840 fall back to the 1080p level.
   * The default bps ignores the level and always returns 10_000_000.
   */
  fun resolveBps(width: Int, height: Int): Int {
    val level = when {
      max(width, height) <= ExportResolution.get480p().width -> ExportResolution.get480p().level
      max(width, height) <= ExportResolution.get720p().width -> ExportResolution.get720p().level
      max(width, height) <= ExportResolution.get1080p().width -> ExportResolution.get1080p().level
      max(width, height) <= ExportResolution.get2k().width -> ExportResolution.get2k().level
      max(width, height) <= ExportResolution.get4k().width -> ExportResolution.get4k().level
      else -> ExportResolution.get1080p().level
    }
    return bps(level)
  }

  /**
   * A zero in any of the four dimensions yields 0x0. Named ratios ignore the target size.
   */
  fun fitToRatio(width: Int, height: Int, targetWidth: Int, targetHeight: Int, ratio: String): CompileSize {
    if (width == 0 || height == 0
        || targetWidth == 0 || targetHeight == 0) {
      return CompileSize(0, 0)
    }

    val minSide = min(width, height)
    val maxSide = max(width, height)
    // For 16:9 on 1920x1080, the short side 1080 gives 1080/9*16 = 1920, so the result is
    // 1920x1080. For 2.35:1, 1920/2.35 rounds to 817.
    val (compileWidth, compileHeight) = when (ratio) {
      "1:1" -> minSide to minSide
      "4:3" -> (minSide / 3f * 4).roundToInt() to minSide
      "3:4" -> minSide to (minSide / 3f * 4).roundToInt()
      "16:9" -> (minSide / 9f * 16).roundToInt() to minSide
      "9:16" -> minSide to (minSide / 9f * 16).roundToInt()
      "1.85:1" -> maxSide to (maxSide / 1.85f).roundToInt()
      "2.35:1" -> maxSide to (maxSide / 2.35f).roundToInt()
      "2:1" -> maxSide to (maxSide / 2f).roundToInt()
      "1.125:2.436" -> (maxSide / 2.436f * 1.125f).roundToInt() to maxSide
      else -> {
        // Match the source orientation to the target, then fit the target aspect ratio inside it
        val sw = if (targetWidth < targetHeight) height else width
        val sh = if (targetWidth < targetHeight) width else height
        // For a 1920x1080 source and a 1000x1000 target, 1.0 < 1.78, so the result is
        // 1080*1000/1000 = 1080 by 1080. Integer division truncates.
        if (targetWidth.toFloat() / targetHeight < sw.toFloat() / sh) {
          sh * targetWidth / targetHeight to sh
        } else {
          sw to sw * targetHeight / targetWidth
        }
      }
    }
    return CompileSize(compileWidth, compileHeight)
  }
}
