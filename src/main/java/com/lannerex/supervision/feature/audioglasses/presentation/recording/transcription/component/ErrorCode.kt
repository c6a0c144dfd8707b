/*
 * Pairs each transcription failure kind with the string resource id of the message to show and
 * with a flag for whether a retry option is offered.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import com.lannerex.supervision.feature.audioglasses.R

/**
 * 错误状态和策略
 */
internal enum class ErrorCode(
    val reason: Int,
    val showRetry: Boolean
) {

    NET_WORK_ERROR(
        reason = R.string.text_trans_err_code_net_error,
        showRetry = true,
    ),

    TRANS_EMPTY(
        reason = R.string.text_trans_err_code_empty,
        showRetry = true,
    ),

    /**
     * The two sensitive-content cases, the summary failure and the overtime case offer no retry.
     * The network, empty-result and system cases do offer one.
     */
    SENSITIVE(
        reason = R.string.trans_err_code_sensitive,
        showRetry = false,
    ),

    SENSITIVE_IMG(
        reason = R.string.trans_img_err_code_sensitive,
        showRetry = false,
    ),

    SUMMARY_FAIL(
        reason = R.string.text_summary_err_code_word_low,
        showRetry = false,
    ),

    SYSTEM(
        reason = R.string.text_trans_err_code_system,
        showRetry = true,
    ),

    OVER_TIME(
       reason = R.string.ss2RecordTranscriptionOverTime,
        showRetry = false,
    );



}
