/*
 * Holds the state for a country picker: a fixed country list built from three parallel string
 * resources, a search query that re-filters it, and the selected country. The UI writes through
 * setSearchQuery and setSelectedCountry and reads the matching StateFlows. filteredCountries is
 * derived from the query and starts as the full list. selectCountry maps a country code to a
 * region through region.json, stores a base URL and name in MMKV, then switches the host.
 * releaseDevice resets the sync state of the last bonded device's operator.
 */
package com.lannerex.supervision.feature.area.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import assets.AssetTextReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.area.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SS2StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import countries.Country
import devicecontrol.DeviceOperatorFactory
import app.host.HostRedirector
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * 国家选择 ViewModel
 *
 * 负责管理国家选择页面的状态，包括：
 * - 国家列表加载和管理
 * - 搜索过滤和排序
 * - 选中国家状态管理
 * - 支持拼音和中文搜索
 *
 * 使用 StateFlow 进行状态管理，支持响应式UI更新。
 */
class CountryViewModel : ViewModel() {
    //------------------------------------------------------------------------------------------------
    companion object {
        // 常量
        private const val US_CODE: String = "us"
        private const val SG_CODE = "sg"
        private const val DE_CODE = "de"
        private const val RU_CODE = "ru"
        private const val CN_CODE = "cn"
        private const val I2_CODE = "i2"
    }

    //------------------------------------------------------------------------------
    // 选中的国家
    private val mutableSelectedCountry = MutableStateFlow<Country?>(null)
    /**
     * Stays null until setSelectedCountry runs; selectCountry does not update it.
     */
    val selectedCountry: StateFlow<Country?> = mutableSelectedCountry.asStateFlow()

    //------------------------------------------------------------------------------

    // 地域合并表，用于在选择国家时更换请求地址。
    private val regionByCode: Map<String, String> = loadRegionMap()
    /**
     * Keys are the region codes that regionByCode maps to, not country codes.
     */
    private val regionHosts = mutableMapOf(
        US_CODE to "us.region.example",
        SG_CODE to "sg.region.example",
        DE_CODE to "de.region.example",
        RU_CODE to "ru.region.example",
        CN_CODE to "region.example"
    )

    // 搜索查询
    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery.asStateFlow()

    //------------------------------------------------------------------------------

    // 所有国家列表
    private val allCountries: List<Country> = loadCountries()

    //------------------------------------------------------------------------------

