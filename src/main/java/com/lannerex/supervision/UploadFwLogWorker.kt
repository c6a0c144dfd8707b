/*
 * On each run, asks FeedBackUtil to start its feedback and scene-log workers when needed, then
 * reports success.
 */
package com.lannerex.supervision

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import timber.log.Timber

class UploadFwLogWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        const val WORK_NAME = "upload_fw_logs"
    }

    override suspend fun doWork(): Result {
        Timber.d("执行一次日志上传任务")
        FeedBackUtil.ifNeedStartFeedBackWorker(applicationContext)
        FeedBackUtil.ifNeedStartSceneLogWorker(applicationContext)
        // Success is returned whatever the helpers did, so WorkManager never retries this run.
        return Result.success()
    }
}
