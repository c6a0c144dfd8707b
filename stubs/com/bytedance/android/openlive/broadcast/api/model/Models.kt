// Stand-in for the Douyin open live-broadcast SDK's models (closed SDK).
package com.bytedance.android.openlive.broadcast.api.model

class BroadcastPrivacyConfig {
    class Builder {
        fun isCanUseMac(can: Boolean) = this
        fun isCanUseImei(can: Boolean) = this
        fun build() = BroadcastPrivacyConfig()
    }
}

class Token(val openId: String, val authCode: String, val accessToken: String, val expireAt: Long)

data class BroadcastResp(
    val statusCode: Int, val prompts: String?,
    val openRoomId: String = "", val rtmpPushUrl: String = "", val extraParams: String? = null,
)

data class AccountInfoResp(val statusCode: Int, val prompts: String?, val nickName: String? = null, val avatarThumb: String? = null)

data class RoomStatusResp(val roomStatus: RoomStatus) {
    enum class RoomStatus { Unknown, Prepare, Living, Pause, Finish }
}
