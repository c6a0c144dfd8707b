/*
 * Non-instantiable holder of integer channel type constants and two checks that classify a type
 * value. Every constant except TYPE_UNKWOWN lies between 100 and 199. @Keep stops code shrinkers
 * from removing or renaming these members. The Type annotation is kept only in source and marks
 * Ints meant to hold these values.
 */
package com.xiaomi.wearable

import androidx.annotation.Keep

@Keep
class ChannelType private constructor() {
    @Keep
    companion object {
        /** Marks an Int that holds one of the TYPE_* values. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        @Keep
        const val TYPE_UNKWOWN = -100

        @Keep
        const val TYPE_AUTH = 100

        @Keep
        const val TYPE_PROTO = 101

        @Keep
        const val TYPE_FITNESS = 102

        @Keep
        const val TYPE_VOICE = 103

        @Keep
        const val TYPE_MASS = 104

        @Keep
        const val TYPE_OTA = 105

        @Keep
        const val TYPE_VERSION = 106

        @Keep
        const val TYPE_CAPTURE = 107

        @Keep
        const val TYPE_NET_PROXY = 108

        @Keep
        const val TYPE_INFO = 109

        @Keep
        const val TYPE_GNSS = 110

        @Keep
        const val TYPE_CAMERA = 111

        @Keep
        const val TYPE_LYRA = 112

        @Keep
        const val TYPE_RESREARCH = 113

        @Keep
        const val TYPE_WEARABLE = 199

        /**
         * Returns true for every Int except TYPE_LYRA, including TYPE_UNKWOWN and values matching
         * no constant. For example, 112 gives false, while both 103 and -100 give true.
         */
        @Keep
        @JvmStatic
        fun isWearableChannel(type: Int): Boolean {
            if (isLyraChannel(type)) {
                return false
            }

            return true
        }

        @Keep
        @JvmStatic
        fun isLyraChannel(type: Int): Boolean {
            if (type == TYPE_LYRA) {
                return true
            }

            return false
        }
    }
}