    // 过滤后的国家列表
    val filteredCountries: StateFlow<List<Country>> = mutableSearchQuery.map { query ->
        if (query.isEmpty()) {
            // allCountries is declared above this property, so it is already set when used as the
            // stateIn initial value; Eagerly starts collecting at once in viewModelScope.
            allCountries
        } else {
            // 搜索和过滤
            val filtered = when {
                // Letters-only input keeps countries whose sort key starts with it in any case, so
                // "zh" keeps a key starting "ZH" or "zh".
                isAlphabeticQuery(query) -> filterBySortKeyPrefix(allCountries, query) // 拼音搜索
                // This branch and the fallback both do a case-insensitive substring match on name,
                // code and sort key. Matches are then ordered only by the upper-cased first
                // sort-key character. Because sortedBy is stable, countries with the same first
                // letter stay in resource order.
                containsChineseCharacters(query) -> filterByAnyFieldContaining(allCountries, query) // 中文搜索
                else -> filterByAnyFieldContaining(allCountries, query) // 其他
            }
            // 按排序键首字母排序
            filtered.sortedBy { it.sortKey.first().toString().uppercase() }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, allCountries)


    //------------------------------------------------------------------------------------------------
    private fun isAlphabeticQuery(query: String): Boolean {
        // The query is never empty here because the empty case returns first. Mixed input such as
        // "us1" fails and falls to the substring match.
        return query.matches(Regex("^[a-zA-Z]+$"))
    }

    // 是否包含中文字符
    private fun containsChineseCharacters(query: String): Boolean {
        // One ideograph anywhere, as in "a中", is enough.
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(query).find()
    }

    // 按排序键前缀过滤
    private fun filterBySortKeyPrefix(countries: List<Country>, query: String): List<Country> {
        val uppercaseQuery = query.uppercase()
        return countries.filter { country ->
            country.sortKey.startsWith(uppercaseQuery, ignoreCase = true)
        }
    }

    // 按任意字段包含过滤
    private fun filterByAnyFieldContaining(countries: List<Country>, query: String): List<Country> {
        return countries.filter { country ->
            country.name.contains(query, ignoreCase = true) ||
                    country.code.contains(query, ignoreCase = true) ||
                    country.sortKey.contains(query, ignoreCase = true)
        }
    }

    //------------------------------------------------------------------------------------------------
    // 载入国家列表
    private fun loadCountries(): List<Country> {
        val countries = mutableListOf<Country>()

        val context = LibBaseApplication.instance as Context
        val resources = context.resources
        // 获取所有国家
        val countryStringArray = resources.getStringArray(R.array.international_countries)
        // 获取所有国家码
        val countryCode = loadCountryCodes()
        // 所有拼音
        val sortKeyArray = resources.getStringArray(R.array.international_countries_sort)

        // The three arrays are read by the same index, so they must match in order. A codes or
        // sort array shorter than the names array throws ArrayIndexOutOfBoundsException.
        for (i in countryStringArray.indices) {
            val countryName = countryStringArray[i]
            val code = countryCode[i]
            val countrySortKey = sortKeyArray[i]
            val countryObj = Country(countryName, code, countrySortKey)
            countries.add(countryObj)
        }
        return countries
    }

    // 载入国家码列表
    fun loadCountryCodes(): Array<String> {
        val context = LibBaseApplication.instance as Context
        val resources = context.resources
        return resources.getStringArray(R.array.international_countries_code)
    }

    private fun loadRegionMap(): Map<String, String> {
        val context = LibBaseApplication.instance
        val jsonString = AssetTextReader.readAssetText(context, "region.json")
        // If readAssetText returns null, the map is empty and every regionByCode lookup in
        // selectCountry yields null.
        if (jsonString == null) {
            return emptyMap()
        }
        val type = object : TypeToken<Map<String, String>>() {}.type

        // Expects one flat JSON object of strings, keyed by country code, whose values are
        // regionHosts keys.
        return Gson().fromJson(jsonString, type)
    }

    //------------------------------------------------------------------------------------------------
    fun setSelectedCountry(country: Country) {
        // Only updates observable state; persisting the choice is the separate selectCountry call.
        mutableSelectedCountry.value = country
    }

    fun setSearchQuery(query: String) {
        // Each distinct value re-runs the filter. StateFlow ignores a value equal to the current
        // one, so setting the same query twice filters once.
        mutableSearchQuery.value = query
    }

    //--------------------------------------------------------------------------------------------------

    fun selectCountry(country: Country) {
        // 保存到 MMKV
        val regionCode = regionByCode[country.code]
        val baseUrl = "https://${regionHosts[regionCode]}"
        Timber.d("setSelectedCountry code:$regionCode, name:${country.name}, url:$baseUrl")
        MMKVUtils.put("BASE_URL_NEW", baseUrl)
        MMKVUtils.put("BASE_URL_COUNTRY", country.name)

        val switcher = HostRedirector()
        // Receives the raw country code, not the region code, after both values are stored.
        switcher.switchCountry(country.code)
    }


    fun releaseDevice() {
        // May be null. It is passed to the factory as is, and only the MMKV cleanup checks it.
        val lastBondDevice: BondDevice? = BlueDeviceDbHelper.getBondDeviceByModel()
        val decorator: IDeviceOperator<*>
        if (DeviceCodeChecker.isUpgradableCodeText(lastBondDevice?.model)) {
            decorator = DeviceOperatorFactory.createFromBondDevice<ble.ConnectionObserver2>(lastBondDevice)
        } else {
            decorator = DeviceOperatorFactory.createFromBondDevice<ble.ConnectionObserver2>(lastBondDevice)
        }
        Timber.i("release >>> decorator:$decorator.")
        // Only an SS2StateLiveData holder is reset. For any other holder nothing is dispatched and
        // the supportFuns_ entry is kept.
        if (decorator.stateHolder is SS2StateLiveData) {
            val stateHolder = decorator.stateHolder
            (stateHolder as SS2StateLiveData).dispatch(SSAction.SyncUpdateState(null))
            if (lastBondDevice != null) {
                // Device id 42 gives key supportFuns_42.
                MMKVUtils.remove("supportFuns_" + lastBondDevice.deviceId)
            }
        }
    }

    //--------------------------------------------------------------------------------------------------


}
