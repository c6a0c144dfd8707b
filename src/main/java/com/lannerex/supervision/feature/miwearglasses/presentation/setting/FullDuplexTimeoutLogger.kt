/*
 * Singleton callback for the result of a full-duplex timeout setting that only logs the boolean
 * and changes no state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import kotlin.jvm.internal.Lambda
import timber.log.Timber

/**
 * 全双工超时设置的结果回调, 仅记录日志。
 */
internal object FullDuplexTimeoutLogger : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(isTimeout: Boolean) {
        Timber.d("the time affected $isTimeout")
    }
}
