/*
 * Sends analytics events through StatisticHelper, merging each call's parameters with a shared map
 * of common parameters such as environment, request id, client id and device fields. Either
 * initConfig or updateConfig must set trackConfig before any event is sent, because both
 * doEventTrack overloads read it. When updateConfig is called with tracking enabled, it logs in
 * and refills the common map. When tracking is disabled, it logs out and clears the map. The two
 * overloads differ in how caller parameters land in the sent map: merged flat, or packed as JSON
 * under "key_value".
 */
package com.xiaomi.aimiwear.sdk.aivs.onetrack

import android.text.TextUtils
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.concurrent.ConcurrentHashMap

object EventTrackHelper {

    private const val TAG = "EventTrackHelper"

    const val SELTETO_APP_ID = "YOUR_SELTETO_APP_ID"
    const val WEARABLE_APP_ID = "YOUR_WEARABLE_APP_ID"

    /**
     * Reading this before initConfig or updateConfig assigns it throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var trackConfig: TrackConfig

    /**
     * A concurrent map, so the tracking calls can copy it while the config calls append to it or
     * clear it.
     */
    private val commonParams = ConcurrentHashMap<String, String>()

    const val SELTETO_PERFORM_TIP = "1634.4.1.1.40313"

    const val EVENT_KEY_NAME = "name"
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_KEY_MEDIA_TRANS_DURATION = "duration_sec"

    const val EVENT_RECORD_TRANSLATE_TIP = "1634.4.2.1.45722"
    const val EVENT_AI_PROCESS_IMAGE_TIP = "1634.4.2.1.45942"
    const val EVENT_IMAGE_UPLOAD_TIP = "1634.4.3.1.43468"
    const val EVENT_CROP_IMAGE_TIP = "1634.4.2.1.46709"
    const val EVENT_RECORD_TIP = "1634.4.2.1.45722"
    const val EVENT_SUMMARY_TIP = "1634.4.2.1.45722"

    const val HISTORY_STOP_TIP = "1676.0.0.0.43015"
    const val FAVOURITE_TIP = "1634.7.2.1.46059"
    const val PLAY_RESULT_TIP = "1634.7.1.1.46060"
    const val REMIND_NOTIFICATION_TIP = "1634.8.1.1.49613"
    const val EVENT_FEED_BAK_LOG_TIP = "1634.6.1.1.45309"
    const val EVENT_CROSS_DEVICE_CONTROL_TIP = "1634.5.1.1.44847"

