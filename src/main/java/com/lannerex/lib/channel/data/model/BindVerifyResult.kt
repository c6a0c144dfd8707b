/*
 * Pairs an encrypted data string with its iv; @Keep keeps field names.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
class BindVerifyResult(
    val encryptedData: String,
    val iv: String
)
