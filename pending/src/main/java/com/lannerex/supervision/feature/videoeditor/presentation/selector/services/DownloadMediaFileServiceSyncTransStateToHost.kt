/*
 * Sends a transfer state string to the host device at the stored Wi-Fi address and logs the
 * outcome. With no stored Wi-Fi data it returns at once, and request failures are logged rather
 * than rethrown.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun CoroutineScope.syncTransStateToHost(
    state: String,
    service: DownloadMediaFileService
) {
    val wifiData = BlueDeviceDbHelper.getWifiData() ?: return
    Timber.d("同步文件传输状态到设备 ip %s  state %s", wifiData.ip, state)
    try {
        // Inside coroutineScope, a failure in the async child is rethrown here and reaches the
        // catch below.
        val result = coroutineScope { async {
            syncTransStateToHostResult(
                service,
                wifiData,
                state
            )
        }.await() }
        Timber.d("同步文件传输状态到设备请求成功 result %s", result)
    } catch (e: Exception) {
        Timber.d("同步文件传输状态到设备请求异常 %s", e.stackTraceText())
    }
}
