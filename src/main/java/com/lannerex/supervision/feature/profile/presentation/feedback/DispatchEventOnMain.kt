/*
 * Holds one feedback event and passes it to whatever dispatch function it is invoked with.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class DispatchEventOnMain(private val event: FeedbackEvent) : Function1<(FeedbackEvent) -> Unit, Unit> {
    override fun invoke(dispatchOnMainThread: (FeedbackEvent) -> Unit) {
        dispatchOnMainThread(event)
    }
}
