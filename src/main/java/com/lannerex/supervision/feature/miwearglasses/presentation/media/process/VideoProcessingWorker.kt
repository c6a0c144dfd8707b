/*
 * Runs as a WorkManager coroutine worker that takes MediaBean tasks from VideoTaskQueue one at a
 * time and processes each video with VideoProcessHelper. For each task, processVideo checks that
 * the media record still exists and sets processState to complete or error. updateState then
 * copies the stored contentUri, saves to the album, persists the state and posts an
 * O95ProcessEvent. The loop ends when takeNext returns null, and every exit path calls
 * releaseResources. A normal finish returns success, while cancellation or an unexpected exception
 * returns retry.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import process.event.O95ProcessEvent
import timber.log.Timber

class VideoProcessingWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Built on first use, and releaseResources also touches it, so it is created even when no task
     * was processed.
     */
    private val videoProcessHelper by lazy {
        VideoProcessHelper()
    }

    /**
     * Holds the task being handled so the error log can read it; releaseResources clears it.
     */
    private var currentTask: MediaBean? = null

    private suspend fun onProcessException(task: MediaBean) {
        Timber.tag(TAG).d("onProcessException task:${task.identifier}")
        task.processState = MediaBean.Process_Error
        updateState(task)
    }

    /**
     * Runs on the IO dispatcher, and a task whose record was already deleted is skipped with no
     * state change or event.
     */
    private suspend fun processVideo(task: MediaBean) = withContext(Dispatchers.IO) {
        try {
            val dbTask = DbHelper.findO95MediaByIdentifier(task)
            if (dbTask == null) {
                Timber.tag(TAG).d("before check media is removed mediaId:${task.identifier}")
                return@withContext
            }

            val isSuccess = videoProcessHelper.processMedia(task)
            // A false result from processMedia becomes Process_Error, which updateState then
            // persists and broadcasts like a success.
            task.processState = if (isSuccess) {
                MediaBean.Process_Complete
            } else {
                MediaBean.Process_Error
            }

            Timber.tag(TAG).i("processVideo isSuccess=$isSuccess,identifier=${task.identifier}")

            //保存到相册
            updateState(task)
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches doWork, which returns retry instead of marking the
            // task as failed.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()

            Timber.tag(TAG).d("processVideo error:${e.toStackTraceString()}")
            // Other exceptions mark the task failed here, so doWork's inner catch is reached only
            // if updateState throws.
            task.processState = MediaBean.Process_Error
            updateState(task)
        }
    }

    /**
     *释放资源
     */
    private fun releaseResources() {
        Timber.tag(TAG).d("release")
        currentTask = null
        // Called on every exit from doWork, including the normal end of the queue.
        VideoTaskQueue.cancelAllWork()
        videoProcessHelper.release()
    }

    private suspend fun updateState(task: MediaBean) {
        Timber.tag(TAG).d("updateState task:$task")
        // Queried again because the record may be removed while processing runs; if it is gone,
        // nothing is saved or posted.
        val dbTask = DbHelper.findO95MediaByIdentifier(task)
        if (dbTask == null) {
            Timber.tag(TAG).d("after check media is removed mediaId:${task.identifier}")
            return
        }

        // The database contentUri overwrites the task's value before the album save and the event.
        task.contentUri = dbTask.contentUri

        val saveToAlbum = FileSpaceHelper.saveToAlbumSuspend(task, true)
        Timber.tag(TAG).d("saveToAlbum:$saveToAlbum,task:${task.identifier}")

        // Persisted before posting, so event listeners can read the updated row.
        DbHelper.saveDownloadProgressO95(task)
        EventBus.getDefault().post(
            O95ProcessEvent(
                task.identifier,
                task.path,
                task.processState,
                task.contentUri,
            )
        )
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            while (true) {
                // A null from takeNext leaves the loop through the ?: break below; otherwise tasks
                // run strictly one after another.
                currentTask = VideoTaskQueue.takeNext()

                Timber.tag("VideoProcessTask").d("开始处理: task:${currentTask}")
                currentTask?.let {
                    try {
                        processVideo(it)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Timber.tag("VideoProcessTask").e(e,"处理任务失败: ${currentTask?.identifier}")
                        // Fallback for exceptions that escape processVideo, marking the task
                        // Process_Error and reporting it again.
                        onProcessException(it)
                    }
                } ?: break
            }

            releaseResources()
            Result.success()
        } catch (e: CancellationException) {
            Timber.tag("VideoProcessTask").e(e,"Worker 被取消，准备重试")
            releaseResources()
            // Cancellation is turned into retry rather than rethrown, so WorkManager may schedule
            // the worker again.
            Result.retry()
        } catch (e: Exception) {
            Timber.tag("VideoProcessTask").e(e,"Worker 异常: ${e.message}")
            releaseResources()
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "O95FileSpace"
    }

}
