// Stand-in for the Douyin open live-broadcast SDK (closed SDK, no served library). It initialises
// from the config it is given but holds no Douyin sign-in: login is refused, no token exists, and
// every broadcast call answers with the SDK's "not authorised" status.
package com.bytedance.android.openlive.broadcast

import android.app.Activity
import com.bytedance.android.openlive.broadcast.api.BroadcastInitConfig
import com.bytedance.android.openlive.broadcast.api.LoginCallback
import com.bytedance.android.openlive.broadcast.api.model.AccountInfoResp
import com.bytedance.android.openlive.broadcast.api.model.BroadcastResp
import com.bytedance.android.openlive.broadcast.api.model.RoomStatusResp
import com.bytedance.android.openlive.broadcast.api.model.Token

object DouyinBroadcastApi {
    private const val NOT_AUTHORISED = 4019002
    private const val NOT_AUTHORISED_MSG = "not authorised"
    private var config: BroadcastInitConfig? = null

    fun init(config: BroadcastInitConfig) {
        this.config = config
        config.initBroadcastListener?.onSuccess()
    }

    fun isBroadcastInited(): Boolean = config != null

    /** The SDK's own init progress dialog; the stand-in shows none. */
    fun showBroadcastInitLoading(activity: Activity) {
    }

    fun isAuthorized(): Boolean = false

    fun getAccessToken(): Token? = null

    fun login(activity: Activity, callback: LoginCallback) {
        callback.onError(NOT_AUTHORISED, NOT_AUTHORISED_MSG)
        callback.onFinished()
    }

    fun getAccountInfo(): AccountInfoResp = AccountInfoResp(NOT_AUTHORISED, NOT_AUTHORISED_MSG)

    fun startBroadcast(): BroadcastResp = BroadcastResp(NOT_AUTHORISED, NOT_AUTHORISED_MSG)

    fun turnOffBroadcast(roomId: String?): BroadcastResp = BroadcastResp(NOT_AUTHORISED, NOT_AUTHORISED_MSG)

    fun getRoomStatus(roomId: String?): RoomStatusResp = RoomStatusResp(RoomStatusResp.RoomStatus.Unknown)
}
