/*
 * Builds a fixed list of voice command phrases and their descriptions from string resources and
 * publishes it through LiveData, and also forwards device config writes to whichever device
 * decorator is current. A FetchVoiceControlData action passed to handleAction starts a coroutine
 * in viewModelScope, which builds the list and stores it in the state. summitConfig sends raw
 * config bytes to the decorator only when the device is connected. The state is exposed as an
 * internal property and through the public getState.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.domain.model.VoiceControlData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceVoiceControlViewModel : BaseViewModel() {
    private val _state = MutableLiveData(DeviceVoiceControlState())
    internal val state: LiveData<DeviceVoiceControlState> = _state.asLiveData()

    // Looked up on every access so the current device decorator is always used.
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()

    /**
     * The returned Job is discarded by handleAction, so repeated fetches are not cancelled and
     * each one replaces the list again.
     */
    private fun fetchVoiceControlData(context: Context): Job {
        return viewModelScope.launch {
            _state.updateState {
                // The new state is a copy of the current one with the freshly built list passed as
                // its first copy argument.
                copy(buildVoiceControlList(context))
            }
        }
    }

    /**
     * Returns six entries in a fixed order; only the take-picture entry carries two trigger
     * phrases, and every string is resolved with the given context so its resources apply.
     */
    private fun buildVoiceControlList(context: Context): List<VoiceControlData> {
        val list = arrayListOf<VoiceControlData>()
        list.add(
            VoiceControlData(
                listOf(context.getString(R.string.voiceControlOpenCamera)),
                context.getString(R.string.voiceControlOpenCameraDes)
            )
        )
        list.add(
            VoiceControlData(
                listOf(
                    context.getString(R.string.voiceControlTakePic),
                    context.getString(R.string.voiceControlTakePic2)
                ),
                context.getString(R.string.voiceControlTakePicDes)
            )
        )
        list.add(
            VoiceControlData(
                listOf(context.getString(R.string.voiceControlStartRec)),
                context.getString(R.string.voiceControlStartRecDes)
            )
        )
        list.add(
            VoiceControlData(
                listOf(context.getString(R.string.voiceControlStopRec)),
                context.getString(R.string.voiceControlStopRecDes)
            )
        )
        list.add(
            VoiceControlData(
                listOf(context.getString(R.string.voiceControlZoomIn)),
                context.getString(R.string.voiceControlZoomInDes)
            )
        )
        list.add(
            VoiceControlData(
                listOf(context.getString(R.string.voiceControlZoomOut)),
                context.getString(R.string.voiceControlZoomOutDes)
            )
        )
        return list
    }

    /**
     * Only one action type exists in this when, so any new VoiceControlAction subtype must be
     * added here.
     */
    fun handleAction(action: VoiceControlAction) {
        when (action) {
            is VoiceControlAction.FetchVoiceControlData -> fetchVoiceControlData(action.context)
        }
    }

    /**
     * Returns the same LiveData as the internal state property, giving callers outside the module
     * read access to it.
     */
    fun getState(): LiveData<DeviceVoiceControlState> = state

    /**
     * Returns the launched Job so a caller can wait for or cancel the write.
     */
    fun summitConfig(configKey: Byte, configValue: ByteArray): Job {
        return viewModelScope.launch {
            // Skip sending while the device is not connected.
            if (svDecorator?.isConnected() == false) return@launch
            // With no decorator, the connection check above yields null rather than false, so
            // execution reaches this line and the safe call sends nothing.
            svDecorator?.writeDeviceCofig(configKey, configValue)
        }
    }
}
