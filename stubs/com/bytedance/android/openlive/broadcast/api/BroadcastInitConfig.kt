// Stand-in for the Douyin open live-broadcast SDK's init config (closed SDK).
package com.bytedance.android.openlive.broadcast.api

import android.app.Application
import com.bytedance.android.openlive.broadcast.api.model.BroadcastPrivacyConfig

class BroadcastInitConfig private constructor(val initBroadcastListener: InitBroadcastListener?) {
    class Builder(
        val application: Application, val appId: String, val appName: String, val version: String, val subId: Long,
    ) {
        private var listener: InitBroadcastListener? = null
        fun privacyConfig(config: BroadcastPrivacyConfig) = this
        fun isDebug(debug: Boolean) = this
        fun setInitBroadcastListener(listener: InitBroadcastListener) = apply { this.listener = listener }
        fun build() = BroadcastInitConfig(listener)
    }
}

interface InitBroadcastListener {
    fun onSuccess()
    fun onFailure(errorCode: Int, errorMsg: String?)
}

interface LoginCallback {
    fun onSuccess()
    fun onError(errorCode: Int, msg: String?)
    fun onFinished()
}
