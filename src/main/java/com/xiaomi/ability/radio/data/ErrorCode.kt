/*
 * Groups integer error codes under a marker annotation for parameters and types. Its retention is
 * SOURCE, so the compiler drops it: it documents which Int is meant but does not restrict what a
 * caller passes.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ErrorCode {
    companion object {
        const val NOT_INSTALL = 1
        const val NOT_AUTH = 2
        const val NOT_LOGIN = 3
        const val NOT_PRIVACY = 4
        const val NO_SOURCE = 5
        const val NO_VIP = 6
        const val NO_COPYRIGHT = 7
        const val NO_FAVORITES = 8
        const val BIND_FAIL = 9
        const val NETWORK_ERROR = 10
        const val PLAY_FAIL = 11
        const val REQUEST_FAIL = 12
        const val CONTENT_BLOCKED = 13
        const val CONTENT_DELETED = 14
        const val CONTENT_EXPIRED = 15
        const val DECODE_ERROR = 16
        /**
         * Sits apart from the contiguous 1 to 16 range, so a check against 1..16 misses it.
         */
        const val OTHER = 255
    }
}
