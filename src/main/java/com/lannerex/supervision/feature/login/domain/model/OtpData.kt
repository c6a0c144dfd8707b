/*
 * Wraps the one-time-password token as a single immutable string.
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep

@Keep
data class OtpData(val otpToken: String)
