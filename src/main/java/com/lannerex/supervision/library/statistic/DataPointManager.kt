/*
 * Keeps one OneTrack tracker per appId in a concurrent map and creates each tracker when that
 * appId is first used. getOrCreateTracker is the only writer to the map, and it is synchronized,
 * so two threads making a first call for the same appId get one shared instance. Every public
 * method reaches its tracker through that path. track2 drops the event when appId is blank or
 * StatisticTracker.isEnabled is false. trackAppEvent and trackDeviceEvent supply fixed appIds from
 * DeviceInfo2, and trackAppEvent also tags the parameters with wearable_model=app.
 */
package com.lannerex.supervision.library.statistic

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.crashlytics.Crashlytics
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * DataPoint(OneTrack) 数据点追踪工具类
 */
object DataPointManager {
    private val wraperMap: ConcurrentHashMap<String, OneTrack> by lazy { ConcurrentHashMap() }

    private fun createTracker(appId: String): OneTrack {
        // These global crash and mode flags are set again each time a tracker is built, which
        // happens once per new appId.
        Crashlytics.setSubProcessCatchAnr(true)
        Crashlytics.setAutoCatchNativeCrashEnable(true)
        OneTrack.setTestMode(false)
        OneTrack.setDebugMode(false)
        // The tracker is told the custom privacy policy was accepted as soon as it is built, so it
        // is ready to send events before any caller sees it.
        return OneTrack.createInstance(
            LibBaseApplication.instance,
            Configuration.Builder()
                .setAppId(appId)
                .setChannel("xiaomi")
                .setInternational(false)
                .setMode(resolveMode(appId))
                .setExceptionCatcherEnable(true)
                .setUseCustomPrivacyPolicy(true)
                .build()
        ).also { tracker -> tracker.setCustomPrivacyPolicyAccepted(true) }
    }

    /**
     * For example, DeviceInfo2.ONETRACK_APPID_FORAPP gives Mode.APP, and every other appId,
     * including the device appId, gives Mode.SDK.
     */
    private fun resolveMode(appId: String): OneTrack.Mode {
        return if (appId == DeviceInfo2.ONETRACK_APPID_FORAPP) {
            OneTrack.Mode.APP
        } else {
            OneTrack.Mode.SDK
        }
    }

    private fun getTrackerMap() = wraperMap

    @Synchronized
    private fun getOrCreateTracker(appId: String): OneTrack {
        if (!getTrackerMap().containsKey(appId) || getTrackerMap()[appId] == null) {
            getTrackerMap()[appId] = createTracker(appId)
        }
        // The non-null assertion holds because the entry for appId was just written under the same
        // lock.
        return getTrackerMap()[appId]!!
    }

    fun trackAppEvent(eventName: String, map: Map<String, Any>?) {
        // toMutableMap copies the caller's map, so the caller's map is not changed. If the caller
        // already set wearable_model, the value "app" replaces it.
        if (map != null) {
            track2(
                appId = DeviceInfo2.ONETRACK_APPID_FORAPP,
                eventName = eventName,
                map = map.toMutableMap().apply { put("wearable_model", "app") }
            )
        } else {
            track2(
                appId = DeviceInfo2.ONETRACK_APPID_FORAPP,
                eventName = eventName,
                map = mutableMapOf("wearable_model" to "app")
            )
        }
    }

    fun trackEvent(appId: String, eventName: String, map: Map<String, Any>?) {
        track2(appId, eventName, map)
    }

    fun trackDeviceEvent(eventName: String, map: Map<String, Any>?) {
        track2(DeviceInfo2.ONETRACK_APPID_FORDEVICE, eventName, map)
    }

    fun login2(appId: String, uid: String) {
        if (appId.isBlank()) return
        getOrCreateTracker(appId).login(uid, OneTrack.UserIdType.XIAOMI, null)
    }

    fun logout2(appId: String) {
        if (appId.isBlank()) return
        getOrCreateTracker(appId).logout()
    }

    /**
     * This method has no blank-appId check, so a blank appId gets a tracker of its own here.
     */
    fun setCommonProperty2(appId: String, params: Map<String, Any>) {
        getOrCreateTracker(appId).setCommonProperty(params)
    }

    fun track2(appId: String, eventName: String, map: Map<String, Any>?) {
        if (appId.isBlank()) return
        // This check runs before getOrCreateTracker, so while tracking is disabled no tracker is
        // created by this path.
        if (!StatisticTracker.isEnabled) return
        getOrCreateTracker(appId).track(eventName, map)
        Timber.tag("OneTrackEvent").d("eventName=%s, params=%s", eventName, map)
    }
}
