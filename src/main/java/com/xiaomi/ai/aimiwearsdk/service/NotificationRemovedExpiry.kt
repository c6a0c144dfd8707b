/*
 * The same 60000 ms test measured from now: an entry stamped 5000 expires once now reaches 65000.
 */
package com.xiaomi.ai.aimiwearsdk.service

internal class NotificationRemovedExpiry(private val now: Long) :
    Function1<MutableMap.MutableEntry<String, Long>, Boolean> {
    override fun invoke(entry: MutableMap.MutableEntry<String, Long>): Boolean {
        val announcedAt = entry.value
        return now - announcedAt >= 60000
    }
}
