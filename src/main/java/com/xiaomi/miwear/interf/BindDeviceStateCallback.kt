package com.xiaomi.miwear.interf

import com.xiaomi.fitness.device.manager.OOBCallback

// 多设备绑定过程接口
interface BindDeviceStateCallback {
    // 多设备绑定开始
    fun onBindStart()
    // 多设备绑定成功
    fun onBindSuccess(did: String?)
    // 多设备绑定失败
    fun onBindFailure(status: Int)
    // 多设备绑定展示配对码
    fun showPairingCode(code: String?, callback: OOBCallback?): Unit
}
