/*
 * Runs one OTA package upload at a time as a WorkManager job and reports its progress through a
 * caller's callback. startUpload builds the URL, skips the call while an upload is flagged or an
 * unfinished job is still RUNNING or SUCCEEDED, then detaches the old observer, cancels the old
 * job, enqueues a new one and attaches an UploadObserver. The observer maps job states to
 * UploadState values; on a final state it clears uploading, sets completed and removes itself.
 * cancelUpload cancels the job and can delete the package file. All of these share the object's
 * fields.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object MiWearOTAWorkManager {
    // worker工作Id
    private var workId: UUID? = null

    // worker 进度
    private var progressCallback: ((UploadState) -> Unit)? = null

    // 是否在上传
    private var uploading: Boolean = false

    // 上传是否已结束
    private var completed: Boolean = false

    // 观察worker状态
    private var workObserver: Observer<WorkInfo>? = null

    // 需要上传的文件路径
    private var uploadFilePath: String = ""


    /**
     * Suspends only for the file deletion, which runs on the IO dispatcher.
     */
    suspend fun cancelUpload(isNeedDeleteUploadFile: Boolean = false) {
        Timber.d("cancelUpload called workId=$workId")
        // An attached observer then sees CANCELLED and reports UploadedComplete(1).
        workId?.let {
            // 告诉Worker停止上传
            WorkManager.getInstance(LibBaseApplication.instance)
                .cancelWorkById(it)
        }
        if (isNeedDeleteUploadFile && uploadFilePath.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                try {
                    // delete() returns false instead of throwing when the file is missing; the
                    // catch handles exceptions such as SecurityException.
                    val deleteSuccess = File(uploadFilePath).delete()
                    Timber.d("删除下载的文件, $deleteSuccess")
                } catch (e: Exception) {
                    Timber.d("删除下载的文件 exception: ${e.message}")
                }
            }
        }
        // Cleared here at once rather than waiting for the observer to report the cancellation.
        uploading = false
    }

    fun startUpload(
        context: Context,
        host: String,
        filePath: String,
        md5: String,
        progressCallback: ((UploadState) -> Unit)? = null
    ) {
        val uploadUrl = String.format("http://%s:8080/v1/ota_package", host)
        Timber.d("startUpload called, $uploadUrl")
        Timber.d("startUpload called, $filePath")
        // Recorded before the guards, so even a skipped call changes which file cancelUpload
        // deletes.
        uploadFilePath = filePath

        // 如果已经在上传，跳过
        if (uploading) {
            Timber.d("Upload is already in progress, skipping.")
            return
        }

        // 如果worker正常，且是运行或成功状态，跳过
        workId?.let {
            // get() blocks the calling thread until the WorkInfo query finishes.
            val workInfo = WorkManager.getInstance(context).getWorkInfoById(it).get()
            if (workInfo != null && !completed && (workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.SUCCEEDED)) {
                Timber.d("Work is already running or completed, skipping.")
                return
            }
        }

        // 先取消观察器
        workObserver?.let {
            // The old observer is detached before the old job is cancelled, so that cancellation
            // is not reported to the callback set below.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId ?: return).removeObserver(it)
        }
        workObserver = null

        // 取消worker
        workId?.let {
            Timber.d("startUpload before cancelWork")
            WorkManager.getInstance(context).cancelWorkById(it)
        }

        // 激活worker，执行上传
        completed = false
        // Replaced only after the old observer is gone, because UploadObserver reads this shared
        // field rather than keeping its own copy.
        this.progressCallback = progressCallback
        val inputData = workDataOf(
            "file_path" to filePath,
            "upload_url" to uploadUrl,
            "md5" to md5,
        )

        // The job waits until some network is connected before the worker runs.
        val request = OneTimeWorkRequestBuilder<MiWearOTAUploadHelper>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(inputData)
            .build()

        // Stored before enqueueing so that cancelUpload and later startUpload calls can reach this
        // job.
        workId = request.id
        WorkManager.getInstance(LibBaseApplication.instance).enqueue(request)
        observeWork(context, request.id)
        uploading = true
    }

    private fun observeWork(context: Context, workId: UUID) {
        val observer = UploadObserver(context, workId)
        this.workObserver = observer
        // observeForever has no lifecycle owner, so the observer stays until a final state or
        // startUpload removes it.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId).observeForever(observer)
    }


    private class UploadObserver(
        private val context: Context,
        private val workId: UUID
    ) : Observer<WorkInfo> {
        override fun onChanged(info: WorkInfo) {

            when (info.state) {
                WorkInfo.State.RUNNING -> {
                    // 正在运行
                    val progress = info.progress.getInt("progress", 0)
                    Timber.d("observeWork running progress $progress")
                    progressCallback?.invoke(UploadState.Uploading(progress))
                }

                WorkInfo.State.SUCCEEDED -> {
                    // 成功完成
                    Timber.d("observeWork upload success")
                    // 0 marks success; 1, below, marks failure or cancellation.
                    progressCallback?.invoke(UploadState.UploadedComplete(0))
                    uploading = false
                    completed = true
                    workObserver?.let {
                        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId)
                            .removeObserver(it)
                    }
                    workObserver = null
                }

                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                    // 失败或被取消
                    Timber.d("observeWork upload cancel")
                    progressCallback?.invoke(UploadState.UploadedComplete(1))
                    uploading = false
                    completed = true
                    workObserver?.let {
                        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId)
                            .removeObserver(it)
                    }
                    workObserver = null
                }

                else -> {
                    // States such as ENQUEUED or BLOCKED are only logged.
                    Timber.d("observeWork upload else ${info.state}")
                }
            }
        }
    }


}
