/*
 * Times device connections and reports them as "connect_v3" events. In the connect-process flow,
 * trackConnectStart sets the start time and clears step times, trackConnectTime records steps, and
 * trackConnectResult reports once and then resets the start. In the alive flow,
 * startTrackConnectAlive stores a per-device start and endTrackConnectAlive reports the elapsed
 * time and zeroes that entry. All of this state lives in top-level variables shared by every
 * caller.
 */
package com.xiaomi.wearable.core

import android.text.TextUtils
import android.util.ArrayMap

const val DEVICE_MAC = "mac"
const val IS_AUTO = "is_auto"
const val DURATION = "duration"

const val RESULT = "result"
const val ERROR_CODE = "error_code"
const val ERROR_MSG = "error_info"
const val DEVICE_NAME = "device_name"
const val DEVICE_MODEL = "device_model"
const val FIRMWARE_VERSION = "firmware_version"
const val VERSION = "version"

private const val TAG = "ConnectTracker"

/**
 * Maps a device id to its start time in milliseconds; a value of 0 marks a session that has
 * already been reported.
 */
val deviceConnectMap: MutableMap<String, Long> = ArrayMap()

/**
 * after long connect, may be disconnect,when disconnect,end track
 */
fun endTrackConnectAlive(did:String?,model:String,errorCode: Int,errorMsg:String,firmwareVersion:String,reason:Int) {
    try {
        val duration: Long
        // Reason 4 reports a duration of 0 without needing a device id or a stored start time.
        if (reason == 4) {
            duration = 0
        } else {
            if(TextUtils.isEmpty(did))return
            val startTime = deviceConnectMap[did]
            if(startTime == null || startTime == 0L)return
            // Converts milliseconds to whole seconds, truncating; for example, 125900 ms becomes
            // 125.
            duration = (System.currentTimeMillis() - startTime)/1000
        }
        val params = hashMapOf(
            "tip" to "56.8.2.1.15236", "device_model" to model,
            "name" to "connect_duration", "who" to "",
            "duration_sec" to duration,
            "duration" to getRangedDurationTime(duration.toInt()).toString(),
            "device_version" to firmwareVersion,
            "error_code" to errorCode,
            "error_info" to errorMsg,
            "reason" to reason
        )
        reporter.report("connect_v3", params.mapValues { it.value ?: "" })
        if (did != null) {
            // The entry is zeroed rather than removed, so a second end call for the same device
            // returns early at the start-time check.
            deviceConnectMap[did] = 0L
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}

private fun getRangedDurationTime(realSecond: Int): Int {
    // Values up to 5 pass through unchanged, including negatives. Then 6–19 maps to 10, 20–39 to
    // 20, 40–79 to 40 and 80–99 to 80. Anything larger is floored to hundreds, so 250 becomes 200.
    return when (realSecond) {
        in Int.MIN_VALUE..5 -> realSecond
        in 6..19 -> 10
        in 20..39 -> 20
        in 40..79 -> 40
        in 80..99 -> 80
        else -> realSecond / 100 * 100
    }
}

fun startTrackConnectAlive(did:String?) {
    if(TextUtils.isEmpty(did))return
    try {
        deviceConnectMap[did!!] = System.currentTimeMillis()
    }catch (e:Exception){
        e.printStackTrace()
    }
}

var connectCostStart: Long = 0

val connectTime = HashMap<String, Long>()

fun trackConnectResult(
    result: Boolean,
    model: String,
    firmwareVersion: String,
    errorCode: Int,
    errorMsg: String,
    count: Int,
    authType: Int,
    auto: Boolean,
    deviceType: Int,
    aclConnected:Boolean,
    from:Int
) {
    // Without a preceding trackConnectStart, or after a result has already been reported, nothing
    // is sent.
    if (connectCostStart == 0L) {
        logger.i(TAG, "trackConnectError: no record connect start $model")
        return
    }
    val duration: Long =
        (System.currentTimeMillis() - connectCostStart) / 1000
    // A negative duration skips the report and keeps the start time as it is.
    if (duration < 0L) {
        return
    }
    val params: Map<String, Any?> = hashMapOf(
        "tip" to "56.8.2.1.15235", "result" to result, "device_model" to model,
        "error_code" to errorCode, "error_info" to errorMsg,
        "name" to "connect_process", "who" to "",
        "duration_sec" to duration,
        "device_version" to firmwareVersion,
        IS_AUTO to auto,
        "count" to count,
        "type_str" to authType.toString(),
        "device_type" to deviceType.toString(),
        "duration_dict" to gson.toJson(connectTime),
        "acl_connected" to aclConnected,
        "from" to from
    )
    try {
        reporter.report("connect_v3", params.mapValues { it.value ?: "" })
    } catch (exception: Exception) {
        exception.printStackTrace()
        logger.i(TAG, "trackConnectError: e: $exception")
    }
    // Resetting means a second result for the same attempt is dropped by the check at the top.
    connectCostStart = 0L
}

fun trackConnectStart() {
    connectCostStart = System.currentTimeMillis()
    connectTime.clear()
}

fun trackConnectTime(step:String,duration:Long) {
    // Stored in whole seconds; recording the same step again overwrites the earlier value.
    connectTime[step] = duration/1000
}
