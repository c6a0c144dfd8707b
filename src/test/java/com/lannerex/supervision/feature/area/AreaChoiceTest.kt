package com.lannerex.supervision.feature.area

import android.os.Looper
import com.lannerex.supervision.feature.area.viewmodel.CountryViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The area screen's confirm: the chosen country is kept and its region becomes the stored one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AreaChoiceTest {

    @Test
    fun confirmedCountryIsStored() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val viewModel = CountryViewModel()
        // The picker filters the country list from the resources; the chosen row becomes the selection.
        viewModel.setSearchQuery("Hong")
        shadowOf(Looper.getMainLooper()).idle()
        val hongKong = viewModel.filteredCountries.value.first { it.name == "Hong Kong" }
        viewModel.setSelectedCountry(hongKong)
        assertEquals(hongKong, viewModel.selectedCountry.value)

        viewModel.selectCountry(viewModel.selectedCountry.value!!)
        assertEquals("Hong Kong", MMKVUtils.getString("BASE_URL_COUNTRY"))
        assertEquals(hongKong.code, MMKVUtils.getString("CountryRegionCode"))
    }
}
