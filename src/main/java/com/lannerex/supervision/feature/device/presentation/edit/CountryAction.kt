/*
 * A sealed action type with two cases: a fetch that carries optional country data and a Context,
 * and a change that carries only the data.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context

import androidx.annotation.Keep

import com.lannerex.supervision.feature.device.domain.model.CountryData

import java.io.Serializable

@Keep
sealed class CountryAction {

    data class FetchCountryData(val countryData: CountryData?, val context: Context?): CountryAction(), Serializable


    /**
     * Unlike FetchCountryData, this case is not Serializable.
     */
    data class FetchCountryChange(val countryData: CountryData?): CountryAction()
}
