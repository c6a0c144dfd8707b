/*
 * Adapts the IWearableFunc contract to the device proxy held by GlassesAppMethodConverter.
 * Commands (action, execute, setProperty) are wrapped in device event objects stamped with the
 * requestId of the current request and sent with sendEventToDevice, so they expect a current
 * request to exist. Queries fetch a typed context by class with getTypedDeviceContext and return
 * it or one of its fields. Location is the one value read from LocationManager instead of the
 * proxy.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import android.location.Location
import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.internal.o95.LocationManager
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceSupportContext
import com.xiaomi.ai.wear.spec.device.EarphoneElectricityContext
import com.xiaomi.ai.wear.spec.device.EarphoneWearingContext
import com.xiaomi.ai.wear.spec.device.ElectricityContext
import com.xiaomi.ai.wear.spec.device.GlassesLensContext
import com.xiaomi.ai.wear.spec.device.WearingContext
import com.xiaomi.ai.wear.spec.event.operate.DeviceActionEvent
import com.xiaomi.ai.wear.spec.event.operate.DeviceExecuteEvent
import com.xiaomi.ai.wear.spec.event.operate.DeviceSetPropertyEvent
import com.xiaomi.aimiwear.sdk.aivs.wearable.IWearableFunc
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

/**
 * description ： 超级hexa对接的[IWearableFunc]，通过操作mDeviceProxy去完成所有逻辑
 */
internal class DeviceProxyWearableFunc : IWearableFunc {
    /**
     * Serializes the payload with toJson, then sends it the same way as the string overload below:
     * both build a DeviceActionEvent from the name, the JSON text and the current requestId.
     */
    override fun action(name: String, payload: InstructionPayload) {
        GlassesAppMethodConverter.mDeviceProxy.sendEventToDevice(DeviceActionEvent(name, payload.toJson(), GlassesAppMethodConverter.getCurrentRequestInfo().requestId))
    }

    override fun action(name: String, payloadStr: String) {
        GlassesAppMethodConverter.mDeviceProxy.sendEventToDevice(DeviceActionEvent(name, payloadStr, GlassesAppMethodConverter.getCurrentRequestInfo().requestId))
    }

    /**
     * The only method here that does not go through the device proxy.
     */
    override fun curLocation(): Location? {
        return LocationManager.curLocation()
    }

    /**
     * Sends the directive string unchanged, tagged with the current requestId.
     */
    override fun execute(directive: String) {
        GlassesAppMethodConverter.mDeviceProxy.sendEventToDevice(DeviceExecuteEvent(directive, GlassesAppMethodConverter.getCurrentRequestInfo().requestId))
    }

    /**
     * description ： 获取CoWakeupContext
     * return ：获取失败时返回null
     */
    override fun getCoWakeupContext(): CoWakeupContext? {
        // The one query that catches exceptions: any failure is logged as a warning and turned
        // into null, while the other getters let exceptions from getTypedDeviceContext reach the
        // caller.
        return try {
            GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(CoWakeupContext::class.java)
        } catch (e: Exception) {
            aiLogW("=gamc=", "获取CoWakeupContext失败: ${e.message}")
            null
        }
    }

    override fun getDeviceSupportAbility(): DeviceSupportContext {
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(DeviceSupportContext::class.java)
    }

    /**
     * description ： 获取耳机电量信息
     */
    override fun getEarphoneElectricity(): EarphoneElectricityContext {
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(EarphoneElectricityContext::class.java)
    }

    /**
     * description ： 获取耳机佩戴状态信息
     */
    override fun getEarphoneWearStatus(): EarphoneWearingContext {
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(EarphoneWearingContext::class.java)
    }

    /**
     * description ： 获取眼镜充电状态
     * return ：是否处于充电状态
     */
    override fun getGlassChargingStatus(): Boolean {
        // Charging state here and the level in getGlassElectricity come from the same context
        // type, but each call fetches its own ElectricityContext.
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(ElectricityContext::class.java).isCharging
    }

    /**
     * description ： 获取眼镜镜片类型和颜色 以及可支持的颜色范围
     * return ：镜片类型 颜色 可支持的颜色范围
     */
    override fun getGlassColorAbility(): Triple<Int, Int, IntArray>? {
        // Builds the Triple from one fetched context: lens type, current color, and the supported
        // color range converted with toIntArray. This body never returns null even though the type
        // allows it.
        val glassesLensContext = GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(GlassesLensContext::class.java)
        return Triple(
            glassesLensContext.type, glassesLensContext.color, glassesLensContext.supportColorRange.toIntArray()
        )
    }

    /**
     * description ： 获取眼镜电量信息
     */
    override fun getGlassElectricity(): Int {
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(ElectricityContext::class.java).electricity
    }

    /**
     * description ： 获取眼镜佩戴状态
     * return ：是否佩戴
     */
    override fun getGlassWearStatus(): Boolean {
        return GlassesAppMethodConverter.mDeviceProxy.getTypedDeviceContext(WearingContext::class.java).wearing
    }

    override fun queryUserQuery(dialogId: String?, onQuery: (String?) -> Unit) {
    }

    override fun setProperty(name: String, value: String) {
        // Sends the name and value as given, with the current requestId; the value is not
        // converted or checked here.
        GlassesAppMethodConverter.mDeviceProxy.sendEventToDevice(DeviceSetPropertyEvent(name, value, GlassesAppMethodConverter.getCurrentRequestInfo().requestId))
    }

    override fun startF2fTranslate() {
    }

    override fun startRecord() {
    }

    override fun startRecordTranslate() {
    }

    override fun stopRecord() {
    }
}
