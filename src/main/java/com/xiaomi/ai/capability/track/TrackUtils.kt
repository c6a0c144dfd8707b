/*
 * Turns raw tracking entries for simultaneous interpreting into one summary report per channel and
 * scenario within a time window. The map-level overload groups entries by the
 * "channel-scenarioType" key from trackDataKey and parses each key back with trackDataKeyInfo. It
 * then passes each group to the second overload, which filters the entries, sums their durations
 * and collects abnormal stops into a flat string map. Groups that add up to no duration are left
 * out of the result.
 */
package com.xiaomi.ai.capability.track

import com.google.gson.Gson
import com.xiaomi.ai.capability.track.ParamsKey.Companion.ABNORMAL_STOPS_NUM
import com.xiaomi.ai.capability.track.ParamsKey.Companion.ABNORMAL_STOPS_REASON
import com.xiaomi.ai.capability.track.ParamsKey.Companion.ACTIVITY_TYPE
import com.xiaomi.ai.capability.track.ParamsKey.Companion.CHANNEL
import com.xiaomi.ai.capability.track.ParamsKey.Companion.DURATION
import com.xiaomi.ai.capability.track.ParamsKey.Companion.END_TIME
import com.xiaomi.ai.capability.track.ParamsKey.Companion.END_TYPE
import com.xiaomi.ai.capability.track.ParamsKey.Companion.ID
import com.xiaomi.ai.capability.track.ParamsKey.Companion.SCENARIO_TYPE
import com.xiaomi.ai.capability.track.ParamsKey.Companion.START_TIME
import com.xiaomi.ai.capability.track.ParamsKey.Companion.STOP_CODE
import com.xiaomi.ai.capability.track.ParamsKey.Companion.STOP_REASON
import java.util.UUID

object TrackUtils {

    fun getRecognizeTrackRecord(
        gson: Gson = Gson(),
        trackData: Map<String, Map<String, Any>>,
        start: Long,
        end: Long
    ): Map<String, Map<String, String>> {
        val tracks = linkedMapOf<String, MutableMap<String, Map<String, Any>>>()
        trackData.forEach { (key, track) ->
            val trackKey = trackDataKey(track)
            val tracksOfScene = tracks.getOrPut(trackKey) { mutableMapOf() }
            tracksOfScene[key] = track
        }
        val result = linkedMapOf<String, Map<String, String>>()
        tracks.forEach { (key, tracks) ->
            val (channel, scenarioType) = trackDataKeyInfo(key) ?: return@forEach
            val record = getRecognizeTrackRecord(gson, tracks, channel, scenarioType, start, end) ?: return@forEach
            result[key] = record
        }
        return result
    }

    fun getRecognizeTrackRecord(
        gson: Gson = Gson(),
        trackData: Map<String, Map<String, Any>>,
        channel: Int,
        scenarioType: Int,
        start: Long,
        end: Long
    ): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        params[ACTIVITY_TYPE] = "simultaneous interpreting"
        params[SCENARIO_TYPE] = scenarioType.toString()

        // Every abnormal stop in this report shares this one id, which ties them together in the
        // JSON.
        val idParams = UUID.randomUUID().toString()
        val abnormalStops = mutableListOf<AbnormalStopAsr>()
        var duration = 0L
        var endType: Int = -1
        for (track in trackData.values) {
            // The values are compared with equals, so channel and scenario must be stored as Int
            // to match.
            if (track[CHANNEL] != channel || track[SCENARIO_TYPE] != scenarioType
                || track[ACTIVITY_TYPE] != "simultaneous interpreting") {
                continue
            }
            // This cast throws ClassCastException unless the start time is a Long, and the same
            // holds for the code, id and reason casts below.
            val startTime = track[START_TIME] as Long
            // Entries are expected in ascending start time: earlier ones are skipped, and the
            // first one past the window ends the loop.
            if (startTime < start) {
                continue
            }
            if (startTime > end) {
                break
            }
            if (!track.containsKey(STOP_CODE)) {
                // still running: count up to the end of the window
                duration += (end - startTime)
                endType = -1
                break
            } else {
                val endTime = track[END_TIME] as Long
                if (endTime < start) {
                    break
                }
                // The end type ends up as the code of the last entry processed, and any nonzero
                // code counts as an abnormal stop.
                endType = track[STOP_CODE] as Int
                if (endType != 0) {
                    val id = track[ID] as String
                    val reason = track[STOP_REASON] as String
                    abnormalStops.add(AbnormalStopAsr(idParams, id, endType, reason))
                }
                // For a window of 1000..5000, an entry of 1200..2000 with code 0 adds 800. A later
                // entry starting at 3000 with no code then adds 2000, giving 2800 with end type
                // -1.
                duration += (endTime - startTime)
            }
        }
        params[DURATION] = duration.toString()
        params[END_TYPE] = endType.toString()
        params[ABNORMAL_STOPS_NUM] = abnormalStops.size.toString()
        val abnormalStopsJson = gson.toJson(abnormalStops)
        params[ABNORMAL_STOPS_REASON] = abnormalStopsJson

        // Null tells the caller to drop this group, which covers both no matching entries and
        // entries of zero length.
        if (duration == 0L) {
            return null
        }

        return params
    }

    fun trackDataKey(track: Map<String, Any>): String {
        return "${track[CHANNEL]}-${track[SCENARIO_TYPE]}"
    }

    fun trackDataKeyInfo(key: String): Pair<Int, Int>? {
        val list = key.split("-", limit = 2)
        val channel = list[0].toIntOrNull() ?: return null
        val scenarioType = list[1].toIntOrNull() ?: return null
        return channel to scenarioType
    }
}
