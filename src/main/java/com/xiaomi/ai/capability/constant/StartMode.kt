/*
 * Source-retained start mode codes: DEFAULT is 0 and INTERRUPT is 1.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class StartMode {
    companion object {

        const val DEFAULT = 0

        // 强行打断模式
        const val INTERRUPT = 1
    }
}
