/*
 * Records a weak-network failure, ends the session tagged "tipsWeakNetWork", and logs only when
 * LOG_DEBUG is set and mLogHooker is non-null; unlike the observer senders, it runs synchronously.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 弱网提示播放完成后：记录弱网失败并结束会话
 */
private fun AiSpeechEngine.tipsNetWorkFail() {
  run {
    ImageTrackTimeHelper.trackWeakNetFail()
      finishSession(reason = "tipsWeakNetWork")
    if (LOG_DEBUG) {
      mLogHooker?.d("${TAG_PREFIX}AiSpeechEngine", "tipsNetWork play complete ")
    }
  }
}
