/*
 * Keeps the country list for a device country screen and marks the entries whose region matches
 * the current country. Actions come in through handleAction, and observers read the result from
 * getState. Loading builds the list from a string array resource. A selection change clears every
 * flag, publishes an empty list, then republishes the same items with the match marked.
 * summitConfig sends one config key and value through the SV decorator.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.domain.model.CountryData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceCountryViewModel : BaseViewModel() {

    private val mutableState = MutableLiveData(DeviceCountryState())
    private val state = mutableState.asLiveData()

    private val decorator: SVDeviceDecorator? = DeviceDecoratorFactory.getSvDecorator()

    fun handleAction(action: CountryAction) {
        when (action) {
            is CountryAction.FetchCountryData -> fetchCountryData(action.countryData, action.context)
            is CountryAction.FetchCountryChange -> fetchCountryChangeSelected(action.countryData)
        }
    }

    fun getState(): LiveData<DeviceCountryState> {
        return state
    }

    private fun fetchCountryChangeSelected(currentCountry: CountryData?) = viewModelScope.launch {
        // Choosing a country that is already selected returns early, so no state update is
        // published.
        if (currentCountry?.isSelected == true) return@launch
        mutableState.value?.list?.forEach { it.isSelected = false }
        val currentItems = mutableState.value?.list
        // An empty list is published first because the next update reuses the same CountryData
        // objects, which were changed in place.
        mutableState.updateValue { it.copy(list = arrayListOf()) }
        mutableState.updateValue {
            it.copy(
                list = markSelectedByRegion(currentCountry, currentItems)
            )
        }
    }

    private fun fetchCountryData(currentCountry: CountryData?, context: Context?) = viewModelScope.launch {
        // A null context leaves the published list null.
        val countryList = context?.let { loadCountryList(it) }
        mutableState.updateValue {
            it.copy(list = markSelectedByRegion(currentCountry, countryList))
        }
    }

    private fun loadCountryList(context: Context): List<CountryData> {
        val array = context.resources.getStringArray(DeviceResources.ArrayIds.deviceCountrySetForOwn)
        return array.map { item ->
            val split = item.split(",")
            // Each resource item must contain at least one comma, or reading split[1] throws.
            CountryData(split[0], split[1])
        }
    }

    fun summitConfig(configKey: Byte, configValue: ByteArray): Job = viewModelScope.launch {
        // The write runs only when the decorator reports connected. A null decorator passes this
        // check, but the safe call then skips the write.
        if (decorator?.isConnected() != false) {
            decorator?.writeDeviceCofig(configKey, configValue)
        }
    }

    /**
     * Changes the given items in place and returns the same list. It only sets flags and never
     * clears them, so callers clear old selections first.
     */
    private fun markSelectedByRegion(
        currentCountry: CountryData?,
        countryList: List<CountryData>?
    ): List<CountryData>? = countryList?.onEach {
        if (currentCountry?.region == it.region) {
            it.isSelected = true
        }
    }
}
