/*
 * With GPS enabled, this stage requests fine location permission and emits the result paired with
 * whether a rationale should be shown. With GPS disabled, it throws IllegalArgumentException.
 */
package com.lannerex.lib.channel.tools

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.permission.PermissionState
import kotlinx.coroutines.flow.FlowCollector
import res.R

class PermissionPairMapCollector(
    private val collector: FlowCollector<Pair<PermissionState, Boolean>>,
    private val fragment: Fragment
) : FlowCollector<GpsState> {
    override suspend fun emit(value: GpsState) {
        when (value) {
            GpsState.Enable -> {
                // The flag is read before the request, so it reflects the state before the user
                // answers; requireActivity throws if the fragment is detached.
                val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(
                    fragment.requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                val permissionState = DeviceUtils.requestLocation(fragment)
                collector.emit(permissionState to shouldShow)
            }
            GpsState.Disable -> {
                throw IllegalArgumentException(fragment.getString(R.string.plsOpenGps))
            }
        }
    }
}
