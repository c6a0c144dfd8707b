/*
 * A sealed set of outputs: a broadcast named by its action string, and a toast whose message may
 * be null.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.annotation.Keep

@Keep
sealed class FeedbackEvent {
    data class SendCatchLogBroadcast(val action: String) : FeedbackEvent()
    data class ShowToast(val msg: String?) : FeedbackEvent()
}
