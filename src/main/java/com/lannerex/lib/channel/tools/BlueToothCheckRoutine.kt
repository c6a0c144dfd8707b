/*
 * Runs the check as a suspend call. Nested flow mappers yield a pair of a PermissionState and a
 * flag. The pair becomes the value 2 only on AllGrant; any other state throws. Errors go to
 * BlueToothCheckErrorHandler, and values go to BlueToothCheckSuccessCollector along with the
 * recorded permission flags and the action.
 */
package com.lannerex.lib.channel.tools

import android.Manifest
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.R
import com.lannerex.supervision.library.base.basecommon.permission.PermissionState
import com.lannerex.supervision.library.base.record.UserActionRecordUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal suspend fun blueToothCheckRoutine(fragment: Fragment, action: ((Int) -> Unit)?) {
    // The innermost source is the result of DeviceUtils.checkPermissionAndroidS, and each wrapper
    // also receives the fragment.
    val pairFlowMapper = PermissionPairFlowMapper(
        GpsStateFlowMapper(BlueToothStateFlowMapper(DeviceUtils.checkPermissionAndroidS(fragment), fragment), fragment),
        fragment
    )

    pairFlowMapper.map {
        when (it.first) {
            PermissionState.AllGrant -> {
                2
            }
            is PermissionState.Never -> {
                // The location hint dialog appears only when the pair's flag is false, but the
                // flow fails either way.
                if (!it.second) {
                    DeviceUtils.showPermissionHintDialog(
                        fragment, fragment.getString(R.string.plsGoAuthorizeLocation),
                        listOf(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }
                throw IllegalAccessException(fragment.getString(R.string.plsGoAuthorizeLocation))
            }
            else -> {
                throw IllegalAccessException(fragment.getString(R.string.plsGoAuthorizeLocation))
            }
        }
    }.map {
        val message = DeviceUtils.buildPermissionMessage()
        // Even when every permission is granted, a non-empty message aborts the flow, so the error
        // handler sees it instead of the collector.
        if (!TextUtils.isEmpty(message)) {
            throw IllegalStateException(message)
        }
        it
    }.catch { BlueToothCheckErrorHandler(fragment).invoke(this, it) }.collect(
        BlueToothCheckSuccessCollector(
            UserActionRecordUtil.getPermissionFlags(),
            action
        )
    )
}
