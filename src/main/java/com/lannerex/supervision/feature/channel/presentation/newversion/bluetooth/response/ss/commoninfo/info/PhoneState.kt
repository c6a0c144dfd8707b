/*
 * Closed set of call and media states, each a singleton whose toString gives a Chinese display
 * label; @Keep stops the shrinker from removing or renaming them.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import androidx.annotation.Keep

@Keep
sealed class PhoneState {
    object IdleState : PhoneState()
    object InCallState : PhoneState()
    object MusicState : PhoneState()
    object UnknownPhoneState : PhoneState()

    override fun toString(): String {
        return when (this) {
            IdleState -> "无业务"
            InCallState -> "通话中"
            MusicState -> "音乐中"
            UnknownPhoneState -> "未知"
        }
    }
}
