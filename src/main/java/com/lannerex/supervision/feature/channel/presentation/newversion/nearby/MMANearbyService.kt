/*
 * Supplies the concrete Nearby configuration for one bonded device taken from the local bond
 * store. getValidO95Device looks up the bond stored by model and keeps it only if its model passes
 * the upgradable check. Scan config, connection listening and connection status reports all use
 * that device, and each one only logs when none is found. Connection listening prefers a MAC
 * passed in and retries once after clearing a full config table. An HFP connection is handed to
 * the companion handler.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.nearby

import android.content.Context
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilters
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.CompanionDeviceHandler
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import timber.log.Timber

class MMANearbyService : BaseMMANearByService() {

    override fun notifyDeviceConnectionStatus(isConnected: Boolean) {
        Timber.tag(TAG_NEARBY).d("notifyDeviceConnectionStatus")
        val bondDeviceByMac = this.getValidO95Device()
        if (bondDeviceByMac != null) {
            // Maps the flag to the SDK's 1 and 0.
            val state = if (isConnected) 1 else 0
            Timber.tag(TAG_NEARBY).d("notifyDeviceConnectionStatus, state: $state")
            // Reported twice, once keyed by the device MAC and once by the scan filter's service
            // UUID string, matching the two entries that setScanConfig registers.
            mDiscoveryClient.notifyDeviceConnectionStatus(bondDeviceByMac.mac, state)
            mDiscoveryClient.notifyDeviceConnectionStatus(
                ScanFilters.serviceUuid.uuid.toString(),
                state
            )
        } else {
            Timber.tag(TAG_NEARBY).d("notifyDeviceConnectionStatus, not matching O95 device")
        }
    }


    override fun onDeviceHFPConnected(context: Context, mac: String) {
        val curContext = context
        // Forwards to the companion handler as if the device had appeared; mac may be "" when the
        // start intent had no ConnectedDevice extra.
        CompanionDeviceHandler.onDeviceAppeared(curContext, mac)
    }

    override fun setConnectionListenerConfig(deviceMac: String?) {
        Timber.tag(TAG_NEARBY).d("setConnectionListenerConfig")
        // Example: "" and null both end up as null, so the lookup below uses the bonded device;
        // "AA:BB" is used as given.
        val mac = if (deviceMac.isNullOrEmpty()) null else deviceMac//deviceMac为空时，设置deviceMac为null
        val connectDeviceMac = mac ?: getValidO95Device()?.mac

        if (connectDeviceMac != null) {
            val state =
                mDiscoveryClient.setNearbyConnectionListenerConfig(
                    connectDeviceMac,
                    ServiceAction
                )
            Timber.tag(TAG_NEARBY)
                .d("setConnectionListenerConfig, mac: $connectDeviceMac, state: $state")
            // -2：配置项过多，清除后重试
            if (state == -2) {
                Timber.tag(TAG_NEARBY)
                    .w("Too many config entries, clearing existing configs")
                mDiscoveryClient.clearNearbyConnectionConfig()
                // 重新设置配置
                val retryState =
                    mDiscoveryClient.setNearbyConnectionListenerConfig(
                        connectDeviceMac,
                        ServiceAction
                    )
                // The retry result is only logged; no further attempt is made, even if it fails
                // again.
                Timber.tag(TAG_NEARBY)
                    .d("Retry setConnectionListenerConfig, mac: $connectDeviceMac, state: $retryState")
            }
        } else {
            // Reached when neither a usable MAC was passed nor a qualifying bond is stored.
            Timber.tag(TAG_NEARBY)
                .d("setConnectionListenerConfig, no valid mac found or not O95 device")
        }
    }


    override fun setScanConfig() {
        Timber.tag(TAG_NEARBY).d("setScanConfig")

        val bondDeviceByMac = this.getValidO95Device()
        if (bondDeviceByMac != null) {
            // Registers two scan entries, one filtered by the device MAC and one by the service
            // UUID, each using its own value as the final argument.
            mDiscoveryClient.setNearbyScanConfig(
                bondDeviceByMac.mac,
                ServiceAction,
                bondDeviceByMac.mac
            )
            mDiscoveryClient.setNearbyScanConfig(
                ScanFilters.serviceUuid,
                ServiceAction,
                ScanFilters.serviceUuid.uuid.toString()
            )
        } else {
            Timber.tag(TAG_NEARBY).d("setScanConfig, not matching O95 device")
        }
    }

    private fun getValidO95Device(): BondDevice? {
        // The lookup takes no key, so BlueDeviceDbHelper decides which bond is returned.
        val bondDeviceByMac = BlueDeviceDbHelper.getBondDeviceByModel()
        val isO95 = DeviceCodeChecker.isUpgradableCodeText(bondDeviceByMac?.model)
        Timber.tag(TAG_NEARBY)
            .d("getValidO95Device, device: $bondDeviceByMac, isO95: $isO95")
        // Returns null if no bond is stored or its model fails the check; for example, a stored
        // bond whose model isn't upgradable gives null, and callers skip their SDK calls.
        return if (bondDeviceByMac != null && isO95) {
            bondDeviceByMac
        } else {
            null
        }
    }
}
