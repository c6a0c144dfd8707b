/*
 * Mutable state for the cervical settings screen, holding its gender and reminder bytes, a
 * close-success flag and a list of items that is empty by default.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
data class CervicalSettingState(
    var gender: Byte? = null,
    var healthReminder: Byte? = null,
    var isCloseSuccess: Boolean = false,
    val itemList: List<CervicalSettingItem>? = mutableListOf()
)
