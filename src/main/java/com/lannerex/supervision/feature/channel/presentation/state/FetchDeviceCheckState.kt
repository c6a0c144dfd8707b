/*
 * Holds the states the check reports: loading, success with an idle flag that becomes the caller's
 * result, or failure with an optional message and device model.
 */
package com.lannerex.supervision.feature.channel.presentation.state

import androidx.annotation.Keep

@Keep
sealed class FetchDeviceCheckState {

    /**
     * 加载中
     */
    object FetchLoading : FetchDeviceCheckState()

    /**
     * 检测失败
     */
    data class FetchCheckFailed(
        val msg: String?, val model: String? = null
    ) : FetchDeviceCheckState()

    /**
     * 检测成功
     */

    data class FetchCheckSuccess(val idle: Boolean) : FetchDeviceCheckState()


}
