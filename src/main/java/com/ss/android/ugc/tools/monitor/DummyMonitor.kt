/*
 * No-op IMonitor: every method accepts its arguments and returns at once, so it can be passed
 * wherever a monitor is required and nothing should be reported.
 */
package com.ss.android.ugc.tools.monitor

import org.json.JSONObject

/**
 * Holds no state, so one instance can be shared freely; the JSON arguments are neither read nor
 * kept.
 */
class DummyMonitor : IMonitor {
    override fun monitorEvent(
        serviceName: MonitorServiceName,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
    }

    override fun monitorCommonLog(
        logType: MonitorLogType,
        serviceName: MonitorServiceName,
        logExtra: JSONObject?
    ) {
    }

    override fun monitorCommonLog(
        logType: MonitorLogType,
        logExtra: JSONObject?
    ) {
    }

    override fun monitorDuration(
        serviceName: MonitorServiceName,
        duration: JSONObject,
        logExtra: JSONObject?
    ) {
    }

    override fun monitorStatusAndDuration(
        serviceName: MonitorServiceName,
        status: Int,
        duration: JSONObject?,
        logExtra: JSONObject?
    ) {
    }

    override fun monitorStatusRate(
        serviceName: MonitorServiceName,
        status: Int,
        logExtra: JSONObject?
    ) {
    }

    override fun monitorOnTimer(type: String?, key: String?, value: Float) {
    }
}
