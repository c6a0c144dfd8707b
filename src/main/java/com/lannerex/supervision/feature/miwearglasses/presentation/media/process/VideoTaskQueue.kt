/*
 * Holds an in-memory FIFO of video media waiting to be processed and starts VideoProcessService
 * whenever a task is added. takeNext hands out the head without waiting and returns null when
 * nothing is left. recover reloads unfinished video jobs from the database and cancels WorkManager
 * work tagged WORK_TAG. For each item not already queued, it marks the item as processing, saves
 * and broadcasts that state, and then enqueues it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import androidx.work.WorkManager
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.process.VideoProcessService
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import process.event.O95ProcessEvent
import timber.log.Timber

/**
 * 视频处理任务队列
 */
object VideoTaskQueue {
    /**
     * The queue is unbounded, so offer always succeeds, and it can be shared across threads.
     */
    private val queue = LinkedBlockingQueue<MediaBean>()
    private const val WORK_TAG = "VideoProcessingTAG"
    const val TASK_TAG = "VideoProcessTask"

    /**
     * Matches on identifier, so a different MediaBean object for the same media counts as already
     * queued; this is a linear scan over the queue.
     */
    private fun containsTask(bean: MediaBean): Boolean = queue.any { it.identifier == bean.identifier }

    private fun isQueueEmpty(): Boolean = queue.isEmpty()

    private fun startProcessService() {
        // Starting only when items remain avoids launching the service with nothing to do.
        if (!isQueueEmpty()) VideoProcessService.start(LibBaseApplication.instance)
    }

    private suspend fun updateState(task: MediaBean) {
        withContext(Dispatchers.Default) {
            Timber.tag(TASK_TAG).d("updateState,task:$task")
            // The state is saved before the event is posted, so subscribers that read the database
            // see the new processState.
            DbHelper.saveDownloadProgressO95(task)
            EventBus.getDefault().post(
                O95ProcessEvent(
                    task.identifier, task.path, task.processState, task.contentUri
                )
            )
        }
    }

    fun enqueue(task: MediaBean) {
        // No duplicate check happens here; only recover filters by identifier.
        queue.offer(task)
        startProcessService()
    }

    fun cancelAllWork() {
        WorkManager.getInstance(LibBaseApplication.instance).cancelAllWorkByTag(WORK_TAG)
    }

    /**
     * poll returns null when the queue is empty instead of blocking the caller.
     */
    fun takeNext(): MediaBean? = queue.poll()

    suspend fun recover() {
        withContext(Dispatchers.IO) {
            val list = DbHelper.getO95UnCompleteProcessVideoMediaList()
            val listSize = list.size
            Timber.tag(TASK_TAG).d("recover-process,listSize:$listSize,list=$list,queue=${queue.toList()}")
            cancelAllWork()
            list.forEach { item ->
                val contentTask = containsTask(item)
                Timber.tag(TASK_TAG).d("item=$item,contentTask=$contentTask")
                // Items already in the queue keep their current state and position.
                if (!contentTask) {
                    item.processState = MediaBean.Process_Processing
                    // Blocks until the state is saved before the item is queued again
                    runBlocking {
                        updateState(item)
                        // Each enqueue calls startProcessService again, so recovering three items
                        // asks to start the service three times.
                        enqueue(item)
                    }
                }
            }
        }
    }
}
