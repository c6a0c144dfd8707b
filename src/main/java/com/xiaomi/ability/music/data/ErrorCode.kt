/*
 * Declares the integer error codes as compile-time constants, plus an IntDef annotation that makes
 * lint flag any Int outside this set wherever the annotation marks a parameter or type.
 */
package com.xiaomi.ability.music.data

import androidx.annotation.IntDef

/**
 * Source retention means only lint and the compiler see this check; at runtime the codes are plain
 * Ints with no validation.
 */
@IntDef(
    ErrorCode.NOT_INSTALL,
    ErrorCode.NOT_AUTH,
    ErrorCode.NOT_LOGIN,
    ErrorCode.NOT_PRIVACY,
    ErrorCode.NO_SOURCE,
    ErrorCode.NO_VIP,
    ErrorCode.BIND_FAIL,
    ErrorCode.NO_FAVORITES,
    ErrorCode.OTHER,
    ErrorCode.NEED_OVERLAY_PERMISSION,
    ErrorCode.OPEN_PRIVATE_ROAMING_FAIL,
    ErrorCode.NO_COPYRIGHT,
    ErrorCode.PLAY_FAIL,
    ErrorCode.REQUEST_FAIL,
    ErrorCode.NO_PAY,
    ErrorCode.DATA_BLOCKED,
)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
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

        /**
         * The numbering jumps from 9 to 16 and from 21 to 24, so only the listed values pass the
         * IntDef check, not every number in a range.
         */
        const val OTHER = 16
        
        const val DATA_BLOCKED = 17

        const val PLAY_FAIL = 18
        
        const val REQUEST_FAIL = 19
        
        const val OPEN_PRIVATE_ROAMING_FAIL = 20

        const val NEED_OVERLAY_PERMISSION = 21
        
        const val NO_PAY = 24
    }
}
