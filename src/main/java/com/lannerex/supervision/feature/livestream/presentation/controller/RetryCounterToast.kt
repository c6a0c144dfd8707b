/*
 * Shows a short toast with the live-stream retry string on each invoke, using the given context;
 * it holds no retry count.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import android.content.Context
import android.widget.Toast
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds

class RetryCounterToast(private val context: Context) {
    operator fun invoke() {
        Toast.makeText(context, LivestreamResourceIds.StringResourceIds.live_error_retry_toast, Toast.LENGTH_SHORT).show()
    }
}
