/*
 * Listens to TTS playback events and drives the reminder queue kept in ReminderService's shared
 * fields. When the utterance that finishes or stops is the current reminder (isReminderTtsPlaying
 * set and the id matching currentReminderTtsId), it clears the current-reminder fields and posts
 * playNextInQueue on handler. A finished reminder also stamps its notification keys as announced
 * and drops their data. A finished non-reminder utterance only schedules a retry while reminders
 * are queued.
 */
package com.xiaomi.ai.aimiwearsdk.service

import com.xiaomi.ai.aimiwearsdk.service.ReminderService.alreadyAnnouncedKeys
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderNotificationKeys
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderTtsId
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.currentReminderTtsText
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.handler
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.isPlayingTts
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.isReminderTtsPlaying
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.lastNotificationTime
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.notificationDataMap
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.playNextInQueue
import com.xiaomi.ai.aimiwearsdk.service.ReminderService.ttsQueue
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class ReminderTtsListener : UtteranceListener {
    override fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "ReminderService",
                "TTS播放完成: $utteranceId, isReminderTtsPlaying: ${isReminderTtsPlaying}, queueSize: ${ttsQueue.size}"
            )
        }

        // 检查是否是提醒TTS的播放完成
        if (isReminderTtsPlaying && utteranceId == currentReminderTtsId) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "ReminderService", "提醒TTS播放完成: $utteranceId")
            }

            // TTS播放完成后，记录已播报的通知时间并清除对应的通知内容
            val currentTime = System.currentTimeMillis()
            currentReminderNotificationKeys?.let { keys ->
                for (key in keys) {
                    alreadyAnnouncedKeys[key] = currentTime
                    // 清除已播放的通知数据
                    notificationDataMap.remove(key)
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "TTS播放完成，记录已播报时间并清除通知数据: $key")
                    }
                }
            }

            // 清理过期的已播报记录（超过1分钟的删除）
            alreadyAnnouncedKeys.entries.removeIf { (_, announcedTime) ->
                currentTime - announcedTime >= 60_000
            }

            // 重置状态
            isReminderTtsPlaying = false
            currentReminderTtsId = null
            currentReminderNotificationKeys = null
            currentReminderTtsText = null
            isPlayingTts.set(false)

            // 清空最后通知时间
            lastNotificationTime = 0

            // 延迟处理下一个队列项
            handler.postDelayed({
                // 播放下一个队列项
                playNextInQueue()
            }, 500) // 延迟500ms
        }
        // 如果是其他TTS的播放完成，也检查是否有待播放的提醒TTS
        else if (!isReminderTtsPlaying && ttsQueue.isNotEmpty()) {
            handler.postDelayed({
                // 再次检查确保没有正在播放的TTS
                if (EngineStateMachine.isIdle() && ttsQueue.isNotEmpty() && !isReminderTtsPlaying) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "其他TTS播放完成，开始播报队列中的提醒TTS")
                    }
                    playNextInQueue()
                }
            }, 500)
        }
    }

    /**
     * Start events are ignored.
     */
    override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {
    }

    override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "ReminderService",
                "TTS被停止: $utteranceId, isReminderTtsPlaying: ${isReminderTtsPlaying}, currentReminderTtsId: $currentReminderTtsId, isUrl: $isUrl"
            )
        }

        // Unlike completion, a stopped reminder's keys are not stamped into alreadyAnnouncedKeys,
        // its notificationDataMap entries stay, and no pruning runs.
        if (isReminderTtsPlaying && utteranceId == currentReminderTtsId) {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "ReminderService",
                    "提醒TTS被停止: $utteranceId, 当前TTS文本: $currentReminderTtsText, 通知keys: ${currentReminderNotificationKeys.toString()}"
                )
            }

            // TTS被停止时也重置状态
            isReminderTtsPlaying = false
            currentReminderTtsId = null
            currentReminderNotificationKeys = null
            currentReminderTtsText = null
            isPlayingTts.set(false)

            // 立即尝试播放下一个队列项
            handler.post {
                playNextInQueue()
            }
        }
    }
}
