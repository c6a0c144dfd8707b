/*
 * Handles a Wi-Fi search tap in one of three ways: for devices DeviceCodeChecker always allows, it
 * records the click and asks the fragment to scan; otherwise, if fine location is not granted, it
 * requests it; once granted, it sends the current ssidValue to the view model as a selected
 * network.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.statistic.O95Statistic

class ScanWifiAction(
    private val fragment: MiWearWlanSettingFragment,
    private val ssidValue: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (DeviceCodeChecker.isAlwaysAllowed()) {
            O95Statistic.trackWifiSettingsClick("search_wifi_button")
            fragment.requestWifiScan()
        } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(fragment.requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        } else {
            fragment.viewModel.sendEvent(
                MiWearWlanSettingEvent.SelectNetWork(
                    ssidValue.value
                )
            )
        }
    }
}
