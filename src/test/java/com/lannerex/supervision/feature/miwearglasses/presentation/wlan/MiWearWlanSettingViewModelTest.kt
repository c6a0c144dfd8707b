package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses Wi-Fi setting: opening the scan-list dialog starts from an idle scan. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MiWearWlanSettingViewModelTest {

    @Test
    fun openingScanListResetsScanState() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val viewModel = MiWearWlanSettingViewModel()

        viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanState(ScanState.ScanningState))
        assertEquals(ScanState.ScanningState, viewModel.mState.value.scanState)

        viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanListDialogState(true))
        assertTrue(viewModel.mState.value.showScanListDialog)
        assertEquals(ScanState.IdleState, viewModel.mState.value.scanState)
    }
}
