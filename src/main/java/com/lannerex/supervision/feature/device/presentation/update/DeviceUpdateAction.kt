/*
 * Actions that a device-update screen can dispatch. Cancel, Retry and Dismiss carry no data, while
 * ConnectAction and CheckDownloadStateAction carry the Fragment they act on. @Keep keeps these
 * classes from being removed or renamed by code shrinking.
 */
package com.lannerex.supervision.feature.device.presentation.update

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class DeviceUpdateAction {

    /**
     * 取消更新操作
     */
    object Cancel : DeviceUpdateAction()

    /**
     * 重试更新操作
     */
    object Retry : DeviceUpdateAction()

    /**
     * 隐藏弹窗
     */
    object Dismiss : DeviceUpdateAction()

    /**
     * 连接
     */
    data class ConnectAction(val fragment: Fragment) : DeviceUpdateAction()


    /**
     * 检查下载状态
     */
    data class CheckDownloadStateAction(val fragment: Fragment) : DeviceUpdateAction()
}
