/*
 * Turns a scene-reproduction broadcast into a one-time WorkManager job for
 * UploadSceneReproductionLogWorker. onReceive reads the id, time, retry flag, room-log flag and
 * upload-log type from the intent. scheduleUploadSceneLog copies these values unchanged into the
 * worker's input Data and enqueues unique work named after the worker class. The work name differs
 * from the one FeedBackLogReceiver uses, so the two kinds of upload do not replace each other.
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

/**
 * 场景重现的反馈
 */
@StabilityInferred(parameters = 0)
class SceneReproductionLogReceiver : BroadcastReceiver() {

    private fun scheduleUploadSceneLog(
        isRetry: Boolean,
        requestId: String?,
        startTime: String?,
        hasRoomLog: Boolean,
        uploadLogType: Int
    ) {
        // "request_time" holds the startTime value. The keys match the extras read in onReceive,
        // so the worker sees the same names the sender used.
        val data = Data.Builder()
            .putString("request_id", requestId)
            .putString("request_time", startTime)
            .putBoolean("is_retry", isRetry)
            .putBoolean("request_has_room_log", hasRoomLog)
            .putInt("request_has_upload_log_type", uploadLogType)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<UploadSceneReproductionLogWorker>()
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES)
            .setInputData(data).build()
        Timber.d("SceneReproductionLogReceiver scheduleUploadSceneLog $isRetry")
        // REPLACE drops any earlier scene upload that is still queued or running in favour of this
        // request.
        WorkManager.getInstance(LibBaseApplication.instance)
            .enqueueUniqueWork(
                UploadSceneReproductionLogWorker::class.java.simpleName,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val isRetry = intent?.getBooleanExtra("is_retry", false)
        // Unlike FeedBackLogReceiver, a missing extra here defaults to false.
        val hasRoomLog = intent?.getBooleanExtra("request_has_room_log", false)
        val requestId = intent?.getStringExtra("request_id")
        val startTime = intent?.getStringExtra("request_time")
        val uploadLogType =
            intent?.getIntExtra("request_has_upload_log_type", 0)
        // The typed extra getters never return null for a non-null intent, so this check only
        // skips a null intent. A null id or time is still passed through.
        if (isRetry != null && hasRoomLog != null && uploadLogType != null) {
            scheduleUploadSceneLog(isRetry, requestId, startTime, hasRoomLog, uploadLogType)
        }
    }
}
