/*
 * Defines the server calls used during device binding. None of them returns a value; each reports
 * asynchronously through a success lambda with a typed result or an error lambda with an
 * Exception. BluetoothDeviceBinder receives an implementation and passes it to each WearBinderV2
 * it creates. Two success results are nullable, the unbind status and the upgrade info, so a
 * success call does not guarantee a value.
 */
package com.xiaomi.fit.device.bind

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.xiaomi.fitness.device.manager.api.model.BindStatus
import com.xiaomi.fitness.device.manager.api.model.ServerCert
import com.xiaomi.wear.protobuf.nano.AccountProtos
import com.xiaomi.wearable.ApplyBindInfo
import com.xiaomi.wearable.BindResult
import com.xiaomi.wearable.LocalBindResult
import com.xiaomi.wearable.VerifyBindInfo

/**
 * Because results come only through the lambdas, a caller that needs one result before making the
 * next call must start that call from inside the previous success lambda.
 */
interface BindToServer {

    /**
     * 获取设备证书
     */
    fun getDeviceCert(
        did: String,
        payload: String,
        success: (ServerCert) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 签名认证
     * 获取随机数(device)
     */
    fun getServerCert(
        success: (ServerCert) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 获取通用密钥
     */
    fun getBindKey(
        success: (String) -> Unit,
        fail: (Exception) -> Unit
    )

    /**
     * 申请绑定
     * @param verifyMode 验证方式
     */
    fun applyBind(
        verifyMode: Int,
        model: String,
        mac: String,
        randomMac: String,
        phoneId: String,
        nodeId: String,
        sn: String,
        did: String,
        deviceRandom: ByteArray,
        success: (ApplyBindInfo) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 验证绑定
     */
    fun verifyBind(
        bindIndex: String,
        bindDid: String,
        pubKey: String,
        deviceSign: String,
        model: String,
        success: (VerifyBindInfo) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 通过设备签名绑定
     */
    fun bindWithSign(
        bindInfo: AccountProtos.BindInfo,
        success: (Boolean) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 确认绑定
     */
    fun confirmBind(
        locale: String,
        bindIndex: String,
        bindDid: String,
        bindSign: String,
        model: String,
        name: String,
        success: (BindResult) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 解绑
     */
    fun unbind(
        did: String,
        model: String,
        success: (BindStatus?) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 提交Server绑定信息
     */
    fun recordToServer(
        sn: String,
        did: String,
        model: String,
        success: (LocalBindResult) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * 获取设备升级信息
     */
    fun getDeviceCheckUpgrade(
        package_name: String,
        version_name: String,
        version_code: Int,
        fw_model: String,
        fw_version: String,
        success: (DeviceUpgradeInfo?) -> Unit,
        error: (Exception) -> Unit
    )
}
