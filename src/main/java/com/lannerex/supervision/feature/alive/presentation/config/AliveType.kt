/*
 * Lists the alive platform types, each tied to a string code, such as AliveRTMP to "2".
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep

@Keep
enum class AliveType(val type: String) {
    AliveWeChat("1"),
    AliveRTMP("2"),
    ALiveFaceBook("3")
}
