/*
 * Mutable image event state, cleared in place by resetImageData.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import androidx.annotation.Keep

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

@Keep
data class ImageEventPair(
  var query: String? = "",
  var dialogId: String = "",
  var eventId: String = "",
  var imageFileId: String? = "",
  var isPush: Boolean = false,
  var ocr: String? = "",
  var multimodalAccess: Boolean = false, // 是否全局多模态
) {
  /**
   * 重置图片事件数据
   */
  fun resetImageData() {
    // Reset values differ from the constructor defaults: query and imageFileId become null rather
    // than empty.
    query = null
    dialogId = ""
    eventId = ""
    imageFileId = null
    isPush = false
    ocr = ""
    multimodalAccess = false
    // The debug message is sent only when LOG_DEBUG is set and mLogHooker is non-null.
    if (LOG_DEBUG) {
      val tag = TAG_PREFIX + "ImageEventPair"
      mLogHooker?.d(tag, "resetImageData done.")
    }
  }
}
