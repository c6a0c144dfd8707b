/*
 * True when an entry's time lies 60000 ms or more before finishedAt; a gap of exactly 60000 ms
 * counts as expired.
 */
package com.xiaomi.ai.aimiwearsdk.service

internal class UtteranceDoneExpiry(private val finishedAt: Long) :
    Function1<MutableMap.MutableEntry<String, Long>, Boolean> {
    override fun invoke(entry: MutableMap.MutableEntry<String, Long>): Boolean {
        val announcedAt = entry.value
        return finishedAt - announcedAt >= 60000
    }
}
