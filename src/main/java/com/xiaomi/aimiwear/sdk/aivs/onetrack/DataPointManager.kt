/*
 * Keeps one OneTrack instance per app id, built on first use and cached in a concurrent map.
 * Login, logout, tracking and common properties for the same app id therefore all reach the same
 * instance. Login, logout and trackInternal return early on a blank app id, and trackInternal also
 * logs a warning. appTrack sends its events to the app id set in the build configuration.
 */
package com.xiaomi.aimiwear.sdk.aivs.onetrack

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.base.BuildConfig
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import java.util.concurrent.ConcurrentHashMap

object DataPointManager {
    private val wraperMap by lazy {
        ConcurrentHashMap<String, OneTrack>()
    }

    fun login(appId:String,uid:String){
        if(appId.isBlank()){
            return
        }
        providerTrackInstance(appId).login(uid, OneTrack.UserIdType.XIAOMI,null)
    }

    fun logout(appId:String){
        if(appId.isBlank()){
            return
        }
        providerTrackInstance(appId).logout()
    }

    /**
     * Synchronized so that two first calls for one app id cannot both build an instance; the later
     * call finds the cached one. Test and debug modes are turned off globally before each new
     * instance is created.
     */
    @Synchronized
    fun  providerTrackInstance(appId:String): OneTrack {
        if(!wraperMap.containsKey(appId)||wraperMap[appId]==null){
            OneTrack.setTestMode(false)
            OneTrack.setDebugMode(false)
            var configuration = Configuration.Builder()
                .setAppId(appId)
                .setChannel("miwearsdk")
                .setInternational(false)
                .setMode(OneTrack.Mode.SDK)
                .setExceptionCatcherEnable(true)
                .setUseCustomPrivacyPolicy(true).build();
            val instance = OneTrack.createInstance(LibContextHolder.context, configuration)
            // The configuration opts into a custom privacy policy, and each new instance marks it
            // accepted at once.
            instance.setCustomPrivacyPolicyAccepted(true)
            wraperMap[appId] = instance
        }
        return wraperMap[appId]!!
    }

    fun appTrack(eventName: String, params: Map<String, Any?>?) {
        // A null map becomes an empty one, and toMap copies the caller's map, so later changes to
        // it are not tracked.
        var p = params?.toMap() ?: emptyMap<String, Any?>()
        trackInternal(BuildConfig.ONETRACK_APPID_FORAPP, eventName, p)
    }


    fun trackInternal(appId: String, eventName: String, params: Map<String, Any?>?) {
        if(appId.isBlank()){
            aiLogW("=track= DataPointManager", "trackInternal interrupt, for appId is null")
            return
        }
        providerTrackInstance(appId).let {
            it.track(eventName, params)
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "=track= DataPointManager", "trackInternal eventName = $eventName")
            }
        }
    }

    fun setCommonParams(appId:String,params: Map<String, Any?>){
        providerTrackInstance(appId).setCommonProperty(params)
    }
}
