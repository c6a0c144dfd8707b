/*
 * Plain class of key strings; being non-data, instances compare by identity.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
class BindKeysResult(
    val randomBind: String,
    val oob: String,
    val deviceKey: String,
    val tokenKey: String,
    val irKey: String
)
