/*
 * Holds the latest phone status as one process-wide LiveData. updateStatus and clearStatus replace
 * the whole value, observers read it through getPhoneStatus, and the is* checks read the current
 * value directly. The value stays null until the first update or clear, so until then every check
 * returns false.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneStatusInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import timber.log.Timber

object PhoneStatusStore {
    private val phoneStatus = MutableLiveData<PhoneStatusInfo>()
    fun clearStatus() {
        Timber.e("PhoneStatusInfo clean")
        // Resets to a default-constructed PhoneStatusInfo instead of null, so observers still get
        // an object and the checks read its default fields.
        phoneStatus.value = PhoneStatusInfo()
    }

    fun getPhoneStatus(): LiveData<PhoneStatusInfo> {
        return phoneStatus
    }

    fun isConnected(): Boolean {
        // A null value gives false, because null never passes an is check.
        return phoneStatus.value?.phoneState is PhoneState.InCallState
    }

    fun isDisconnected(): Boolean {
        return phoneStatus.value?.phoneState is PhoneState.MusicState
    }

    fun isNotRealtime(): Boolean {
        // Compares with 0 directly, so a null status yields false instead of counting as not
        // realtime.
        return phoneStatus.value?.isRealtime == 0
    }

    fun isRecording(): Boolean {
        Timber.d("isRecording:${phoneStatus.value?.recordState}")
        return phoneStatus.value?.recordState in listOf(
            RecordingState.CallRecording,
            RecordingState.AudioVideoRecording,
            RecordingState.OnSiteRecording
        )
    }

    fun updateStatus(newInfo: PhoneStatusInfo) {
        var phoneState = newInfo.phoneState
        var recordState = newInfo.recordState
        Timber.e("PhoneStatusInfo:$phoneState $recordState")
        // LiveData.setValue must run on the main thread, and it replaces the whole object rather
        // than merging fields.
        phoneStatus.value = newInfo
    }
}
