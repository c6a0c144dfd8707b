package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ai.internal.review.ContentReviewManager

/**
 * description ： 重置内容审核
 */
internal val ResetContentReviewAction = {
    ContentReviewManager.reset()
}
