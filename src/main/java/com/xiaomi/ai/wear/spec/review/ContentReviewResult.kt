package com.xiaomi.ai.wear.spec.review

/**
 * 内容审核结果
 * 
 * @property status 审核状态
 */
data class ContentReviewResult(val status: ContentReviewStatus) {

    /**
     * 是否审核通过：true-审核通过可以继续，false-审核不通过
     */
    val passed: Boolean
        get() = status != ContentReviewStatus.BLOCKED

}
