package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.basecommon.extension.asLogString
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

internal suspend fun CoroutineScope.delFinishFile(
    svc: DownloadMediaFileService,
    ipAddress: String,
    mediaId: String
) {
    val deviceUrl = DeviceUrls.buildUrl(ipAddress)
    Timber.d("step del file in service %s  id %s", deviceUrl, mediaId)
    // Runs in a supervisor scope, so a failure does not cancel the caller's scope; await rethrows it.
    val delFileJob = supervisorScope { async { svc.api.deleteFile(deviceUrl, mediaId) } }
    // A failed delete is only logged, so the caller carries on as after success.
    try {//异常防护
        delFileJob.await()
    } catch (e: Exception) {
        Timber.d("step del file in service Exception %s", (e.asLogString))
    }
}
