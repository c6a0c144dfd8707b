/*
 * Begins the pre‑live check: reads the current dialog state once, then asks the view model to
 * check the glasses' alert status. The callback handed over carries that snapshot with the
 * caller's states and format indices, and decides whether streaming starts.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.runtime.State
import com.xiaomi.aivs.AiMiWearObserverImpl
import timber.log.Timber

internal fun BaseLiveSettingFragment.checkDialogState(
    viewModel: BaseLiveSettingViewModel,
    curWlanState: State<String>,
    deviceConnection: State<Boolean>,
    isWeared: State<Boolean>,
    resolutionIndex: Int,
    fpsIndex: Int,
    bpsIndex: Int
) {
    val dialogState = AiMiWearObserverImpl.INSTANCE.getDialogState()
    Timber.d("dialogState:$dialogState")

    viewModel.sendEvent(
        BaseLiveSettingEvent.CheckAlertStatus(
            onGetAlertStatus = BaseLiveSettingFragmentBottomButton2111(
                this,
                curWlanState,
                deviceConnection,
                isWeared,
                viewModel,
                dialogState,
                resolutionIndex,
                fpsIndex,
                bpsIndex
            )
        )
    )
}
