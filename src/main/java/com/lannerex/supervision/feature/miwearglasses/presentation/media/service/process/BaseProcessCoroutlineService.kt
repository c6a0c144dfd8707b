/*
 * Base Android service for video processing that uses the same coroutine setup as the download
 * service: a SupervisorJob, Dispatchers.Default and a logging exception handler. The task starts
 * from onCreate rather than from start commands, so it runs at most once per service instance. It
 * uses its own notification channel and id; onDestroy passes that same id to cancel the
 * notification after cancelling the scope.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.service.process

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.download.DownloadNotification
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseProcessCoroutlineService : Service(), CoroutineScope {
    protected val SpaceTag = "O95FileSpace"
    /**
     * Passed both when showing and when cancelling, so onDestroy removes exactly this
     * notification.
     */
    private val notificationId = 0x103
    private val channelId = "VideoProcessService"

    /**
     * Cancelled in onDestroy; a failing child does not cancel the other children.
     */
    private val serviceJob = SupervisorJob()

    private val mutex = Mutex()

    private val mMediaNotify by lazy { DownloadNotification() }

    private val handler: CoroutineExceptionHandler = ProcessExceptionHandler()

    private class ProcessExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("VideoProcess 异常:${exception.toLogString()}")
        }
    }

    override val coroutineContext: CoroutineContext
        get() = serviceJob + Dispatchers.Default + handler

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Timber.tag(SpaceTag).d("O95 DownloadMediaFileService onCreate")
        launch {
            // A task already holds the lock, so nothing more is started.
            if (mutex.isLocked) {
                Timber.tag(SpaceTag).d("mutex.isLocked")
                return@launch
            }
            mutex.withLock {
                mMediaNotify.showForegroundNotification("视频增强中", this@BaseProcessCoroutlineService, channelId = channelId, notificationId = notificationId)
                // The returned Job is not joined, so the lock is released once
                // startVideoProcessTask returns, not when processing finishes.
                startVideoProcessTask()
            }
        }
    }

    override fun onDestroy() {
        // Cancels serviceJob and every coroutine launched in this scope, with the default
        // cancellation cause.
        cancel()
        mMediaNotify.cancelNotification(this, id = notificationId)
        Timber.tag(SpaceTag).d("O95 DownloadMediaFileService onDestroy")
        super.onDestroy()
    }

    /**
     * Called once, from the coroutine launched in onCreate, while the mutex is held.
     */
    abstract fun startVideoProcessTask(): Job

}
