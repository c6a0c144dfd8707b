/*
 * Holds one reminder's fields and derives an ID from its content alone, ignoring id, eventId and
 * alarm settings, so events with equal content get equal IDs.
 */
package com.xiaomi.ai.internal.model

import java.util.Locale
import java.util.UUID

data class RemindEvent(
    val id: Long? = null,
    val eventId: String = "",
    val title: String,
    val description: String?,
    val startTime: Long,
    val endTime: Long?,
    val alarmTime: Long = 0,
    val rule: String = "",
    val hasReminder: Boolean = true,
    val lastModified: Long,
    val reminderLabel: String? = null,
    val advanceReminder: Long = 0,
    val duration: Long = 0
) {
    val eventUniqueId: String
        get() {
            val titleStr = title.trim().lowercase(Locale.ROOT)
            val descStr = (description?.trim() ?: "").lowercase(Locale.ROOT)
            // A null end becomes 0 and a null description becomes empty, so they match an explicit
            // 0 or a blank description.
            val signatureString = "TITLE=$titleStr&DESC=$descStr&START=$startTime&END=${endTime ?: 0L}"

            return UUID.nameUUIDFromBytes(signatureString.toByteArray()).toString()
        }
}
