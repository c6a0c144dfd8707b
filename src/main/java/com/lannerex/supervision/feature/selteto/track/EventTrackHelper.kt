/*
 * Builds and sends app statistics events under one fixed event id. Each event starts from a shared
 * common-parameter map, which is seeded with a default tip and can grow through appendCommonParam.
 * The server environment and request id are then added, and the caller's params are merged in one
 * of three ways depending on whether they carry their own tip. The finished map goes to
 * StatisticTracker.
 */
package com.lannerex.supervision.feature.selteto.track

import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.track.EventTrackKv
import maps.toParamMap
import timber.log.Timber

/**
 * Description：事件追踪
 */
object EventTrackHelper {
    private const val statisticEventId = "31000402132"
    /**
     * Shared by every later event. Entries added here persist for the life of the process.
     */
    private val commonParams = mutableMapOf<String, String>()

    init {
        // 添加AI的通用参数 selteto code -- AI (AI：1634)
        commonParams["tip"] = "1634.4.1.1.40313"
    }

    fun doEventTrack(eventName: String, params: Map<String, Any?>?, forceAddTip: Boolean=false){
        Timber.d("doEventTrack:$eventName,$params")
        // A null params map counts as having no tip.
        val isHasTip = params?.containsKey("tip")?: false
        val finalCommonParams = if(isHasTip){
            // When the caller supplies a tip, any common entry whose key contains "tip" is removed
            // from a copy. The shared map stays unchanged, and the caller's tip is not shadowed.
            val curCommonParams = commonParams.toMutableMap()
            curCommonParams.entries.removeIf{ it.key.contains("tip")  }
            curCommonParams
        } else commonParams

        val finalParams = mutableMapOf<String, Any>()
        finalParams.putAll(finalCommonParams)
        // append
        val newParams = params?.toParamMap()
        finalParams[EventTrackKv.SRV_ENV.point()] = ConfigCache.envDomainStr()
        finalParams[EventTrackKv.UUID.point()] = AiMiWearObserverImpl.INSTANCE.getRequestId()

        // Without a caller tip, the caller's params are packed as one JSON string under key_value.
        // With a tip and forceAddTip, the tip also goes top-level beside that JSON. With a tip and
        // no forceAddTip, every caller entry is flattened into the top level and replaces any
        // same-named key set above.
        newParams?.let { parList->
            if(!isHasTip){
                //  处理普通的
                finalParams["key_value"] = LiteJsonUtils2.toJson(parList)
            } else if( forceAddTip ) {
                finalParams["tip"] = parList.getValue("tip")
                finalParams["key_value"] = LiteJsonUtils2.toJson(parList)
            } else {
                finalParams.putAll(parList)
            }
        }

        // 发送事件跟踪
        StatisticTracker.trackEventForApp(statisticEventId, eventName, finalParams)

        // test
        when(finalParams["tip"]){
            "1634.4.3.1.43468" -> {
                Timber.d("trackImageQAEvent: eventName -> $eventName, params -> $finalParams")
            }
            "1634.5.1.1.44847" -> {
                Timber.d("trackCrossDeviceControlEvent: eventName -> $eventName, params -> $finalParams")
            }
            "1634.4.2.1.45722" -> {
                Timber.d("trackRecordEvent: eventName -> $eventName, params -> $finalParams")
            }
            "1634.4.2.1.45722" -> {
                Timber.d("trackSummaryEvent: eventName -> $eventName, params -> $finalParams")
            }
        }
    }

    /**
     * A key that already exists is overwritten. The value applies to every event tracked
     * afterwards.
     */
    fun appendCommonParam(key:String, value: String){
        Timber.d("appendCommonParams:$key,$value")
        commonParams[key] = value
    }
}
