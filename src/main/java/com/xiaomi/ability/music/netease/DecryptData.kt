/*
 * Serializable holder pairing a token with its expiry time value.
 */
package com.xiaomi.ability.music.netease

import java.io.Serializable

data class DecryptData(var token: String = "",
                       var expireTime: Long = 0L) : Serializable
