/*
 * Enumerates the kinds of setting items, each carrying a fixed integer id from 0 through 8 in
 * declaration order.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep

@Keep
enum class SettingItemType(val itemId: Int) {
    ItemWlan(0),
    ItemName(1),
    ItemShare(2),
    ItemResolution(3),
    ItemCodeRate(4),
    ItemFacebook(5),
    ItemRTMP(6),
    ItemWechat(7),
    ItemOrientation(8),
}
