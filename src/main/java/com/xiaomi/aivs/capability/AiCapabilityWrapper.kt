package com.xiaomi.aivs.capability

/**
 * Null, blank, non-numeric, zero or negative give null. Surrounding spaces also fail, e.g. " 42"
 * gives null.
 */
internal fun parseUserId(rawUserId: String?): Long? = rawUserId
    ?.takeIf { it.isNotBlank() }
    ?.toLongOrNull()
    ?.takeIf { it > 0L }
