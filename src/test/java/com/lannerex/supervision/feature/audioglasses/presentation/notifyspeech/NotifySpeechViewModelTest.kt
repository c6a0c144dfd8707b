package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import android.os.Looper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A speech rate picked on the notify-speech screen is stored for the glasses model and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class NotifySpeechViewModelTest {

    @Test
    fun pickedSpeechRateIsStored() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        NotifySpeechTools.modelCode = "6148"
        val viewModel = NotifySpeechViewModel(DeviceInfo2(app))

        viewModel.dispatch(NotifySpeechAction.UpdateRateAction(1.5f, 1.25f))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1.5f, MMKVUtils.getFloat(NotifySpeechTools.getUserSpeechRateLevelKey(), 0f), 0f)
        assertEquals(1.25f, MMKVUtils.getFloat(NotifySpeechTools.getUserSpeechRateKey(), 0f), 0f)
        assertEquals(1.25f, viewModel.state.value?.rateDec ?: 0f, 0f)
    }
}
