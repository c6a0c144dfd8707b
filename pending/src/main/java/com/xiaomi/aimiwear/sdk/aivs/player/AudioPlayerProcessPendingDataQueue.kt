/*
 * Drains pendingDataQueue in order, switching curUtterance whenever an entry's taskId differs and
 * feeding each entry's bytes or finish flag to that utterance. A task id missing from audioQueue
 * gets a new Utterance appended there. Afterwards checkAndPlayNext runs only if something was
 * appended, the player is playing and inUtterance is false.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.aivs.data.model.Utterance
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 处理等待数据队列中的数据
 * 当taskId变化时，找到对应的utterance并添加到audioQueue
 * 这样可以确保在处理数据时，curUtterance是正确的
 */
private suspend fun AudioPlayer.processPendingDataQueue() {
    val logFrom = "processPendingDataQueue"
    // This is set only when an utterance is appended to audioQueue, and it gates the play-next
    // check at the end.
    var hasNewUtterance = false

    // 处理pendingDataQueue中的数据
    while (pendingDataQueue.isNotEmpty()) {
        // Entries are removed as they are read, so the loop ends only once pendingDataQueue is
        // empty.
        val (taskId, data, isFinish) = pendingDataQueue.removeFirst()

        // 检查taskId是否变化，如果变化则找到对应的utterance并添加到audioQueue
        if (curUtterance?.id != taskId) {
            // 检查utterance是否已经在audioQueue中
            val existingUtterance = audioQueue.find { it.id == taskId }
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    "${TAG_PREFIX}AudioTrackPlayer",
                    "processPendingDataQueue: taskId changed, existing:${existingUtterance}, new:${taskId}"
                )
            }

            // 如果utterance不存在，创建新的utterance
            val newUtterance = existingUtterance ?: Utterance(taskId)
            // Example: with curUtterance A and entries A, B, A, the current utterance switches to
            // B, then back to A. A's queued object is reused if it is still in audioQueue,
            // otherwise a new one is appended.
            curUtterance = newUtterance

            // 如果utterance不在audioQueue中，添加到队列
            if (newUtterance != null && !audioQueue.any { it.id == taskId }) {
                audioQueue.addLast(newUtterance)
                hasNewUtterance = true
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        "${TAG_PREFIX}AudioTrackPlayer",
                        "processPendingDataQueue: added utterance to queue, taskId:${taskId}"
                    )
                }
            }
        }

        // A finish entry carries no audio here; it only sets finishReceived. Data entries with
        // empty arrays are skipped.
        curUtterance?.also { cur ->
            if (isFinish) {
                // 处理isFinish为true的数据对象
                cur.finishReceived = true
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        "${TAG_PREFIX}AudioTrackPlayer",
                        "processPendingDataQueue: set finish flag for ${cur.id}"
                    )
                }
            } else {
                // 处理正常的数据
                if (data.isNotEmpty()) {
                    cur.sendPcmData(data)
                    if (LOG_DEBUG) {
                        mLogHooker?.d(
                            "${TAG_PREFIX}AudioTrackPlayer",
                            "processPendingDataQueue: sent data for ${cur.id}, size:${data.size}"
                        )
                    }
                }
            }
        }
    }

    if (LOG_DEBUG) {
        mLogHooker?.d(
            "${TAG_PREFIX}AudioTrackPlayer",
            "processPendingDataQueue: completed, remaining:${pendingDataQueue.size}, hasNewUtterance:$hasNewUtterance"
        )
    }

    // 如果添加了新的utterance且当前正在播放但不在utterance回调中，开始播放
    if (hasNewUtterance && isPlaying() && !inUtterance.get()) {
        checkAndPlayNext("$logFrom-completed")
    }
}
