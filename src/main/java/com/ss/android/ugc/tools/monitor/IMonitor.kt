/*
 * Defines how monitoring data is reported: events with category and metric JSON, common logs typed
 * by MonitorLogType with or without a service, durations, status codes with or without durations,
 * and timer values, with services named through MonitorServiceName.
 */
package com.ss.android.ugc.tools.monitor

import org.json.JSONObject

interface IMonitor {
    fun monitorEvent(
        serviceName: MonitorServiceName,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    )

    fun monitorCommonLog(
        logType: MonitorLogType,
        serviceName: MonitorServiceName,
        logExtra: JSONObject?
    )

    fun monitorCommonLog(
        logType: MonitorLogType,
        logExtra: JSONObject?
    )

    fun monitorDuration(
        serviceName: MonitorServiceName,
        duration: JSONObject,
        logExtra: JSONObject?
    )

    fun monitorStatusAndDuration(
        serviceName: MonitorServiceName,
        status: Int,
        duration: JSONObject?,
        logExtra: JSONObject?
    )

    fun monitorStatusRate(
        serviceName: MonitorServiceName,
        status: Int,
        logExtra: JSONObject?
    )

    /**
     * Only this method takes plain strings for its identifiers instead of the enums.
     */
    fun monitorOnTimer(
        type: String?,
        key: String?,
        value: Float
    )
}
