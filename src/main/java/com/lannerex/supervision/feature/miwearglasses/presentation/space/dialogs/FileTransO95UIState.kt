/*
 * Pages of the transfer dialog; getFragmentByState maps each value to one child fragment.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import androidx.annotation.Keep

@Keep
enum class FileTransO95UIState {
    Loading,
    // 开启wifi后，拉起手机wifi
    Success,
    //开启wifi指令失败
    Failed,
    //设备端未连接手机热点
    DeviceConnectError,
}
