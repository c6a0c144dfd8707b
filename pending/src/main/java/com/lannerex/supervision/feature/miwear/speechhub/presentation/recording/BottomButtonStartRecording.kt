package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.superhexainterfaces.alipay.IAlipayModuleProxy
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.AiMiWearObserverImpl
import locator.ServiceLocator
import timber.log.Timber

/**
 * Opens the start-recording action handler for the bottom button.
 *
 * @param canRecord Tracks whether recording can start.
 * @param viewModel View model.
 * @param fragment Owning fragment.
 * @param deviceConnected Whether the device is connected.
 */
private fun BottomButtonStartRecording(
    canRecord: MutableState<Boolean>,
    viewModel: RecordingListViewModel,
    fragment: NormalRecordingListFragment,
    deviceConnected: State<Boolean>
): () -> Unit = start@{
    // The flag is set before any check, so a second tap while this runs does nothing; in this
    // handler every branch that starts no recording clears it.
    if (!canRecord.value) {
        canRecord.value = true
        // A missing device state or wear flag counts as not worn.
        val isWeared = viewModel.deviceStateLiveData?.value?.isWeared
        Timber.d("startRecord isWeared:$isWeared")
        if (ServiceLocator.get(IAlipayModuleProxy::class.java).getIsBinding()) {
            fragment.requireContext().launchToast(R.string.text_alipay_bingding_forbidden_record)
            canRecord.value = false
        } else if (deviceConnected.value && isWeared == true) {
            // Return early so no recording starts and no click is tracked while a payment is in
            // progress.
            if (AiMiWearObserverImpl.INSTANCE.alipayStatus) {
                Timber.d("alipay is paying cant not open recorder")
                fragment.requireContext().launchToast(R.string.text_alipay_forbidden_record)
                canRecord.value = false
                return@start
            }
            viewModel.startNormalRecord(canRecord)
            O95Statistic.trackRecordListClick("record_begin_button")
        } else {
            canRecord.value = false
            fragment.launchToast(R.string.record_bt_disconnect_tip)
        }
    }
}
