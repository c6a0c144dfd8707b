/*
 * Carries one feedback submission; only the classification is mutable, defaulting to null so it
 * can be set after construction.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class FeedBackData(
    val questionDesc: String,
    val contact: String?,
    val productId: String,
    val isSelectLog: Boolean,
    val photoList: List<String>?,
    val questionType: Int,
    val logPathList: List<String>?,
    var miwearQuestionClassify: MiWearQuestionClassify? = null
) {
}
