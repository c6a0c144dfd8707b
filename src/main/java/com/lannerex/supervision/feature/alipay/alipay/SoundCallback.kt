/*
 * Logs each incoming AivsProtos.SoundRequest and hands it to the SoundManager singleton.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.lannerex.supervision.feature.alipay.SoundManager
import com.xiaomi.wear.protobuf.nano.AivsProtos
import timber.log.Timber

val soundCallback: (AivsProtos.SoundRequest) -> Unit = { message ->
    Timber.d("收到 sound消息：$message")
    SoundManager.getInstance().handleSoundRequest(message)
}
