package com.lannerex.lib.channel.tools

/**
 * Three states: no Bluetooth hardware, on, or present but off.
 */
enum class BlueToothState {
    //设备不支持蓝牙
    Unavaiable,
    //支持蓝牙并且已打开
    Enable,
    //支持蓝牙但是未打开
    Disable
}
