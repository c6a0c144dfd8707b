/*
 * Shows a short toast with the live-stream retry-failed string on each invoke, using the context
 * it was built with.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import android.content.Context
import android.widget.Toast
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds

class RetryFailedToast(private val context: Context) {
    operator fun invoke() {
        Toast.makeText(context, LivestreamResourceIds.StringResourceIds.live_error_retry_failed_toast, Toast.LENGTH_SHORT).show()
    }
}
