/*
 * Accumulates a streamed image's bytes, checking completeness against totalSize and a ten-second
 * lifetime.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.ByteArrayBuffer

data class ImageDataCache(
  val requestId: String, // 图片流式 id
  val timestamp: Long, // 创建时间戳
  val totalSize: Int, // 图片数据总大小
  val data: ByteArrayBuffer, // 图片数据缓存
  var format: String = "PNG", // 图片格式
  var size: Pair<Int, Int> = 600 to 600, // 图片尺寸
) {
  /**
   * 检查图片数据是否完整
   */
  fun isImageComplete(): Boolean {
    // An exact match is required, so a buffer that overshoots totalSize also counts as incomplete.
    return data.length() == totalSize
  }

  /**
   * 检查缓存是否有效（10秒内）
   */
  fun isValid(): Boolean {
    // An age of exactly 10_000 ms is still valid.
    return System.currentTimeMillis() - timestamp <= 10_000 // 10秒超时
  }
}
