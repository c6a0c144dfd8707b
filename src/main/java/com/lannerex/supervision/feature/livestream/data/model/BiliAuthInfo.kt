/*
 * Stored authorization for one user on the BILIBILI platform, extending LiveAuthInfo with an open
 * id, a token pair and the granted permissions.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

@Keep
data class BiliAuthInfo(
    override val platform: LivePlatform = LivePlatform.BILIBILI,
    override val expireTimeMillis: Long,
    override val miUserId: String,
    val openId: String,
    val accessToken: String,
    val refreshToken: String,
    val permissions: List<String>,
) : LiveAuthInfo()
