/*
 * Holds one earlier feedback entry: its id, plus text and input time, which may be null.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class MyFeedBackInfo(val content: String?, val feedbackId: Long, val inputTime: String?)
