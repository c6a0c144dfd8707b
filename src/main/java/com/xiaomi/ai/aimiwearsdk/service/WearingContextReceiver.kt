/*
 * Reacts to the wearing-context broadcast: when wear_status is false, or absent since it defaults
 * to false, it stops reminder TTS, clears the current-reminder fields and empties the reminder
 * queue. A true wear_status does nothing. Stopping happens in two steps: a targeted stopTts with
 * the current reminder id, then 100 ms later a stop of all TTS if the engine is still speaking.
 */
package com.xiaomi.ai.aimiwearsdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderNotificationKeys
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderTtsId
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderTtsText
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.handler
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.isPlayingTts
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.isReminderTtsPlaying
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.queueNotificationKeysMap
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.ttsQueue
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class WearingContextReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.action.ACTION_WEARING_CONTEXT_CHANGED") {
            val isWearing = intent.getBooleanExtra("wear_status", false)
            if (!isWearing) {
                // 非佩戴状态，立即停止正在播放的TTS
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "非佩戴状态，停止TTS")
                }

                // 检查是否有TTS正在播放
                if (isReminderTtsPlaying && AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
                    // Read into a local before the fields are cleared at the end of this method.
                    val currentTtsId = currentReminderTtsId
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "停止TTS，当前提醒TTS ID: $currentTtsId")
                    }

                    // 立即停止当前正在播放的提醒TTS
                    AiSpeechEngine.INSTANCE.stopTts(currentTtsId,
                        SpeechEngineProxyImpl.Companion.TtsStopOptions(
                            calledFrom = "wearingContextReceiver",
                            needResumeMediaPlayer = false,
                            needStopMediaPlayer = true,
                            stopReason = "wear:false"
                        )
                    )

                    // 延迟100ms后再次检查
                    handler.postDelayed({
                        // 仍在播放则强制停止所有TTS
                        if (AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
                            aiLogW("ReminderService", "首次停止失败，强制停止所有TTS")
                            AiSpeechEngine.INSTANCE.stopTts(null, stopOptions = SpeechEngineProxyImpl.Companion.TtsStopOptions(
                                calledFrom = "wearingContextReceiver_force",
                                needResumeMediaPlayer = false,
                                needStopMediaPlayer = true,
                                stopReason = "wear:false_force"
                            ))
                        }
                    }, 100)
                } else if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "当前没有TTS在播放，无需停止")
                }

                // 只清理当前提醒TTS相关的状态
                isReminderTtsPlaying = false
                currentReminderTtsId = null
                currentReminderNotificationKeys = null
                currentReminderTtsText = null
                isPlayingTts.set(false)

                // 清空提醒TTS队列
                ttsQueue.clear()
                queueNotificationKeysMap.clear()
            }
        }
    }
}
