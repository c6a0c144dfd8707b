/*
 * Steps of Bluetooth scanning, connecting and binding, with timeout, error and unbind outcomes,
 * tagging each binding state.
 */
package com.lannerex.lib.channel.presentation

enum class BindBlueToothStateEnum {
    ScanNewDeviceBegin,
    ScanOldDeviceBegin,
    GetMyBondDevice,
    ScanNewFindDevice,
    BeginConnectBle,
    BleConnected,
    StartBind,
    OOBGet,
    OOBConfirm,
    BindSucc,
    ChannelSucc,
    ScanOldDeviceTimeOut,
    ConnectError,
    UnBind
}
