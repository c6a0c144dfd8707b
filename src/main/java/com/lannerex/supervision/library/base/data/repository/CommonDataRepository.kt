/*
 * Implements CommonRepository by wrapping each DeviceApi call in DataSource.getDataResult, or
 * getMiWearDataResult for the MiWear upgrade, so callers get a Flow of DataResult instead of raw
 * responses. The OTA lookups build a query map of status, productId and an optional channel. When
 * a version is present and the channel is nonzero, they add a "versions" entry holding the
 * components JSON from buildComponentsJson. sendUserRecord sends a detail JSON from
 * buildRecordJson, which merges app, user and device fields with caller entries. No state is kept
 * between calls beyond the injected services.
 */
package com.lannerex.supervision.library.base.data.repository

import account.AccountManager2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.domain.model.AliveState
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.toggle.HexaToggle
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import device.network.DeviceApi
import kotlinx.coroutines.flow.Flow
import repository.CommonRepository
import timber.log.Timber

class CommonDataRepository(
    private val commonRetrofitService: DeviceApi,
    private val accountManager: AccountManager2,
    private val appEnvironment: DeviceInfo2,
) : CommonRepository {

    override suspend fun getAliveState(deviceId: Long): Flow<DataResult<AliveState>> {
        return DataSource.getDataResult {
            commonRetrofitService.getLiveStatus(deviceId)
        }
    }

    override suspend fun getLegalInfo(
        productId: Int?,
        termCode: String,
        language: String?,
        platform: Int?,
        platformVersion: String?,
        reserved: Long?,
        version: String?
    ): Flow<DataResult<TermsPrivacyResultDomainModel>> {
        return DataSource.getDataResult {
            // A null language falls back to the app's hexaLanguage string resource, read through
            // LibBaseApplication.instance.
            val languageCode = language ?: LibBaseApplication.instance.getString(
                R.string.hexaLanguage
            )
            // The map is mutable so the optional parameters below can be added; a null optional
            // parameter is left out of the request rather than sent empty.
            val map = mutableMapOf(
                "termCode" to termCode,
                "languageCode" to languageCode
            )
            // Logs the passed language, which is still null when the resource fallback was used.
            Timber.d("language is "+ language)
            productId?.let { map["productId"] = it.toString() }
            platform?.let { map["platform"] = it.toString() }
            platformVersion?.let { map["platformVersion"] = it }
            version?.let { map["version"] = it}
            commonRetrofitService.getLegalTerms(map)
        }
    }

    override suspend fun getDeviceUpdateInfo(
        deviceId: Long,
        productId: Long,
        version: String,
        otaVersion: String,
        channel: Int
    ): Flow<DataResult<List<DeviceUpdateInfo>>> {
        return DataSource.getDataResult {
            val queryMap = HashMap<String, String>()
            // The OTA status comes from HexaToggle on every request, so the server answer follows
            // the current toggle setting.
            queryMap["status"] = HexaToggle.getOtaStatus()
            queryMap["productId"] = productId.toString()
            // A channel of 0 means no channel parameter is sent.
            if (channel != 0) {
                queryMap["channel"] = channel.toString()
            }
            // Both checks must pass; for example version "1.2.0" with channel 0 sends only status
            // and productId. An empty fwVer is passed so buildComponentsJson leaves fwVer out.
            if (version.isNotNullOrEmpty() && channel != 0) {
                val componentsJson = buildComponentsJson(productId, version, otaVersion, "", channel)
                queryMap["versions"] = componentsJson
            }
            commonRetrofitService.getDeviceUpdateInfo(deviceId,queryMap)
        }
    }

    override suspend fun getMiWearUpgradeInfo(
        sn: String,
        versionCode: String,
        companyCode: String,
        model: String
    ): Flow<DataResult<MiWearUpgradeInfo>> {
        // The full MiWear OTA base URL from ServerConfig is passed into the call, so this request
        // goes to that host rather than the service's default one.
        return DataSource.getMiWearDataResult {
            val query = mapOf("sn" to sn,
                "versionCode" to versionCode,
                "companyCode" to companyCode,
                "model" to model
            )
            commonRetrofitService.upgradeFirmware(
                ServerConfig.getMiWearOTABaseUrl(),
                requestBody = query
            )
        }
    }

    override suspend fun getDeviceUpdateInfoByVersion(
        deviceId: Long,
        productId: Long,
        version: String,
        otaVersion: String,
        fwVer: String,
        channel: Int,
    ): Flow<DataResult<List<DeviceUpdateInfo>>> {
        return DataSource.getDataResult {
            val queryMap = HashMap<String, String>()
            // Unlike getDeviceUpdateInfo, this query always carries osType and forwards fwVer into
            // the components JSON, and it calls the glasses upgrade endpoint without a device id.
            queryMap["osType"] = "android"
            queryMap["status"] = HexaToggle.getOtaStatus()
            queryMap["productId"] = productId.toString()
            if (channel != 0) {
                queryMap["channel"] = channel.toString()
            }
            if (version.isNotNullOrEmpty() && channel != 0) {
                val componentsJson = buildComponentsJson(productId, version, otaVersion, fwVer, channel)
                queryMap["versions"] = componentsJson
            }
            commonRetrofitService.getGlassesUpgradeInfo(queryMap)
        }
    }

    override suspend fun sendUserRecord(
        action: UserAction,
        map: Map<String, String>
    ): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            // The current user id and the action type are passed as arguments, and the body holds
            // a single "detail" field whose value is a JSON string.
            commonRetrofitService.postUserAction(accountManager.getUserId(),
                action.actionType,
                mapOf("detail" to buildRecordJson(map)))
        }
    }

    override suspend fun getUpdateInfoByVersion(
        deviceId: Long,
        productId: Long,
        version: String,
        channel: Int,
    ): Flow<DataResult<DeviceUpdateInfo>> {
        return DataSource.getDataResult {
            val queryMap = HashMap<String, String>()
            queryMap["status"] = HexaToggle.getOtaStatus()
            queryMap["productId"] = productId.toString()
            if (channel != 0) {
                queryMap["channel"] = channel.toString()
            }
            // The version is passed as its own argument here, so no components JSON is built.
            commonRetrofitService.getVersionUpgradeInfo(version, queryMap)
        }
    }

    /**
     * Produces a JSON object whose "components" array has exactly one element. For example version
     * "1.0", latestDownloadVersion "", fwVer "", channel 2 and productId 5 give
     * {"components":[{"version":"1.0","channel":2,"productId":5,"componentId":…}]}.
     */
    private fun buildComponentsJson(
        productId: Long,
        version: String,
        latestDownloadVersion: String?,
        fwVer: String?,
        channel: Int = 0
    ): String {
        val rootObject = JsonObject()
        val componentsArray = JsonArray()
        val componentObj = JsonObject().apply {
            // 只有非空字段才添加
            if (version.isNotNullOrEmpty()) addProperty("version", version)
            if (latestDownloadVersion.isNotNullOrEmpty()) addProperty(
                "latestDownloadVersion", latestDownloadVersion
            )
            if (channel != 0) addProperty("channel", channel)
            // A productId of 0 is left out, just as a zero channel is.
            if (productId != 0L) addProperty("productId", productId)
            if (fwVer.isNotNullOrEmpty()) addProperty("fwVer", fwVer)

            // componentId is always added from HexaToggle, even when every other field was
            // skipped.
            addProperty("componentId", HexaToggle.getOtaComponentId())
        }
        componentsArray.add(componentObj)
        rootObject.add("components", componentsArray)
        return rootObject.toString()
    }

    private fun buildRecordJson(map: Map<String, String>): String {
        val jsonObject = JsonObject()

        // The fixed fields are added first, so a caller map entry with the same key, such as
        // "userId", replaces the fixed value in the JSON.
        jsonObject.apply {
            addProperty("appVersion", appEnvironment.appVersionName)
            addProperty("userId", accountManager.getUserId())
            // The timestamp is epoch milliseconds taken when the JSON is built, not when the
            // action happened.
            addProperty("timestamp", System.currentTimeMillis())
            // Builds one string of the form "Android:<brand>_<model> OS:<version>
            // MIUI:<incremental> ", which ends with a trailing space.
            addProperty(
                "systemVersion",
                "Android:${appEnvironment.getBrand()}_${appEnvironment.model} " +
                        "OS:${appEnvironment.androidVersion} MIUI:${appEnvironment.getMiuiVersionIncremental()} "
            )
        }

        // 添加 map 中的所有键值对
        map.forEach { (key, value) ->
            jsonObject.addProperty(key, value)
        }
        return jsonObject.toString()
    }
}
