/*
 * Routes bind and unbind actions from UI code to the nearby service. Binding starts
 * MMANearbyService from the fragment's activity and then removes the companion-device association
 * for an old MAC. Unbinding clears the connection config and applies it again for the first bonded
 * device whose model passes the upgradable check. Every step is gated by runIfAssociateDevice, and
 * the config steps act only when BaseMMANearByService already holds an instance.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.nearby

import android.content.Intent
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.BaseMMANearByService.Companion.TAG_NEARBY
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import timber.log.Timber

object MMANearbyManager {


    fun unbindMMANearby(mac: String?) {
        Timber.tag(TAG_NEARBY).d("unBindMMANearby")
        // This clear is gated on the MAC, while the reapply below is gated on the model.
        clearConnectionScanConfig(mac)

        // Picks the first stored bond whose model passes the check, so when there are several such
        // devices, list order decides.
        val selectedDevice = BlueDeviceDbHelper.getAllBondDeviceList2().firstOrNull {
            DeviceCodeChecker.isUpgradableCodeText(it.model)
        }
        selectedDevice?.run {
            // A null MAC becomes "", which the service treats as absent and replaces with its own
            // bonded device.
            setConnectionListenerConfig(model, this.mac ?: "")
        }

    }

    fun bindMMANearby(fragment: Fragment, model: String?, mac: String? = null) {
        Timber.tag(TAG_NEARBY).d("bindMMANearby")
        runIfAssociateDevice(model) {
            fragment.getActivityOrNull()?.run {
                val intent = Intent(
                    this,
                    MMANearbyService::class.java
                )
                // Starting without extras makes onStartCommand take the app start branch.
                startService(intent)
            }
            // Runs after the start request, only when a MAC is given, and inside the same gate.
            if (mac != null) {
                disassociateDevice(fragment, mac)
            }
        }

    }

    private fun setConnectionListenerConfig(model: String?, mac: String) {
        Timber.tag(TAG_NEARBY).d("setConnectionListenerConfig")
        runIfAssociateDevice(model) {
            // Does nothing if the service hasn't been created yet.
            val service = BaseMMANearByService.getInstance() ?: return@runIfAssociateDevice
            service.setConnectionListenerConfig(mac)
        }
    }

    /**
     * 清除绑定
     */
    private fun disassociateDevice(fragment: Fragment, oldDeviceMac: String) {
        // Any exception from the companion calls is logged and swallowed, so binding goes on.
        try {
            Timber.tag(TAG_NEARBY).d("disassociateDevice,mac:$oldDeviceMac")
            fragment.getActivityOrNull()?.run {
                val oldDeviceAssociated = DeviceCompanionManager.instance
                    .isAssociated(this, oldDeviceMac)
                Timber.tag(TAG_NEARBY).d("deviceAssociated:$oldDeviceAssociated")
                // Disassociates only when an association exists, so an unknown MAC leads to no
                // call.
                if (oldDeviceAssociated) {
                    //移除原有配对
                    DeviceCompanionManager.instance.disassociate(this, oldDeviceMac)
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG_NEARBY).d("disassociateDevice,error:${e.toStackTraceString()}")
        }
    }

    private fun clearConnectionScanConfig(mac: String?) {
        Timber.tag(TAG_NEARBY).d("clearConnectionScanConfig")
        runIfAssociateDevice(mac) {
            BaseMMANearByService.getInstance()?.clearConnectionScanConfig()
        }
    }

    // 仅在不是关联设备时执行 unit
    private fun runIfAssociateDevice(mac: String?, unit: () -> Unit) {
        // Callers pass either a model or a MAC here; unit runs only when isO95 returns false for
        // that value.
        val associateDevice = DeviceCodeChecker.isO95(mac)
        Timber.tag(TAG_NEARBY)
            .d("runIfNotAssociateDevice,associateDevice:$associateDevice")
        if (!associateDevice) unit()
    }
}
