/*
 * Defines integer packet type codes as companion constants, grouped into an error value, common
 * types and watch secure types; the class has no instance state.
 */
package com.xiaomi.miot.core.extensions

class WearPacket {

    companion object {
        //error type
        const val TYPE_UNKWOWN = -100
        //common type
        const val TYPE_PROTO = 101
        const val TYPE_FITNESS = 102
        const val TYPE_VOICE = 103
        //watch secure type
        const val TYPE_AUTH = 100
        const val TYPE_MASS = 104
        const val TYPE_OTA = 105
        const val TYPE_VERSION = 106
        const val TYPE_CAPTURE = 107
        const val TYPE_NET_PROXY = 108
        const val TYPE_INFO = 109
        const val TYPE_CAMERA = 111
    }
}
