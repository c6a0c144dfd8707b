package com.lannerex.supervision.feature.profile.presentation.toggle

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.toggle.DeveloperToggle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The developer-toggle page lists every toggle, with its saved value or else its default. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class HexaToggleViewModelTest {

    @Test
    fun togglesShowSavedValueElseDefault() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        DeveloperToggle.saveString("toggle_mac_id", "true")
        val viewModel = HexaToggleViewModel()

        viewModel.loadToggles()

        val toggles = viewModel.toggles.value!!.associate { it.key to it.value }
        assertEquals("true", toggles["toggle_mac_id"])
        assertEquals("1", toggles["toggle_ota_status"])
        assertEquals(6, toggles.size)
    }
}
