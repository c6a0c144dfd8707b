/*
 * WorkManager task that invokes MiWearDeviceFileHandler.deviceConnectedCallback when one is set
 * and reports success; an exception from the callback makes WorkManager retry the work.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber

class ReportWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            Timber.d("doWork toggle reportData 执行任务时间：${System.currentTimeMillis()}")
            val callBack = MiWearDeviceFileHandler.deviceConnectedCallback
            // A null callback is skipped and still counts as success.
            callBack?.invoke()
            Result.success()
        } catch (e: Exception) {
            Timber.e("任务执行失败", e)
            Result.retry() // 如果失败重试
        }
    }
}
