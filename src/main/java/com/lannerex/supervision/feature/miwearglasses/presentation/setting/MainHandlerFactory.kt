/*
 * Zero-argument factory that builds a new Handler bound to the main looper each time it is
 * invoked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

/**
 * 主线程 Handler 工厂。
 */
internal object MainHandlerFactory : Lambda<Handler>(0), Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
