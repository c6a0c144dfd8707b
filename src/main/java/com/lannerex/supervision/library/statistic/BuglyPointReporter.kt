/*
 * Reports a message as a DeviceConnectException through AppLog and writes a debug log line; the
 * message is first logged under the key only when the key passes isNotNullOrEmpty.
 */
package com.lannerex.supervision.library.statistic

import app.buildinfo.AppLog
import com.lannerex.supervision.library.base.basecommon.customexception.DeviceConnectException
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import timber.log.Timber

/**
 * push到bugly平台的数据点追踪工具类
 */
object BuglyPointReporter {

    fun reportError(value: String, key: String? = null) {
        if (key.isNotNullOrEmpty()) {
            AppLog.info(value, key)
        }
        AppLog.reportException(DeviceConnectException(value))
        Timber.tag("BuglyPoint").d("value=%s", value)
    }
}
