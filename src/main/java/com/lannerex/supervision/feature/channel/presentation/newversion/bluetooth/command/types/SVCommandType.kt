/*
 * Holds each SV command's code as a byte array; the bind, channel, data and error commands use one
 * byte, while the rest use two bytes starting with 0x00.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types

enum class SVCommandType(
    val code: ByteArray
) {
    /* bind */
    StartBind(byteArrayOf(0x01)),
    BindPhrase2(byteArrayOf(0x02)),
    SetOOB(byteArrayOf(0x03)),

    SetEncryptedBindData(byteArrayOf(0x04)),

    /* channel */
    StartChannel(byteArrayOf(0x05)),
    ChannelVerify(byteArrayOf(0x06)),

    BizData(byteArrayOf(0x11)),
    TransFile(byteArrayOf(0x12)),

    BusinessError(byteArrayOf(0x13)),

    UnBind(byteArrayOf(0x00, 0x01)),
    CreateWifiAP(byteArrayOf(0x00, 0x02)),
    ReadSettings(byteArrayOf(0x00, 0x03)),
    WriteSettings(byteArrayOf(0x00, 0x04)),
    SyncDeviceInfo(byteArrayOf(0x00, 0x05)),
    SyncState(byteArrayOf(0x00, 0x06)),
    WlanConfig(byteArrayOf(0x00, 0x07)),
    ReadWlanConfig(byteArrayOf(0x00, 0x08)),
    Screenshot(byteArrayOf(0x00, 0x09)),
    OperatingApp(byteArrayOf(0x00, 0x0A)),
    OpenBt(byteArrayOf(0x00, 0x0B))
    ;

    /**
     * Returns the stored array itself, not a copy, so callers must not modify it or they change
     * the constant's code.
     */
    val commandCode
        get() = code
}
