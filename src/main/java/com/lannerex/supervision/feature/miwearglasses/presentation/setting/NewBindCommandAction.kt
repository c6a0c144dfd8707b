/*
 * Runs after a new-bind command succeeds. It stops the pending timeout, unbinds and disconnects
 * the current device, then marks the bind as successful in the view-model state and broadcasts a
 * success event.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import app.eventbus.LiveEvents
import kotlin.jvm.internal.Lambda
import timber.log.Timber

/**
 * 新绑定手机成功后执行的动作:
 * 取消超时 -> 解析源设备并解绑 -> 断开连接 -> 移除设备信息 -> 更新绑定状态 -> 发送成功事件。
 */
internal class NewBindCommandAction(
    private val model: MiWearSettingViewModel,
    private val runnableTimeOut: Runnable,
    private val oldState: MiWearSettingState,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        Timber.tag("new_bind").d("sendNewBindCommand--success")
        // Removing runnableTimeOut first keeps the timeout from firing after success has been
        // reached.
        model.handler.removeCallbacks(runnableTimeOut)
        val miWearDeviceJson = model.device?.miWearDevice ?: ""
        val gson = GsonUtils2.getGson()
        val type = MiWearSourceDeviceTypeToken().type
        // If gson or the parsed source is null, the unbind step is skipped and the steps after it
        // still run.
        val source = gson?.fromJson<MiWearSourceDevice>(miWearDeviceJson, type)
        Timber.tag("new_bind").d("source=$source")
        source?.let { model.removeBondOf(it.detail.mac, it.sid) }
        // With no device, disconnect and removeDeviceInfo are called with an empty id.
        IMiWearCoreClient.instance.disconnect(model.device?.deviceId?.toString() ?: "")
        IMiWearCoreClient.instance.removeDeviceInfo(model.device?.deviceId?.toString() ?: "")
        // The new state is copied from oldState, so any fields changed after oldState was captured
        // are overwritten.
        model.setState(oldState.copy(newBindState = NewBindState.NewBindSuccess))
        LiveEvents.getTypedChannel<Boolean>("new_bind_phone_success").post(true)
    }
}
