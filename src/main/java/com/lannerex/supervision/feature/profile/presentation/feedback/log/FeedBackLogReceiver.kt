/*
 * Turns a broadcast into a one-time WorkManager job that runs UploadFeedBackLogWorker and passes
 * the broadcast's extras to it as input data. onReceive reads the extras and calls
 * scheduleUploadLog. scheduleUploadLog packs the values under the same keys and enqueues unique
 * work named after the worker class.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.log

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.util.concurrent.TimeUnit
import timber.log.Timber

@StabilityInferred(parameters = 0)
class FeedBackLogReceiver : BroadcastReceiver() {

    /**
     * The Boolean isFullLog is stored under "request_has_room_log". The id and type default to "",
     * but the non-retry path can pass null from missing extras.
     */
    @Suppress("detekt:LongParameterList")
    private fun scheduleUploadLog(
        isRetry: Boolean,
        requestId: String? = "",
        requestType: String? = "",
        isFullLog: Boolean
    ) {
        val data = Data.Builder()
            .putString("request_id", requestId)
            .putString("request_type", requestType)
            .putBoolean("is_retry", isRetry)
            .putBoolean("request_has_room_log", isFullLog)
            .build()
        // If the worker asks to retry, the wait grows linearly by five minutes per attempt, for
        // example 5, then 10, then 15 minutes.
        val workRequest = OneTimeWorkRequestBuilder<UploadFeedBackLogWorker>()
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES)
            .setInputData(data).build()
        Timber.d("FeedBackLogReceiver scheduleUploadLog $isRetry, $requestId, $requestType")
        // REPLACE cancels any pending or running upload with this name, so only the latest
        // broadcast's request runs.
        WorkManager.getInstance(LibBaseApplication.instance)
            .enqueueUniqueWork(
                UploadFeedBackLogWorker::class.java.simpleName,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        val isRetry = intent?.getBooleanExtra("is_retry", false)
        // A missing extra defaults to true, so a room log is requested unless the sender turns it
        // off. A null intent gives null, which becomes false below.
        val hasRoomLog = intent?.getBooleanExtra("request_has_room_log", true)
        // A retry ignores request_id and request_type and falls back to the "" defaults.
        if (isRetry == true) {
            scheduleUploadLog(isRetry = true, isFullLog =  (hasRoomLog == true))
        } else {
            scheduleUploadLog(
                false,
                intent?.getStringExtra("request_id"),
                intent?.getStringExtra("request_type"),
                (hasRoomLog == true)
            )
        }
    }
}
