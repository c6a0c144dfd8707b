/*
 * Starts a background raw-image upload when a broadcast arrives, unless a live stream is active.
 * onReceive shows a toast and stops while LiveStreamManager reports an active state. Otherwise it
 * passes the intent's request type to uploadRawImage, which puts it in WorkManager input data and
 * enqueues UploadRawImageWorker as unique work. The KEEP policy means a broadcast that arrives
 * while that unique work is still pending or running is ignored.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.photo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

class RawImageReceiver : BroadcastReceiver() {
    private fun uploadRawImage(requestType: String? = "") {
        val workData: Data = Data.Builder()
            .putString("raw_image_request_type", requestType).build()
        // One-shot request with no constraints, so it can run as soon as WorkManager schedules it.
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<UploadRawImageWorker>()
                .setInputData(workData).build()
        val workManager = WorkManager.getInstance(LibBaseApplication.instance)
        workManager.enqueueUniqueWork(
            "ALTERNATING_SCHEDULER",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("onReceive:" + intent)
        // An active live stream blocks the upload, and the user sees a toast instead.
        if (LiveStreamManager.getInstance().isActiveState) {
            context.launchToast(R.string.deviceALiving)
            return
        }
        // A null intent or a missing extra sends a null request type to the worker.
        uploadRawImage(intent?.getStringExtra("raw_image_request_type"))
    }
}
