/*
 * Passes each engine log call to SmartLog at the same level and with the same tag, and logs "null"
 * when the message is null.
 */
package com.xiaomi.ai.capability.online

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.log.LoggerHooker

class AivsLoggerHookerImpl : LoggerHooker {
  override fun d(tag: String, msg: String?) {
    SmartLog.d(tag, msg?:"null")
  }

  override fun e(tag: String, msg: String?) {
    SmartLog.e(tag, msg?:"null")
  }

  override fun i(tag: String, msg: String?) {
    SmartLog.i(tag, msg?:"null")
  }

  override fun w(tag: String, msg: String?) {
    SmartLog.w(tag, msg?:"null")
  }
}
