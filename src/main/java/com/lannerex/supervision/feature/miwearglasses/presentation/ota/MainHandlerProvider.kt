/*
 * Supplies a new Handler bound to the main looper on each call.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
