/*
 * Returns true for an entry whose stored time is at least 60000 ms before currentTime; stored 1000
 * with current 61000 gives true.
 */
package com.xiaomi.ai.aimiwearsdk.service

/**
 * 判断已处理记录是否已超过 60 秒。
 */
internal class ListenerNotificationExpiry(private val currentTime: Long) :
    Function1<MutableMap.MutableEntry<String, Long>, Boolean> {
    override fun invoke(entry: MutableMap.MutableEntry<String, Long>): Boolean {
        val processedTime = entry.value
        return currentTime - processedTime >= 60000
    }
}
