/*
 * Closed set of settings actions: payload-free cases are singletons, the rest data classes
 * carrying device ids, flags or a Fragment or LifecycleOwner.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

@Keep
sealed class GlassesSettingAction {
    data class Unbind(val deviceId: Long, val isUnbindDevice: Boolean) : GlassesSettingAction()
    object OpenGestureSettings : GlassesSettingAction()
    object OpenDeviceList : GlassesSettingAction()
    object ResetSettings : GlassesSettingAction()
    object RefreshDevices : GlassesSettingAction()
    object RequestUpdate : GlassesSettingAction()
    /**
     * Equality includes the Fragment instance, so identical device ids in different Fragments give
     * unequal actions.
     */
    data class GotoDeviceAboutPage(val fragment: Fragment, val deviceId: Long) : GlassesSettingAction()
    data class SyncItemEnable(val enable: Boolean) : GlassesSettingAction()
    data class SyncLightSwitch(val isOpen: Boolean) : GlassesSettingAction()
    /**
     * Likewise compared by LifecycleOwner, alongside the device id.
     */
    data class InitDeviceDecorator(
        val deviceId: Long,
        val lifecycleOwner: LifecycleOwner
    ) : GlassesSettingAction()
}