    fun doEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean = false) {
        aiLogi(
            TAG,
            "doEventTrack, eventName = $eventName, params = $params, isNeedToJson = $isNeedToJson"
        )
        val hasTip = params?.containsKey(EVENT_KEY_TIP) ?: false
        val inputTip = params?.get(EVENT_KEY_TIP) ?: ""
        // Works on a copy, so the per-event tip never enters the shared commonParams.
        val tipParam = HashMap<String, String>(commonParams)
        // A tip that is missing or empty falls back to the configured performanceTip, then to
        // SELTETO_PERFORM_TIP. trackConfig is lateinit, so initConfig or updateConfig must run
        // before any event is tracked.
        if (!hasTip || TextUtils.isEmpty(inputTip.toString())) {
            tipParam[EVENT_KEY_TIP] =
                if (trackConfig.performanceTip.isNullOrEmpty()) SELTETO_PERFORM_TIP else trackConfig.performanceTip!!
        } else {
            tipParam[EVENT_KEY_TIP] = inputTip.toString()
        }

        val eventParamsCommon = mutableMapOf<String, String>()
        eventParamsCommon.putAll(tipParam)

        val srvEnv = ConfigCache.envDomainStr()
        // These two are written after the common copy, so every event carries the environment and
        // request id current at send time, not the values cached in commonParams.
        eventParamsCommon[EventTrackKv.SRV_ENV.point()] = srvEnv
        eventParamsCommon[EventTrackKv.UUID.point()] = AiSpeechEngine.INSTANCE.requestId()

        // Every value is flattened with toString. A null params leaves this null, so neither a
        // merge nor a "key_value" entry follows.
        val eventParams = params?.mapValues {
            it.value.toString()
        }
        if (eventParams != null) {
            // Flat merge only when the caller supplied a tip and no JSON was asked for. Caller
            // values then override common keys, tip included. Otherwise the whole map becomes one
            // JSON string. For example, {name=x} with no tip is sent as "key_value" = JSON of
            // {name=x}, plus the fallback tip.
            if (hasTip && !isNeedToJson) {
                eventParamsCommon.putAll(eventParams)
            } else {
                eventParamsCommon["key_value"] = LiteJsonUtils.mapToJson(eventParams)
            }
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + TAG,
                "doEventTrackFinal, eventName = $eventName, selteToAppId = ${trackConfig.selteToAppId}"
            )
        }
        // A null or empty selteToAppId falls back to SELTETO_APP_ID, as in every StatisticHelper
        // call here.
        StatisticHelper.deviceTrack(
            if (trackConfig.selteToAppId.isNullOrEmpty()) SELTETO_APP_ID else trackConfig.selteToAppId!!,
            eventName,
            eventParamsCommon
        )
    }

    fun doEventTrack(
        eventName: String,
        tips: String,
        valueStr: String,
        params: Map<String, Any>? = null,
        needZ: Boolean = false
    ) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "doEventTrack, eventName = $eventName, tips = $tips, valueStr = $valueStr")
        // Any exception while building, including an uninitialized trackConfig, is logged here and
        // the event is dropped. The other overload has no such catch.
        try {
            val eventParams = mutableMapOf<String, Any>()
            eventParams[EVENT_KEY_TIP] = tips
            // An empty valueStr adds no "key_value". When needZ is true, the string first goes
            // through LiteJsonUtils.strToJson.
            if (valueStr.isNotEmpty()) {
                if (needZ) {
                    eventParams["key_value"] = LiteJsonUtils.strToJson(valueStr)
                } else {
                    eventParams["key_value"] = valueStr
                }
            }
            // Order sets precedence: common params replace tip or "key_value" entries under the
            // same key, and caller params, merged last, replace both.
            eventParams.putAll(commonParams)
            if (params?.isNotEmpty() == true) {
                eventParams.putAll(params)
            }
            if (LOG_DEBUG)
                mLogHooker?.d(
                    TAG_PREFIX + TAG,
                    "doEventTrackFinal, eventName = $eventName, selteToAppId = ${trackConfig.selteToAppId}"
                )
            StatisticHelper.deviceTrack(
                if (trackConfig.selteToAppId.isNullOrEmpty()) SELTETO_APP_ID else trackConfig.selteToAppId!!,
                eventName,
                eventParams
            )
        } catch (e: Exception) {
            aiLogE(TAG, "doEventTrack, build data error, e = ${e.message}")
        }
    }

    /**
     * Environment and request id are stored as they are now. The client id is added only when
     * authConfig has one, and the device fields only when deviceInfo is non-null.
     */
    fun addCommonParams(deviceInfo: DeviceInfo?) {
        appendCommonParams(EventTrackKv.SRV_ENV.point(), ConfigCache.envDomainStr())
        appendCommonParams(EventTrackKv.UUID.point(), AiSpeechEngine.INSTANCE.requestId())
        ConfigCache.authConfig?.clientId?.let {
            appendCommonParams(EventTrackKv.CLIENT_ID.point(), it)
        }
        deviceInfo?.let {
            appendCommonParams(EventTrackKv.DEVICE_ID.point(), it.deviceId)
            appendCommonParams(EventTrackKv.ROM_VER.point(), it.firmWareVersion)
            appendCommonParams(EventTrackKv.HARDWARE.point(), it.model)
        }
    }

    /**
     * Replaces any earlier value under the same key.
     */
    fun appendCommonParams(key: String, value: String) {
        commonParams[key] = value
    }

    fun initConfig(
        config: TrackConfig,
        userId: String,
        deviceInfo: DeviceInfo?
    ) {
        trackConfig = config
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + TAG,
                "initConfig: selteToAppId = ${trackConfig.selteToAppId}, wearableAppId=${trackConfig.wearableAppId}"
            )
        }
        // Logs the user in under the resolved app id before the common params are filled.
        StatisticHelper.login(
            if (trackConfig.selteToAppId.isNullOrEmpty()) SELTETO_APP_ID else trackConfig.selteToAppId!!,
            userId
        )
        if (deviceInfo != null) {
            addCommonParams(deviceInfo = deviceInfo)
        }
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "AppClient",
                "clientId==${ConfigCache.authConfig?.clientId}=initConfig==${ConfigCache.loadAuthConfig()?.clientId}"
            )
        }
        // Written again with "" when no client id exists, so the CLIENT_ID and HARDWARE keys are
        // always present after initConfig, even with a null deviceInfo.
        appendCommonParams(
            EventTrackKv.CLIENT_ID.point(),
            ConfigCache.authConfig?.clientId ?: ""
        )
        appendCommonParams(
            EventTrackKv.HARDWARE.point(),
            deviceInfo?.model ?: ""
        )
    }

    /**
     * Replaces trackConfig first, so the login or logout below uses the new app id.
     */
    fun updateConfig(config: TrackConfig) {
        trackConfig = config
        if (config.enable) {
            // Login happens only when a cached account with a non-null userId exists. Otherwise
            // the common params are still refreshed.
            ConfigCache.accountConfig?.let { account ->
                account.userId?.let { userId ->
                    StatisticHelper.login(
                        if (trackConfig.selteToAppId.isNullOrEmpty()) SELTETO_APP_ID else trackConfig.selteToAppId!!,
                        userId
                    )
                }
            }
            ConfigCache.mDeviceInfo?.let {
                addCommonParams(it)
            }
            appendCommonParams(
                EventTrackKv.CLIENT_ID.point(),
                ConfigCache.authConfig?.clientId ?: ""
            )
            appendCommonParams(
                EventTrackKv.HARDWARE.point(),
                ConfigCache.mDeviceInfo?.model ?: ""
            )
        } else {
            StatisticHelper.logout(
                if (trackConfig.selteToAppId.isNullOrEmpty()) SELTETO_APP_ID else trackConfig.selteToAppId!!
            )
            // After clearing, events built by the first overload still get environment and request
            // id, while the second overload sends only the tip, value and caller params.
            commonParams.clear()
        }
    }
}
