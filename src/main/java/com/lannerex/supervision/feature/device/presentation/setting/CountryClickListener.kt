/*
 * Handles a tap on the country row by sending the tag that DeviceSettingFragment stored on
 * deviceSetCountry, wrapped as CountryData region, to the country screen through HexaRouter.
 */
package com.lannerex.supervision.feature.device.presentation.setting

import android.view.View
import com.lannerex.supervision.feature.device.domain.model.CountryData
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter

internal class CountryClickListener(private val fragment: DeviceSettingFragment) :
    (View) ->
    Unit {
    override fun invoke(view: View) {
        val data = CountryData(region = fragment.viewBinding.deviceSetCountry.descTag)
        HexaRouter.Device.navigateToDeviceCountry(fragment, data)

    }
}
