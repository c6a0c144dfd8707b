/*
 * Wraps a content review callback so that chat history is written only when the review passed, and
 * the review result is then handed on to the caller's callback.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.aimiwear_ui.chat.ChatContentType

internal class ChatHistoryReviewCallback(
    private val capturedTransactionId: String,
    private val dialogId: String,
    private val content: String,
    private val chatContentType: ChatContentType,
    private val isAgent: Boolean,
    private val isAiGenerate: Boolean,
    private val reviewCallback: (ContentReviewResult) -> Unit
) : Function1<ContentReviewResult, Unit> {
    override fun invoke(reviewResult: ContentReviewResult) {
        if (reviewResult.passed) {
            GlassesAppMethodConverter.doWriteChatHistory(
                capturedTransactionId,
                dialogId,
                content,
                chatContentType,
                isAgent,
                isAiGenerate
            )
        }

        // This runs for passed and failed results alike, after any write, so the caller always
        // gets the outcome.
        reviewCallback.invoke(reviewResult)
    }
}
