/*
 * Provides fallback device and app proxy objects, held as companion-object constants, for use when
 * no real proxy has been set. The device proxy answers context queries for a fixed set of context
 * types with instances filled with zeros, false, null or an empty list, and throws for any other
 * type. Its listener setter does nothing, and its event sending only logs. The app proxy's
 * listener, stream and event methods only log that no app proxy is set.
 */
package com.xiaomi.ai.aimiwearsdk.inner

import com.xiaomi.ai.aimiwearsdk.aiLog
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceContext
import com.xiaomi.ai.wear.spec.device.DeviceContextChangeListener
import com.xiaomi.ai.wear.spec.device.EarphoneElectricityContext
import com.xiaomi.ai.wear.spec.device.EarphoneWearingContext
import com.xiaomi.ai.wear.spec.device.ElectricityContext
import com.xiaomi.ai.wear.spec.device.GlassesLensContext
import com.xiaomi.ai.wear.spec.device.IWearableDeviceProxy
import com.xiaomi.ai.wear.spec.device.VolumeContext
import com.xiaomi.ai.wear.spec.device.WearingContext
import com.xiaomi.ai.wear.spec.event.OutputAiEvent
import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamData

import java.util.ArrayList

class SelteToDefault {

    companion object {

        /**
         * Fallback device proxy: setting a listener has no effect, so no context changes are ever
         * reported through it.
         */
        val DEFAULT_DEVICE_PROXY: IWearableDeviceProxy = object : IWearableDeviceProxy {
            override fun setContextChangeListener(listener: DeviceContextChangeListener) {
                // Stub implementation
            }

            // The branches are tried in order and the first type the requested class is assignable
            // to wins. For example, VolumeContext::class.java yields VolumeContext(0, 0.0f).
            override fun <T : DeviceContext> getTypedDeviceContext(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return when {
                    CoWakeupContext::class.java.isAssignableFrom(clazz) -> CoWakeupContext(false, false, false, false, 0, false) as T
                    WearingContext::class.java.isAssignableFrom(clazz) -> WearingContext(false) as T
                    ElectricityContext::class.java.isAssignableFrom(clazz) -> ElectricityContext(0, false) as T
                    VolumeContext::class.java.isAssignableFrom(clazz) -> VolumeContext(0, 0.0f) as T
                    EarphoneWearingContext::class.java.isAssignableFrom(clazz) -> EarphoneWearingContext(false, false) as T
                    EarphoneElectricityContext::class.java.isAssignableFrom(clazz) -> EarphoneElectricityContext(0, 0, null) as T
                    GlassesLensContext::class.java.isAssignableFrom(clazz) -> GlassesLensContext(0, 0, ArrayList()) as T
                    else -> {
                        // Any class outside the listed context types is logged and then rejected
                        // with IllegalArgumentException, so callers must be ready for the throw.
                        aiLog("getTypedDeviceContext: unsupported context type ${clazz.name}, device proxy not set")
                        throw IllegalArgumentException("Unsupported DeviceContext type: ${clazz.name}. Device proxy not set.")
                    }
                }
            }

            // The event is dropped, and only its runtime class name is logged.
            override fun sendEventToDevice(aiEvent: OutputAiEvent) {
                aiLog("${aiEvent::class.java.name}, device proxy not set")
            }
        }

        /**
         * Fallback app proxy: stream data and events passed to it are logged as unhandled and go
         * nowhere else.
         */
        val DEFAULT_APP_PROXY: IWearableAppProxy = object : IWearableAppProxy {

            override fun setAppContextListener(callback: IWearableAppProxy.AppContextCallback) {
                aiLog("app proxy not set")
            }

            override fun <T : IWearableAppProxy.AppContext> getTypedAppContext(clazz: Class<T>): T {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }

            override fun onStreamData(aiStreamData: AIStreamData) {
                aiLog("app proxy not set")
            }

            override fun sendEventToApp(appOutputEvent: AppOutputEvent) {
                aiLog("app proxy not set")
            }

        }
    }
}
