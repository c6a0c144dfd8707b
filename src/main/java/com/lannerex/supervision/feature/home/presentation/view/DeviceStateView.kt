/*
 * Home-screen card that switches between an add-device prompt and a device panel, and fills the
 * panel from three separate feeds: the bonded device, the connection state and the synced device
 * info. syncBindDeviceState chooses which of the two contents is visible. syncDeviceConnectState
 * drives the status text, the loading indicator and the deviceHandel transition. The Idle state
 * routes back through syncBindDeviceState(null), which returns the card to the add-device prompt.
 * The connecting and disconnected states hide the battery line, and syncDeviceInfoStat shows it
 * again.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.feature_home.databinding.ViewDeviceStateBinding
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.library.base.basecommon.extension.setVisible

import ui.viewutils.setVisibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds
import timber.log.Timber

class DeviceStateView @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : FrameLayout(context, attrs, defstyleAttr) {

    /**
     * Inflates with attachToParent set to true, so the layout is added as a child of this
     * FrameLayout during construction.
     */
    private val binding = ViewDeviceStateBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAddDeviceClickListener(listener: (View) -> Unit) {
        // Clicks on the add-device area pass through throttleFirst(1000L) before reaching
        // listener. The collection runs in the lifecycleScope of the view's context, so that
        // context must be a LifecycleOwner, or the cast throws ClassCastException.
        binding.noDeviceContent.clicks().throttleFirst(1000L).onEach {
            listener(binding.noDeviceContent)
        }.launchIn((context as LifecycleOwner).lifecycleScope)
    }

    fun syncBindDeviceState(bindDevice: BondDevice?) {
        Timber.d("syncBindDeviceState--------%s", bindDevice)
        // Exactly one of the two contents is visible. A null device shows the add-device prompt,
        // and a non-null device shows the state panel with its nickname.
        binding.noDeviceContent.setVisible(bindDevice == null)
        binding.deviceStateContent.setVisible(bindDevice != null)
        binding.tvName.text = bindDevice?.nickname
    }

    fun syncDeviceConnectState(connectState: SVConnectState?) {
        Timber.d("syncDeviceConnectState--------%s", connectState)
        // Scanning and Connecting share one branch. A null state and any state not listed fall
        // into the empty else branch and leave every view unchanged.
        when (connectState) {
            is SVConnectState.Scanning, is SVConnectState.Connecting -> {
                binding.tvBattery.setVisibleOrGone(false)
                binding.tvStatus.setVisible(true)
                binding.loadingView.setVisible(true)
                binding.tvStatus.text = context.getString(AppResourceIds.string.libs_connecting_device)
                binding.tvStatus.setTextColor(context.getColor(AppResourceIds.color.white_60))
                binding.deviceHandel.transitionToStart()
            }
            is SVConnectState.Success -> {
                binding.tvStatus.setVisibleOrGone(false)
                binding.loadingView.setVisibleOrGone(false)
                binding.deviceHandel.transitionToEnd()
            }
            is SVConnectState.Disconnected -> {
                binding.tvBattery.setVisibleOrGone(false)
                binding.loadingView.setVisibleOrGone(false)
                binding.tvStatus.setVisible(true)
                binding.tvStatus.text = context.getString(AppResourceIds.string.deviceDisconnectPlsRetry)
                binding.tvStatus.setTextColor(context.getColor(AppResourceIds.color.color_ff0050))
                binding.deviceHandel.transitionToStart()
            }
            is SVConnectState.Idle -> {
                // Idle also clears the bound-device display, which shows the add-device prompt
                // again before the transition resets.
                syncBindDeviceState(null)
                binding.deviceHandel.transitionToStart()
            }
            else -> {
            }
        }
    }

    /**
     * With a null deviceInfo, isBatteryCharging == true evaluates to false, so the
     * connected-status string is chosen and a null capacity is passed as its format argument.
     */
    fun syncDeviceInfoStat(deviceInfo: SyncDeviceInfoResponse?) {
        binding.tvBattery.setVisible(true)
        binding.tvBattery.text = context.getString(
            if (deviceInfo?.isBatteryCharging == true) AppResourceIds.string.chargingDeviceStatus
            else AppResourceIds.string.deviceConnectedStatus, deviceInfo?.batteryCapacity
        )
    }
}
