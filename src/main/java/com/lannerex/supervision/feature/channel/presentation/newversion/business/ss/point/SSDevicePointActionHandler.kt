/*
 * Pulls event-tracking records from a connected device over Bluetooth and reports each event to
 * the statistics tracker. bind attaches the device operator and applyModel picks the app id and
 * extra parameters from a model code; both feed syncDeviceDailyPoint. That method pages through
 * the time ranges the device returns by calling itself, and reports each batch with the extra
 * parameters merged in.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.point

import app.ble.command.BleCommand
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetDevicePoint
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint.GetDevicePointDataResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import timber.log.Timber

open class SSDevicePointActionHandler {
    companion object {
        /**
         * With reqCount starting at its default of 1, one sync sends at most 50 requests.
         */
        private const val MAX_REQ_COUNT = 50
    }

    private var deviceOperator: IDeviceOperator<*>? = null
    /**
     * Stays empty until applyModel runs, so events reported before that use an empty id.
     */
    private var appId: String = ""
    /**
     * Entries are only ever added, so a later model that matches neither check keeps the value set
     * by an earlier call.
     */
    private var extraParams = mutableMapOf<String, String>()

    /**
     * Returns null when no operator is bound or when the command result holds no data.
     */
    private suspend fun getDeviceDailyPoints(
        startTime: Long,
        endTime: Long
    ): GetDevicePointDataResponse? {
        var dataResult = deviceOperator?.sendCommandAwait<GetDevicePointDataResponse>(
            BleCommand(
                GetDevicePoint(startTime, endTime)
            )
        )
        return dataResult?.dataOrNull
    }

    /**
     * Reports nothing when the response or its event list is null; each event is tracked under the
     * current appId.
     */
    private fun reportEvents(response: DevicePointResponse?) {
        response?.eventList?.let { events ->
            events.forEach { item ->
                StatisticTracker.trackEventForApp(
                    appId,
                    item.eventName,
                    mergeExtraParams(item.eventParams)
                )
            }
        }
    }

    /**
     * Example: params {"a" to 1} with extras {"wearable_model" to "o97"} give a new map with both
     * keys, and on a key clash the extra value wins. Null params stay null, and with no extras the
     * map is returned unchanged.
     */
    private fun mergeExtraParams(params: Map<String, Any>?): Map<String, Any>? {
        return params?.let {
            if (extraParams.isNotEmpty()) {
                it.toMutableMap().apply { putAll(extraParams) }
            } else {
                it
            }
        }
    }

    fun bind(deviceOperator: IDeviceOperator<*>? = null): SSDevicePointActionHandler {
        this.deviceOperator = deviceOperator
        return this
    }

    /**
     * 同步设备当天的埋点事件
     */
    suspend fun syncDeviceDailyPoint(curEventTime: Long, deleteEventTime: Long, reqCount: Int = 1) {
        withContext(Dispatchers.IO) {
            if (deviceOperator == null) {
                Timber.d("getDeviceDailyPoint")
                return@withContext
            }
            val deviceDailyPointResponse = getDeviceDailyPoints(
                startTime = curEventTime,
                endTime = deleteEventTime
            )

            if (deviceDailyPointResponse == null) {
                return@withContext
            }

            val nextStartTime = deviceDailyPointResponse.startTime
            val nextEndTime = deviceDailyPointResponse.endTime
            reportEvents(response = deviceDailyPointResponse.response)
            // Recursion stops when the device returns a start time of zero or less, repeats the
            // start just requested, or the cap is reached. For example, the call with reqCount 50
            // still sends and reports its request, then stops because 50 < 50 is false.
            if (nextStartTime > 0 && deleteEventTime != nextStartTime && reqCount < MAX_REQ_COUNT) {
                // The returned end time becomes the next curEventTime and the returned start time
                // becomes the next deleteEventTime.
                syncDeviceDailyPoint(
                    curEventTime = nextEndTime,
                    deleteEventTime = nextStartTime,
                    reqCount = reqCount + 1
                )
            }
        }
    }

    fun applyModel(model: String): SSDevicePointActionHandler {
        // Model codes not listed here fall back to the same id as "4865".
        appId = when (model) {
            "4865" -> {
                DeviceInfo2.ONETRACK_APPID_FORSSDEVICE
            }

            "6148" -> {
                DeviceInfo2.ONETRACK_APPID_FORSSSDEVICE
            }

            "12550", "15360" -> {
                DeviceInfo2.ONETRACK_APPID_WEARABLE
            }

            else -> {
                DeviceInfo2.ONETRACK_APPID_FORSSDEVICE
            }
        }

        // The O97 check runs first, so a code that passes both checks gets "o97".
        if (DeviceCodeChecker.isO97Code(model)) {
            extraParams["wearable_model"] = "o97"
        } else if (DeviceCodeChecker.isUpgradableCodeText(model)) {
            extraParams["wearable_model"] = "o95"
        }
        return this
    }

    /**
     * After this, syncDeviceDailyPoint returns at once without sending a request.
     */
    fun clearDeviceOperator() {
        this.deviceOperator = null
    }
}
