/*
 * Pushes the audio bytes of a RecordData into the manager's audioChannel; the format is only
 * logged, never checked or converted.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.RecordData
import timber.log.Timber

/**
 * 发送PCM数据的通用方法
 */
internal suspend fun sendPcmData(
    sdkManager: AlipaySDKManager,
    pcmData: RecordData
) {
    Timber.d("send pcmData format ${pcmData.audioFormat} size ${pcmData.audioData.size}")
    val audioData = pcmData.audioData
    sdkManager.audioChannel.send(audioData)
}
