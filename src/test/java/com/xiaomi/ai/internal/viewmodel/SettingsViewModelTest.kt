package com.xiaomi.ai.internal.viewmodel

import com.xiaomi.ai.internal.config.SettingsStateManager
import com.xiaomi.ai.internal.config.VoiceSelectionConfig
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A voice picked on the assistant's settings screen is stored, read back and marked as the selected option. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SettingsViewModelTest {

    @Test
    fun pickedVoiceIsStoredAndReadBackAsTheSelectedOption() {
        val app = RuntimeEnvironment.getApplication()
        ShadowMMKV.store.clear()
        assertEquals("honey", SettingsStateManager.getInitialValue(app, "voice_selection"))

        val pomelo = VoiceSelectionConfig.getVoiceOptions().single { it.id == VoiceSelectionConfig.VOICE_SELECTION_ID_POMELO }
        SettingsViewModel().handleVoiceSelection(pomelo, app)

        val stored = SettingsStateManager.getInitialValue(app, "voice_selection")
        assertEquals("pomelo", stored)
        assertEquals("柚子", VoiceSelectionConfig.getVoiceOptions(stored).single { it.isSelected }.title)
        assertEquals("XiaoMi_youzi", SettingsStateManager.getTuneByDeviceId(SpeechEngineHelper.getDeviceId(app)).vendor)
    }
}
