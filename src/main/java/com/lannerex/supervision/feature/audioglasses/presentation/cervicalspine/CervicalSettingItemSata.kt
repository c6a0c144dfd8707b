/*
 * Mutable state of one setting item: its id, an optional command byte and a description.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
data class CervicalSettingItemSata(
    var itemId: Int = 0,
    var command: Byte? = null,
    var description: String = ""
)
