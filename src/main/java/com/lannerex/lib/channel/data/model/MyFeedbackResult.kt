/*
 * Wraps a nullable list of earlier feedback entries; the JSON key is the capitalised property name
 * Data.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class MyFeedbackResult(val Data: List<MyFeedBackInfo>?)
