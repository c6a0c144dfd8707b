/*
 * Enum pairing each log type constant with its string in logType.
 */
package com.ss.android.ugc.tools.monitor

enum class MonitorLogType(val logType: String)
