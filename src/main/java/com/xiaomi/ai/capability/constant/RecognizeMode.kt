/*
 * Source-retained recognition mode codes: online 0, offline 1, and online-or-offline 2.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class RecognizeMode {
    companion object {
        const val ONLINE = 0

        const val OFFLINE = 1

        const val ONLINE_OR_OFFLINE = 2
    }
}
