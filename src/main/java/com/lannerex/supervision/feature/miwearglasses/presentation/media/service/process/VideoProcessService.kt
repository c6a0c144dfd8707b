/*
 * Runs queued video tasks one at a time in a coroutine loop and stops the service once the queue
 * returns null. Each task is checked against the database, passed to VideoProcessHelper, and given
 * a Process_Complete or Process_Error state. updateState then saves that state, saves the media to
 * the album and posts an O95ProcessEvent so listeners learn the outcome. currentTask holds the
 * task in progress, and release clears it along with the helper when the service is destroyed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.service.process

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.lannerex.supervision.feature.miwearglasses.presentation.media.process.VideoProcessHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.media.process.VideoTaskQueue
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import process.event.O95ProcessEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 视频处理服务
 */
class VideoProcessService : BaseProcessCoroutlineService() {

    // 当前处理的任务
    private var currentTask: MediaBean? = null

    // 视频处理helper
    private val mVideoProcessHelper: VideoProcessHelper by lazy {
        VideoProcessHelper()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, VideoProcessService::class.java)
            // ContextCompat picks startForegroundService or startService based on the device's API
            // level, so callers need no version check.
            ContextCompat.startForegroundService(context, intent)
        }
    }

    override fun startVideoProcessTask(): Job = launch {
        while (true) {
            // A null result ends the loop below, so takeNext returning null is the only way the
            // service stops itself.
            currentTask = VideoTaskQueue.takeNext()

            Timber.tag(SpaceTag).d("开始处理: task:$currentTask")

            if (currentTask == null) break

            try {
                processVideo(currentTask!!)
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation working; without it the generic catch
                // below would swallow the cancellation and the loop would keep taking tasks.
                throw e
            } catch (e: Exception) {
                Timber.tag(SpaceTag).e(e, "处理任务失败: ${currentTask?.identifier}")
                // Failures that escape processVideo still get a state written and an event posted,
                // so the task is not left without a recorded outcome.
                onProcessException(currentTask!!)
            }
        }
        stopSelf()
    }

    /**
     * Marks the failed task Process_Complete and pushes it through the same persistence path as a
     * normal result.
     */
    private suspend fun onProcessException(task: MediaBean) {
        Timber.tag(SpaceTag).d("onProcessException task:${task.identifier}")
        task.processState = MediaBean.Process_Complete
        updateState(task)
    }

    // ==================== 视频处理逻辑 ====================

    private suspend fun processVideo(task: MediaBean) = withContext(Dispatchers.IO) {
        try {
            // The media may have been deleted while the task waited in the queue; if so, the task
            // is dropped without any state update or event.
            val media = DbHelper.findO95MediaByIdentifier(task)
            if (media == null) {
                Timber.tag(SpaceTag).d("before check media is removed mediaId:${task.identifier}")
                return@withContext
            }

            val isSuccess = mVideoProcessHelper.processMedia(task)

            // A false result from the helper is recorded as Process_Error instead of throwing, so
            // the loop goes straight on to the next task.
            task.processState = if (isSuccess) MediaBean.Process_Complete else MediaBean.Process_Error

            Timber.tag(SpaceTag).i("processVideo isSuccess=$isSuccess,identifier=${task.identifier}")

            updateState(task)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()

            Timber.tag(SpaceTag).d("processVideo error:${e.toStackTraceString()}")

            task.processState = MediaBean.Process_Error
            updateState(task)
        }
    }

    private fun release() {
        Timber.tag(SpaceTag).d("release")
        currentTask = null
        // Called from onDestroy after super.onDestroy(), so the helper is released whether the
        // loop finished or was cut short.
        mVideoProcessHelper.release()
    }

    // ==================== 生命周期 ====================

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    /**
     * Looks the media up again because it can be removed during processing. With auto-sync
     * enabled, the state is saved and an event posted before the album step, then saved and posted
     * again afterwards, so listeners receive two events per task.
     */
    internal suspend fun updateState(task: MediaBean) {
        Timber.tag(SpaceTag).d("updateState task:$task")

        val media = DbHelper.findO95MediaByIdentifier(task)
        if (media == null) {
            Timber.tag(SpaceTag).d("after check media is removed mediaId:${task.identifier}")
            return
        }

        // Takes contentUri from the database row so the saves and events carry the stored URI.
        task.contentUri = media.contentUri

        if (FileSpaceHelper.isAutoSyncAlbumEnabled()) {
            DbHelper.saveDownloadProgressO95(task)

            EventBus.getDefault().post(
                O95ProcessEvent(
                    identifier = task.identifier,
                    path = task.path,
                    processState = task.processState,
                    contentUri = task.contentUri
                )
            )
        }

        val saveToAlbum = FileSpaceHelper.saveToAlbumSuspend(task, true)

        Timber.tag(SpaceTag).d("saveToAlbum:$saveToAlbum,task:${task.identifier}")

        // Runs whatever saveToAlbum returned, because that result is only logged.
        DbHelper.saveDownloadProgressO95(task)

        EventBus.getDefault().post(
            O95ProcessEvent(
                identifier = task.identifier,
                path = task.path,
                processState = task.processState,
                contentUri = task.contentUri
            )
        )
    }
}
