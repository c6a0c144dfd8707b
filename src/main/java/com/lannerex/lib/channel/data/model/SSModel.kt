/*
 * Wraps one string field in a data class kept from shrinking.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class SSModel(val str: String)
