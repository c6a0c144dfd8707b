package com.lannerex.supervision.feature.alipay

import app.agent.ScanState2
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The payment guide's steps: a task advances the step, a shown dialog ends the guide, a restart begins again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AliPayGuideStepsTest {

    @After
    fun clearStore() = ShadowMMKV.store.clear()

    @Test
    fun guideStepsFollowTasksDialogAndRestart() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val viewModel = AliPayGuideViewModel(app)
        assertEquals(ScanState2.Scanning, viewModel.stepStateFlow.value)

        viewModel.updateSteps(ScanState2.Cancelled)
        assertEquals(ScanState2.Cancelled, viewModel.stepStateFlow.value)

        viewModel.updateDialogStatus(true)
        assertEquals(ScanState2.Completed, viewModel.stepStateFlow.value)

        viewModel.updateDialogStatus(false)
        viewModel.restartGuide("dialog confirmed")
        assertEquals(ScanState2.Scanning, viewModel.stepStateFlow.value)
        assertEquals(4, viewModel.pages.size)
    }
}
