/*
 * Base Android service that runs download work in its own coroutine scope on Dispatchers.Default,
 * with a SupervisorJob and a handler that only logs uncaught errors. Each start command launches a
 * coroutine that drops the request if the mutex is already held. Otherwise it shows a foreground
 * notification, starts MemoryMonitor, and suspends on the Job that the subclass's startOriginTask
 * returns. onDestroy cancels the scope, disconnects the access point, removes the notification and
 * stops MemoryMonitor.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.download.DownloadNotification
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.MemoryMonitor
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
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseDownloadCoroutineScopeService : Service(), CoroutineScope {
    protected val SpaceTag = "O95FileSpace"
    protected val DELAY_1000 = 1000L

    /**
     * Parent of every coroutine launched here; being a SupervisorJob, one failing child does not
     * cancel its siblings or the scope.
     */
    private val serviceJob = SupervisorJob()

    private val mutex = Mutex()

    private val mMediaNotify by lazy { DownloadNotification() }

    /**
     * Installed in coroutineContext so exceptions escaping launched coroutines are logged instead
     * of reaching the thread's default handler.
     */
    private val handler: CoroutineExceptionHandler = DownloadExceptionHandler()

    private class DownloadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("O95DownloadMedia 异常:${exception.toLogString()}")
        }
    }

    /**
     * The getter builds a new context on each read, but always from the same serviceJob, so
     * cancelling that job reaches all launched work.
     */
    override val coroutineContext: CoroutineContext
        get() = serviceJob + Dispatchers.Default + handler

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Timber.tag(SpaceTag).d("O95 DownloadMediaFileService onCreate")
    }

    override fun onDestroy() {
        // Cancels serviceJob, and with it every coroutine launched in this scope, before the
        // connection and notification are torn down.
        cancel(CancellationException("DownloadMediaFileService destroyed"))
        ConnectUtil.disconnectAp(applicationContext)
        mMediaNotify.cancelNotification(this)
        MemoryMonitor.stop()
        Timber.tag(SpaceTag).d("O95 DownloadMediaFileService onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.tag(SpaceTag).d("O95 DownloadMediaFileService onStartCommand")
        launch {
            // A task already holds the lock, so this start request is dropped.
            if (mutex.isLocked) {
                Timber.tag(SpaceTag).d("mutex.isLocked")
                return@launch
            }
            // The lock is held until the Job returned by startOriginTask completes.
            mutex.withLock {
                val title = getString(R.string.tip_file_Space_trans_transferring)
                mMediaNotify.showForegroundNotification(title, this@BaseDownloadCoroutineScopeService)
                MemoryMonitor.start(this@BaseDownloadCoroutineScopeService)
                startOriginTask(intent).join()
            }
        }
        // START_NOT_STICKY means the system will not recreate the service after killing it unless
        // new start intents arrive.
        return START_NOT_STICKY
    }

    /**
     * Called inside the lock on Dispatchers.Default with the start intent; the service shows no
     * notification of its own for when the Job finishes.
     */
    abstract fun startOriginTask(intent: Intent): Job
}
