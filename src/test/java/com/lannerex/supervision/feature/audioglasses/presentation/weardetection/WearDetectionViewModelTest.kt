package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import android.os.Looper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The sensitivity handed over by the settings page is shown as selected; with no glasses
 * connected a new sensitivity is not taken and the calibration sheet stays closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class WearDetectionViewModelTest {

    @Test
    fun sensitivityIsShownAndKeptWhileTheGlassesAreNotConnected() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = WearDetectionViewModel()

        viewModel.dispatch(WearDetectionAction.UpdateSensitivity(2))
        viewModel.dispatch(WearDetectionAction.SensitivityStart)
        val list = viewModel.state.value?.wearDetectionList.orEmpty()
        assertEquals(listOf(2), list.filter { it.isSelected }.map { it.value })
        assertEquals(StringIds.deviceWearSensitivityTitle2, viewModel.state.value?.wearResId)

        viewModel.dispatch(WearDetectionAction.SetWearDetection2(list.first { it.value == 1 }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, viewModel.state.value?.sensitivity)
        assertFalse(viewModel.state.value?.showLoading ?: true)

        viewModel.dispatch(WearDetectionAction.ShowCalibration)
        assertFalse(viewModel.state.value?.calibrationVisible ?: true)
    }
}
