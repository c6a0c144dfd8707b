/*
 * String tags for the stream type, checked by lint via @StringDef.
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.StringDef

/**
 * 字符串类型
 */
@StringDef(
    StreamType.AGENT, StreamType.ROLE_PLAY, StreamType.STANDBY
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class StreamType {
    companion object{
        const val AGENT = "AGENT"
        const val ROLE_PLAY = "ROLE_PLAY"
        /**
         * Mixed case, unlike the other two; string comparisons are case-sensitive.
         */
        const val STANDBY = "Standby"
    }
}
