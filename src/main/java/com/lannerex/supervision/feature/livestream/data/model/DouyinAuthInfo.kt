/*
 * Holds a Douyin authorization for one user id: the platform open id, access token, token expiry
 * and anchor profile. isTokenExpired compares the current time with tokenExpireAt. The companion's
 * parser turns anchor-profile JSON into AnchorInfo and returns null when parsing fails.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import timber.log.Timber

/**
 * 抖音直播授权信息
 */
@Keep
data class DouyinAuthInfo(
    override val platform: LivePlatform = LivePlatform.DOUYIN,
    override val expireTimeMillis: Long,
    override val miUserId: String,

    /** 平台账号唯一标识 */
    val openId: String,

    val accessToken: String,

    /** token过期时间 */
    var tokenExpireAt: Long = 0,

    /** 主播信息 **/
    var anchorInfo: AnchorInfo,
) : LiveAuthInfo() {

    /**
     * 判断token是否过期
     */
    fun isTokenExpired() = System.currentTimeMillis() >= tokenExpireAt

    @Keep
    data class AnchorInfo(
        /** 头像 **/
        var avatarMedium: String,

        /** 名称 **/
        var nickName: String
    )

    companion object {
        /**
         * AnchorInfo fromJson
         */
        fun parseAnchorInfo(json: String): AnchorInfo? {
            return try {
                Gson().fromJson(json, AnchorInfo::class.java)
            } catch (e: Exception) {
                // A malformed string is logged with the Douyin platform tag rather than thrown.
                Timber.e("AnchorInfo fromJson onError, platform -> ${LivePlatform.DOUYIN}, e -> $e")
                return null
            }
        }
    }
}
