/*
 * Lists error cases, each pairing a string resource for its message with whether a retry is
 * offered.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.R2

/**
 * Only the network, empty and system errors allow a retry.
 */
enum class ErrorCode(val reason: Int, val showRetry: Boolean) {
  NET_WORK_ERROR(R2.string.text_trans_err_code_net_error, true),
  TRANS_EMPTY(R2.string.text_trans_err_code_empty, true),
  SENSITIVE(R2.string.trans_err_code_sensitive, false),
  SENSITIVE_IMG(R2.string.trans_img_err_code_sensitive, false),
  SUMMARY_FAIL(R2.string.text_summary_err_code_word_low, false),
  SYSTEM(R2.string.text_trans_err_code_system, true);
}
