/*
 * Integer environment codes 0 to 3; the default AiConfig.env of 0 equals PROD.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class Env {
    companion object {
        const val PROD = 0
        const val PREV = 1
        const val STAGING = 2
        const val P4T = 3

    }
}
