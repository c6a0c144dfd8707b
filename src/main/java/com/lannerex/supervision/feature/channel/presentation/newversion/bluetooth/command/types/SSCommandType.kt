/*
 * Lists the SS command types, each with an integer code from the device protocol, and gives two
 * ways in: commandCode turns a constant into a one-byte array, and fromCode maps an integer back
 * to its constant.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types

enum class SSCommandType(val code: Int) {
    /**
     * 基本信息
     */
    GetBasicInfo(0x02),

    /**
     * 获取设备运行状态
     */
    GetRunningInfo(0x09),

    /**
     * 获取通用信息获取
     */
    GetCommonInfo(0xf3),

    /**
     * 获取升级文件二进制文件中的信息 偏移量和标签
     */
    GetUpdateFileInfoOffset(0xe1),

    /**
     * 判断升级包是否支持
     */
    IfCanUpdate(0xe2),

    /**
     * 设备进入升级模式
     */
    EnterUpdateMode(0xe3),

    /**
     * 设备退出升级模式
     */
    ExitUpdateMode(0xe4),

    /**
     * 设备升级 数据包发送
     */
    SendFirmwareUpdateBlock(0xe5),

    /**
     * 设备升级刷新状态获取
     */
    GetDeviceRefreshFirmwareStatus(0xe6),

    /**
     * 设备重启
     */
    SetDeviceReboot(0x3),

    /**
     * 日志长度获取
     */
    GetLogLength(0xfa),

    /**
     * 获取日志数据
     */
    GetLogData(0xfb),

    /**
     * 通用信息设置
     */
    SetCommonInfo(0xf2),


    /**
     * 设备认证第一步
     */
    CertifyStep1(0xf8),

    /**
     * 设备认证第二步
     */
    CertifyStep2(0xf9),

    /**
     * 获取设备列表
     */
    GetDeviceList(0xfc),

    /**
     * 获取局部脊椎
     */
    GetCervialSpine(0xfd),

    /**
     * 获取设备点
     */
    GetDevicePoint(0xfe),

    /**
     * 通知结果F4
     */
    NotifyCommandF4(0xf4),

    /**
     * 获取命令
     */
    GetCommand(0xf5),

    /**
     * 通知结果F6
     */
    NotifyCommandF6(0xf6);

    /**
     * toByte keeps only the low 8 bits, so every code here fits in one byte; 0xfe becomes the
     * signed byte -2.
     */
    val commandCode
        get() = byteArrayOf(code.toByte())

    companion object {
        // Keyed by the integer code; all codes in this enum differ, so no entry overwrites
        // another.
        private val map = values().associateBy(SSCommandType::code)
        // Returns null for any code not listed, e.g. 0x07; a signed byte such as -2 must be masked
        // to 0xfe before lookup.
        fun fromCode(type: Int) = map[type]
    }
}
