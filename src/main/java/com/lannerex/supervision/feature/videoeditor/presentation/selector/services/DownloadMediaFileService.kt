/*
 * Downloads a list of media files from a device reached over its Wi-Fi access point, as a
 * foreground service that then stops itself. onStartCommand hands the list from the intent to
 * doMission, which fills a normal queue that doDownloadMission drains one file at a time through
 * normalPool. An AdjustPriorityEvent moves a chosen file into a priority list that
 * doPriorityDownloadMission runs on its own executor, cancelling the priority file in flight. Both
 * paths share the MediaBean objects of totalDownloadList, whose state each download callable and
 * whenComplete update, save and publish. When a queue ends, checkStopService reconciles file
 * sizes, reports completion and, once both queues are done, stops the service after awaiting the
 * optional crash-log download.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.AdjustPriorityEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.DownloadMediaProgressEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.event.TranBeginEvent
import com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent
import com.lannerex.supervision.library.base.basecommon.event.TranStatistic
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.lannerex.supervision.library.net.retrofit.download.FileServiceFactory
import com.lannerex.supervision.library.statistic.StatisticTracker
import api.DownloadMediaApi
import com.lannerex.supervision.feature.videoeditor.data.model.TransferStateRequest
import timber.log.Timber
import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.ObsoleteCoroutinesApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 媒体文件下载服务，维护普通队列与优先队列
 */
class DownloadMediaFileService : Service(), CoroutineScope {

    /**
     * Shared notification and timing constants; the Long values are milliseconds passed to delay
     * and withTimeoutOrNull.
     */
    companion object {
        /**通知id*/
        const val notificationId = 257
        /**
         * Used as the notification channel id both for the builder and for
         * ServiceNotificationHelper.
         */
        const val channelId = "DownloadMediaFileService"
        const val five = 5
        const val hundred = 100

        /**
         * Pause after a failed normal download before testing whether the phone is still on the
         * device's SSID.
         */
        const val waitToCheckNet = 100L
        const val second = 1000L
        const val threeSecond = 3000L
        const val fiveSecond = 5000L
    }

    /**
     * Set by doMission and null until then. Its beans are the same objects held by both queues, so
     * state written by a download is seen by the completion checks, the statistics and the
     * progress text.
     */
    private var totalDownloadList: List<MediaBean>? = null

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the rest; onDestroy cancels
     * it and with it every coroutine launched here.
     */
    private val serviceJob = SupervisorJob()
    /**
     * Held by the first onStartCommand for the service's whole life, so later starts only refresh
     * the notification and run no second media mission.
     */
    private val mutex = Mutex()
    private val adjustPriorityMutex = Mutex()
    /**
     * Highest completed count already shown in the notification; -1 makes the first updateState
     * call show even a count of 0.
     */
    private var lastDownloadedSize = -1

    /**
     * Coroutines default to the IO dispatcher, and uncaught failures go to the empty handler below
     * and are dropped.
     */
    override val coroutineContext: CoroutineContext
        get() = serviceJob + Dispatchers.IO + handler

    private val api: DownloadMediaApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        devicesServiceApi2
    }

    /**
     * Filled in onStartCommand from the saved Wi-Fi data; apSsid tells a lost connection from
     * other download failures, and hostIp addresses the device's API.
     */
    private var apSsid: String = ""
    private var hostIp: String = ""

    /**
     * Set from ApiLevelChecker on each start; gates both the crash-log download and the wait for
     * its result in awaitStopSelf.
     */
    private var haveDeviceCrashLog = false

    private val priorityAdjustThread = HandlerThread("priorityAdjust")

    /**
     * Started lazily on first use; every priority adjustment, including the blocking priority
     * download loop, runs on this one thread.
     */
    private val prioritHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        priorityAdjustThread.start()
        Handler(priorityAdjustThread.looper)
    }
    /**
     * Each queue's loop sets its state to 0 when it starts and 1 when it ends; a fresh instance is
     * made at the start of each mission.
     */
    @Volatile
    private var queueState = QueueState()

    /**
     * A single thread, so checkStopService jobs never run in parallel with each other.
     */
    @ObsoleteCoroutinesApi
    private val checkStopContext: ExecutorCoroutineDispatcher = newSingleThreadContext("CheckStopService")

    /**
     * Rendezvous channel: the crash-log coroutine's send suspends until awaitStopSelf receives, or
     * until the scope is cancelled if nothing receives.
     */
    private val crashChannel = Channel<Boolean>()

    private val handler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Normal queue, polled by doDownloadMission on a coroutine while doAdjustLogic removes entries
     * from the handler thread, hence a concurrent queue.
     */
    @Volatile
    private var callableList = ConcurrentLinkedQueue<Pair<MediaBean, Callable<Boolean>>>()

    /**
     * Priority list, newest request at index 0. Entries stay after they finish and later runs skip
     * them by their Complete state; a for loop over it sees the snapshot taken when the loop
     * began, so entries added during a run wait for the next run.
     */
    @Volatile
    private var priorityCallableList = CopyOnWriteArrayList<Pair<MediaBean, Callable<Boolean>>>()
    private var showProgressJob: Job? = null
    private var checkIfStopServiceJob: Job? = null

    /**
     * With one executor per queue, one normal and one priority download can run at the same time,
     * each executor handling a single file.
     */
    private val normalPool = Executors.newSingleThreadExecutor()

    private val priorityPool = Executors.newSingleThreadExecutor()
    private val adjustPriorityPool = Executors.newSingleThreadExecutor()

    /**
     * The priority file last submitted and its Future, used to cancel it when another file is
     * prioritised. This class sets it but never clears it, so it is null only until the first
     * priority submission.
     */
    @Volatile
    private var curTask: Pair<MediaBean, Future<Boolean>>? = null

    private var adjustFutrue: Future<Boolean>? = null

    /**
     * Reset by doMission; the start point for the average speed figures.
     */
    private var startDownloadTime = System.currentTimeMillis()
    /**
     * Not bindable; clients drive it only through start intents and EventBus.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here is what lets onEvent receive AdjustPriorityEvent.
        EventBus.getDefault().register(this)
        Timber.d("onCreate")
        EventBus.getDefault().post(TranBeginEvent())

    }

    /**
     * Cancels every coroutine first, then closes the check dispatcher, drops the AP connection and
     * the notification, and interrupts running downloads with shutdownNow before stopping the
     * handler thread.
     */
    override fun onDestroy() {
        cancel()
        checkStopContext.close()

        ConnectUtil.disconnectAp(applicationContext)


        val notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notificationManager.cancel(notificationId)
        priorityPool.shutdownNow()
        normalPool.shutdownNow()
        adjustPriorityPool.shutdownNow()
        // Drops pending adjustments so none runs after teardown.
        prioritHandler.removeCallbacksAndMessages(null)
        priorityAdjustThread.quitSafely()

        EventBus.getDefault().unregister(this)
        Timber.d("DownloadMediaFileService onDestroy")
        super.onDestroy()
    }

    /**
     * Records crash-log support and the AP's SSID and IP before launching work, since both
     * download paths and awaitStopSelf read these fields. The crash-log download starts alongside
     * the media mission, and START_NOT_STICKY means a killed service is not restarted without a
     * new intent.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        haveDeviceCrashLog = ApiLevelChecker.isSupported(ConnectState.STATUS_CONNECTED)
        val wifiAPData = BlueDeviceDbHelper.getWifiData()
        if (wifiAPData != null) {
            apSsid = wifiAPData.ssid
            hostIp = wifiAPData.ip
        }
        Timber.d("onStartCommand %s", apSsid)

        launch {
            showForegroundNotification()
            // Checked before withLock so a second start returns at once instead of queueing behind
            // a lock that is not released while the service lives.
            if (mutex.isLocked) {
                //已经上锁
                Timber.d("mutex.isLocked")
                return@launch
            }
            mutex.withLock {
                val doing = getString(R.string.notificationDownloadingPicVideo)
                showForegroundNotification(doing)
                doMission(intent)
                // Keeps the mutex locked until onDestroy cancels the scope; doMission only
                // launches child coroutines and returns at once.
                awaitCancellation()
            }
        }
        downloadDeviceCrashLog()
        Timber.d("START_NOT_STICKY")
        return START_NOT_STICKY
    }

    /**
     * Runs before every stop: promotes size-matched files to Complete, then, with crash-log
     * support, waits at most threeSecond for the crash-log coroutine to send its result; a result
     * or a timeout both lead to stopSelf.
     */
    private suspend fun awaitStopSelf() {
        Timber.d("onDestroy checkFileDownloadSizeComplete")
        checkFileDownloadSizeComplete()
        if (haveDeviceCrashLog)
            supervisorScope {
                withTimeoutOrNull(threeSecond) {
                    crashChannel.receive()
                }
            }
        stopSelf()
    }

    /** 校验已下载文件的大小，大小一致的标记为下载完成*/
    private fun checkFileDownloadSizeComplete() {
        // A bean is promoted only if it is neither Complete nor Wait and its file exists with
        // exactly size bytes; beans in Wait stay as they are even when the file matches. Example:
        // state Downloading, size 2048, file length 2048 gives progress 100 and Complete.
        val shouldModify = totalDownloadList
            ?.filter {
                it.downloadState != MediaBean.Complete &&
                        it.downloadState != MediaBean.Wait &&
                        !it.path.isNullOrEmpty() &&
                        File(it.path).exists() &&
                        File(it.path).length() == it.size
            }?.toList()
        Timber.d("shouldModify before %s", shouldModify)
        shouldModify?.forEach {
            it.downloadProgress = hundred
            it.downloadState = MediaBean.Complete
        }
        if (!shouldModify.isNullOrEmpty()) {
            shouldModify.forEach {
                EventBus.getDefault().post(DownloadMediaProgressEvent(it))
            }
            shouldModify.forEach(DbHelper::saveMedia)
        }
        Timber.d("shouldModify after %s", shouldModify)
    }

    /** 检查下载是否全部完成
     *  普通队列与优先队列都结束后停止服务
     * */
    private fun checkStopService() {
        // A check still waiting in its delay is cancelled, so the stop runs threeSecond after the
        // latest call rather than after the first.
        checkIfStopServiceJob?.cancel()
        checkIfStopServiceJob = launch(checkStopContext) {
            Timber.d("checkStopService checkFileDownloadSizeComplete")
            checkFileDownloadSizeComplete()
            val totalCompleteList =
                totalDownloadList?.filter {
                    it.downloadState == MediaBean.Complete
                }
            //下载完成时候

            val totalSize = totalDownloadList?.size ?: 0
            val successSize = totalCompleteList?.size ?: 0
            // Completion needs every bean Complete and a non-empty list: 5 of 5 records
            // statistics, posts a sticky TranCompleteEvent that later subscribers still receive,
            // and shows the count text, while 4 of 5 goes straight on to the stop test.
            if (successSize == totalSize && totalSize > 0) {
                completeDataPoint(totalSize)
                EventBus.getDefault().postSticky(TranCompleteEvent())
                Timber.d("发送成功完成文件空间下载事件 showFileDownloadCompletedDialog")
                launch {
                    showForegroundNotification(
                        getString(R.string.downloadNumPercent, successSize, totalSize)
                    )
                }
            }
            // The service stops once one queue has ended (1) and the other has also ended or
            // reports -1, a value this class never sets itself. A loop that is still running (0)
            // holds the stop back.
            val con1 = queueState.normalState() == 1 &&
                    (queueState.priorityState() == -1 || queueState.priorityState() == 1)
            val con2 = queueState.priorityState() == 1 &&
                    (queueState.normalState() == -1 || queueState.normalState() == 1)

            if (con1 || con2) {
                delay(threeSecond)
                Timber.d("checkStopService con1 : %s con2 : %s stopSelf", con1, con2)
                awaitStopSelf()
            }
        }
    }

    /**
     * Speed is bytes per millisecond with two decimals, e.g. 50,000,000 bytes over 20,000 ms gives
     * 2500.00; a zero deltaTime yields Infinity or NaN from float division instead of an
     * exception. totalSize() counts every file whatever its state.
     */
    private fun completeDataPoint(totalSize: Int) {
        try {
            val totalBytes = totalSize()//单位为byte
            val deltaTime = System.currentTimeMillis() - startDownloadTime //单位 毫秒
            val speed = String.format(Locale.ENGLISH, "%.2f", (1F * totalBytes / deltaTime))
            Timber.d(
                "本次任务传输平均速度 totalSize %s deltaTime %s speed %s",
                totalBytes,
                deltaTime,
                speed
            )
            StatisticTracker.addProperty("Property_FILES_AMOUNT", totalSize)
                .addProperty("Property_AVG_SPEED", speed)
                .recordEvent("EventKey_SV1_TRANSMISSION_FINISHED")
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
        }
    }

    /**
     * Fire-and-forget request asking the device to delete a file already verified locally; a
     * failure goes to the empty exception handler and is dropped.
     */
    private fun delFinishFile(ip: String, fileId: String) {
        launch {
            api.delFinishFile(ip, fileId)
        }
    }


    /**
     * Runs on the main thread only to hand off: clearing pending messages first collapses a burst
     * of events to the latest one, and the work then runs on the priority handler thread only
     * while still connected to apSsid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdjustPriorityEvent) {
        prioritHandler.removeCallbacksAndMessages(null)
        prioritHandler.post {
            val isConnected = ConnectUtil.isConnectedToSsid(applicationContext, apSsid)
            Timber.d("queue State 是否已经连接到 热点 %s  %s", apSsid, isConnected)
            if (isConnected) {
                doAdjustLogic(event)
            }
        }
    }

    /**
     * Runs on the priority handler thread and ends by running the priority loop on it, which
     * blocks this thread until the loop ends.
     */
    private fun doAdjustLogic(event: AdjustPriorityEvent) {
        val bean = event.bean
        Timber.d("queue State 调整优先级事件 需要调整的是 %s 文件状态 %s", bean.fileName, bean.downloadState)
        // Reached only before any priority file has been submitted. The file must be waiting in
        // the normal queue, neither Complete nor Downloading; when found it moves to the front of
        // the priority list, otherwise the loop runs with the list as it is.
        if (curTask == null) {
            //没有正在执行的优先任务，直接从普通队列移到优先队列
            Timber.d("callableList  准备删除 callableList.size $callableList")
            val inMissionFile =
                callableList.firstOrNull {
                    it.first.fileName == event.bean.fileName &&
                            it.first.downloadState != MediaBean.Complete &&
                            it.first.downloadState != MediaBean.Downloading
                }
            if (inMissionFile != null && callableList.contains(inMissionFile)) {
                callableList.remove(inMissionFile)
            }
            if (inMissionFile != null) {
                priorityCallableList.add(0, inMissionFile)
            }
            Timber.d("queue State 调整优先级 被调整的是 第一种情况 %s", inMissionFile?.first?.fileName)
            doPriorityDownloadMission()
            return
        }
        // A request for the file already in the priority slot, or for a Complete file, changes
        // nothing.
        if (event.bean.fileName != curTask!!.first.fileName && event.bean.downloadState != MediaBean.Complete) {//触发不一样的

            val future = curTask!!.second
            Timber.d(
                "queue State 调整优先级 curTask %s 当前状态 是否完成%s  是否被取消了%s",
                curTask?.first?.fileName, future.isDone, future.isCancelled
            )
            // cancel(true) interrupts the priority thread mid-download; the bean then goes back to
            // Wait unless it already reached Complete, so a later priority run downloads it again.
            if (!(future.isDone || future.isCancelled)) {//在任务中但又都没有结束
                try {
                    Timber.d("queue State 调整优先级 被取消  %s ", curTask?.first?.fileName)
                    future.cancel(true)
                } catch (e: java.lang.Exception) {
                    Timber.d("queue State 调整优先级 取消 动作 异常 %s", e.toStackTraceString())

                    System.out.print(
                        "download onEvent  cancel " + e.toStackTraceString()
                    )
                } finally {
                    if (curTask?.first?.downloadState == MediaBean.Complete) {
                        Timber.d("bean.downloadState before set MediaBean.Wait  future.cancel")
                    }
                    if (curTask?.first?.downloadState != MediaBean.Complete)
                        curTask?.first?.downloadState = MediaBean.Wait

                }

            }

            // The file is looked up in both queues; wherever it is found it moves to index 0 of
            // the priority list, ahead of every other priority entry.
            val inMissionFile =
                callableList.firstOrNull {
                    it.first.fileName == event.bean.fileName && it.first.downloadState != MediaBean.Complete
                }

            val inPriorityMissionFile =
                priorityCallableList.firstOrNull {
                    it.first.fileName == event.bean.fileName && it.first.downloadState != MediaBean.Complete
                }

            if (inMissionFile != null) {
                callableList.remove(inMissionFile)
                priorityCallableList.add(0, inMissionFile)
            }
            if (inPriorityMissionFile != null) {
                priorityCallableList.remove(inPriorityMissionFile)
                priorityCallableList.add(0, inPriorityMissionFile)
            }
            Timber.d(
                "queue State 调整优先级 被调整的是 第二种情况 是否在普通队列被调整 %s 是否在优先队列被调整  %s ",
                inMissionFile?.first?.fileName, inPriorityMissionFile?.first?.fileName
            )

            // A file in neither queue, for instance one the normal queue has already polled, gets
            // a fresh callable at the front of the list.
            if (inMissionFile == null && inPriorityMissionFile == null) {
                priorityCallableList.add(0, Pair(event.bean, provideCallable(event.bean)))
            }

            doPriorityDownloadMission()
        }
    }

    /**
     * Drains the normal queue one file at a time, blocking on each Future so files download in
     * order. A failure while still on apSsid just moves to the next file; a lost connection ends
     * the loop, records the break-up statistics, posts NetDisconnectEvent and starts the stop
     * sequence. Entries moved away by doAdjustLogic are simply never polled here.
     */
    private suspend fun doDownloadMission() {
        queueState.updateNormalState(0)
        var netOff = false
        while (callableList.size > 0 && !netOff) {
            // poll can return null if doAdjustLogic emptied the queue after the size test;
            // continue then re-tests the size.
            val pair = callableList.poll() ?: continue

            Timber.d("循环普通队列 pair  first %s second %s", pair.first, pair.second)
            val uploadingList =
                totalDownloadList?.filter {
                    it.downloadState == MediaBean.Downloading
                }?.map {
                    "${it.fileName}-下载状态${it.downloadState}-进度 ${it.downloadProgress} "
                }?.toMutableList()
            Timber.d("正在下载的 %s %s", uploadingList?.size, uploadingList)

            try {
                normalPool.submit(pair.second).get()
            } catch (e: Exception) {
                //下载被中断的情况设置为等待状态
                if (pair.first.downloadState == MediaBean.Downloading) {
                    pair.first.downloadState = MediaBean.Wait
                    DbHelper.saveMedia(pair.first)
                }
                delay(waitToCheckNet)//等待一下
                val isConnected = ConnectUtil.isConnectedToSsid(applicationContext, apSsid)
                if (!isConnected) {
                    Timber.d("正常队列，网络不可用 %s", apSsid)
                    netOff = true
                    if (pair.first.downloadState != MediaBean.Complete)
                        pair.first.downloadState = MediaBean.Wait
                    failedDataPoint()
                    EventBus.getDefault().post(NetDisconnectEvent(pair.first))
                    launch {
                        awaitStopSelf()
                    }
                }
                Timber.d("Download result doDownloadMission Exception ${e.toStackTraceString()}")
            }
        }
        // Also reached after a network break, so checkStopService sees this queue as ended.
        queueState.updateNormalState(1)
        Timber.d("doDownloadMission checkStopService")
        checkStopService()

    }

    @SuppressLint("BinaryOperationInTimber", "TimberArgCount")
    private fun doMission(intent: Intent) {
        intent.extras?.let { bundle ->
            launch {
                queueState = QueueState()
                lastDownloadedSize = -1
                // The list arrives inside a BinderWrapperBean under the SelectedList key; a
                // missing or differently typed value gives null, which takes the empty branch and
                // stops the service.
                val list =
                    (bundle.getBinder("SelectedList") as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>
                totalDownloadList = list
                startDownloadTime = System.currentTimeMillis()

                if (!list.isNullOrEmpty()) {
                    list?.forEachIndexed { _, bean ->
                        val callable = provideCallable(bean)
                        callableList.add(Pair(bean, callable))
                    }
                    doDownloadMission()
                } else {
                    Timber.d("任务为空 结束服务")
                    awaitStopSelf()
                }
            }
            // Logs every queue each threeSecond until the service scope is cancelled; it has no
            // effect on downloads.
            launch(Dispatchers.IO) {
                while (true) {
                    val priorityTaskList = priorityCallableList.map {
                        "${it.first.fileName}-下载状态${it.first.downloadState}-进度 ${it.first.downloadProgress} "
                    }.toMutableList()
                    val normalTaskList = callableList.map {
                        "${it.first.fileName}-下载状态${it.first.downloadState}-进度 ${it.first.downloadProgress} "
                    }.toMutableList()

                    val totalTaskList = totalDownloadList?.map {
                        "${it.fileName}-下载状态${it.downloadState}-进度 ${it.downloadProgress} "
                    }?.toMutableList()
                    val downloadingTaskList =
                        totalDownloadList
                            ?.filter {
                                it.downloadState == MediaBean.Downloading
                            }?.map {
                                "${it.fileName}-下载状态${it.downloadState}-进度 ${it.downloadProgress} "
                            }?.toMutableList()
                    val curTaskName = curTask?.first?.fileName
                    Timber.w(
                        "queue State 当前优先队列的任务 %s \n 正在下载的 %s %s优先队列 %s %s \n 正常队列 %s %s \n 总的队列 %s %s \n\n\n",
                        curTaskName, downloadingTaskList?.size, downloadingTaskList,
                        priorityTaskList.size, priorityTaskList,
                        normalTaskList.size, normalTaskList,
                        totalTaskList?.size, totalTaskList
                    )
                    delay(threeSecond)
                }
            }
        }
    }

    /** 优先队列*/
    private fun doPriorityDownloadMission() {
        // Runs on the priority handler thread and blocks it for each file. An exception, a
        // cancelled Future included, saves and posts that bean's state, runs a stop check and
        // carries on with the next entry of the snapshot.
        queueState.updatePriorityState(0)
        Timber.d(
            "priorityCallableList size %s 内容 %s",
            priorityCallableList.size, priorityCallableList
        )
        for (pair in priorityCallableList) {
            try {
                if (pair.first.downloadState != MediaBean.Complete) {


                    Timber.d("循环优先队列 pair  first %s second %s", pair.first, pair.second)
                    val uploadingList =
                        totalDownloadList?.filter {
                            it.downloadState == MediaBean.Downloading
                        }?.map {
                            "${it.fileName}-下载状态${it.downloadState}-进度 ${it.downloadProgress} "
                        }?.toMutableList()
                    Timber.d("正在下载的 %s %s", uploadingList?.size, uploadingList)

                    // curTask is set right after submitting, so a later adjustment can cancel this
                    // Future.
                    val submit = priorityPool.submit(pair.second)
                    curTask = Pair(pair.first, submit)
                    submit.get()
                }
            } catch (e: Exception) {
                launch {
                    updateState(pair.first)
                }
                Timber.d("Download result doPriorityDownloadMission Exception ${e.toStackTraceString()}")
                Timber.d("queue State 优先队列被打断 异常 ${e.toStackTraceString().lines().firstOrNull()}")
                Timber.d("优先队列被打断 checkStopService")

                checkStopService()
            }
        }

        // Marks the priority queue ended even after failures; the next adjustment sets it back to
        // 0 when it runs the loop again.
        queueState.updatePriorityState(1)
        Timber.d("doPriorityDownloadMission 正常 checkStopService")
        checkStopService()
    }

    /** 下载崩溃日志 */
    private fun downloadDeviceCrashLog() {
        // Without crash-log support nothing is sent, and awaitStopSelf does not wait on the
        // channel either.
        if (!haveDeviceCrashLog) return
        launch(Dispatchers.IO) {
            // A failure fetching the log info or downloading the file sends false, so
            // awaitStopSelf gets an answer either way; otherwise the Boolean from
            // downloadDeviceLogFile is sent.
            flow {
                emit(api.getDeviceCrashLog(hostIp))
            }.map {
                downloadDeviceLogFile(it)
            }.catch {
                crashChannel.send(false)
            }.collect {
                crashChannel.send(it)
            }
        }

    }

    /**
     * Turns the file copy and the progress handler's callback into one suspend result; the copy
     * runs synchronously on the caller's IO thread inside the suspend block.
     */
    private suspend fun downloadDeviceLogFile(crash: DeviceCrashResponse): Boolean {
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { }

            // Strips one leading slash so the path joins the URL cleanly, e.g. /log/a.zip becomes
            // log/a.zip; a null zipPath gives an empty path.
            val crashPath = (crash.zipPath ?: "").let {
                //去掉开头的“/”
                if (it.startsWith("/")) {
                    it.replaceFirst("/", "", true)
                } else it
            }

            val downloadUrl = DeviceUrls.logFileDownloadUrl(hostIp, crashPath)
            Timber.i("设备崩溃日志 文件 %s", downloadUrl)
            // The local name is the current millis, an underscore and the URL's last segment, e.g.
            // a.zip becomes <millis>_a.zip, so earlier logs are not overwritten.
            val fileName = downloadUrl
                .substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length)

            val localFileName =
                System.currentTimeMillis().toString() + "_" +
                        fileName
            val
                    dir = File(DirConstants.getCrashDir())
            //文件不存在时先创建保存目录
            val des = File(DirConstants.getCrashDir() + File.separator + localFileName)
            // des carries a fresh timestamp, so the crash directory is created whenever it is
            // missing; mkdirs does nothing when it exists.
            if (!des.exists())
                dir.mkdirs()
            Timber.i("设备崩溃日志 文件路径 %s", des.absolutePath)
            val header: MutableMap<String, String> = HashMap()
            header["ConnectTimeout"] = "8"
            header["ReadTimeout"] = "10"
            header["WriteTimeout"] = "10"

            // The log comes on a call of its own, not through FileDownloader's one call slot: the
            // media queue downloads there at the same time, and each of its downloads cancels the
            // one in flight. The progress handler keeps the finished log in the crash cache, which
            // the upload worker reads, and resumes; a failed download resumes with false.
            val saved = runCatching {
                FileServiceFactory.getFileService(10).downloadFile(downloadUrl, header).execute().body()!!
                    .byteStream().use { input -> des.outputStream().use { input.copyTo(it) } }
            }.isSuccess
            // The handler is called once with 100 and the file length as both sizes; the isActive
            // check keeps the continuation from being resumed twice.
            if (saved) DownloadProgressHandler(des, crash, cont)(100, des.length(), des.length())
            else if (cont.isActive) cont.resume(false)
        }
    }

    /**
     * Break-up statistics count Complete beans and take speed from only their bytes, e.g.
     * 6,000,000 bytes in 4,000 ms gives 1500.00; an exception here is swallowed.
     */
    private fun failedDataPoint() {
        try {
            val totalSize = totalDownloadList?.size ?: 0//个数
            val successNum =
                totalDownloadList?.filter { it.downloadState == MediaBean.Complete }?.size ?: 0//个数
            val deltaTime = System.currentTimeMillis() - startDownloadTime //单位 毫秒
            val successBytes = successFileSize() //单位byte
            val speed = String.format(Locale.ENGLISH, "%.2f", (1F * successBytes / deltaTime))
            Timber.d(
                "本次中断后的问题 totalSize %s successNum %s speed %s",
                totalSize, successNum, speed
            )
            StatisticTracker.addProperty("Property_FILES_AMOUNT", totalSize)
                .addProperty("Property_FINISHED_FILES_AMOUNT", successNum)
                .addProperty("Property_AVG_SPEED", speed)
                .recordEvent("EventKey_SV1_TRANSMISSION_BREAKUP")
        } catch (e: Exception) {
            e.toStackTraceString()
        }
    }

    /**
     * Sums the lengths of Complete beans' files; a missing file adds 0 because File.length returns
     * 0, and an exception from one bean is logged and skipped.
     */
    private fun successFileSize(): Long {
        var totalSize = 0L
        totalDownloadList?.forEach {
            if (it.downloadState == MediaBean.Complete) {
                try {
                    totalSize += File(it.path).length()
                } catch (e: Exception) {
                    Timber.e(e.toStackTraceString())
                }
            }

        }
        return totalSize
    }
    /**
     * Like successFileSize but over every bean regardless of state, so partly written files count
     * too.
     */
    private fun totalSize(): Long {
        var totalSize = 0L
        if (!totalDownloadList.isNullOrEmpty()) {

            totalDownloadList!!.forEach {
                try {
                    totalSize += File(it.path).length()
                } catch (e: Exception) {
                    Timber.e(e.toStackTraceString())
                }

            }
        }
        return totalSize
    }

    private fun provideCallable(
        bean: MediaBean,
        needDelete: Boolean = false
    ): Callable<Boolean> {
        return Callable {
            val app = application
            // getExternalFilesDir returns null when that storage is unavailable; the !! then
            // throws inside the callable, which reaches the caller through Future.get.
            val downloadRoot =
                app.getExternalFilesDir("")!!.absolutePath + File.separator + "fileSpace" + File.separator
            val rootDir = File(downloadRoot)
            if (!File(downloadRoot).exists())
                rootDir.mkdirs()
            val subUrl =
                bean.url.let { it.subSequence(it.lastIndexOf('/') + 1, it.length) }
            val destPath = File(downloadRoot + subUrl)
            //本地同名文件，先删除

            if (destPath.exists() && needDelete) {
                System.out.print(
                    destPath.delete()
                )
            }
            // path is set before downloading, so checkFileDownloadSizeComplete can compare the
            // file on disk while it grows.
            bean.path = downloadRoot + subUrl
            if (bean.downloadState == MediaBean.Complete) {
                Timber.d("bean.downloadState before set MediaBean.Wait")
            }
            // Complete beans keep their state; every other bean restarts from Wait.
            if (bean.downloadState != MediaBean.Complete)
                bean.downloadState = MediaBean.Wait
            Timber.d(
                "begin download bean.url %s bean.size %s",
                bean.url,
                bean.size
            )
            var result = true
            if (destPath.exists() && destPath.length() == bean.size) {
                //文件已下载，大小等于应该下载的大小
                Timber.d("文件已下载大小等于 bean.size")
                bean.downloadState = MediaBean.Complete
                bean.downloadProgress = hundred
                whenComplete(destPath, bean)
            } else {
                Timber.d("文件未下载或未下载完成 %s", bean.fileName)
                // Each listener call saves and posts the bean via updateState, except Complete,
                // which first runs the MD5 check in whenComplete.
                result = FileDownloader.download(bean.url, destPath, listener = { status, progress ->
                    bean.downloadState = status
                    bean.downloadProgress = progress
                    if (status == MediaBean.Complete) {
                        whenComplete(destPath, bean)
                    } else {
                        updateState(bean)
                    }
                })

            }
            // Callers ignore this value and react only to exceptions from Future.get.
            result
        }
    }

    private var builder: Notification.Builder? = null
    private var notification: Notification? = null


    /**
     * The foreground notification comes from ServiceNotificationHelper with this text, channelId
     * and notificationId; any exception from it is logged and ignored.
     */
    private fun showForegroundNotification(content: String = "") {
        if (builder == null) {
            builder = Notification.Builder(applicationContext, channelId)
            builder!!.setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources, R.mipmap.app_icon
                )
            )
                .setContentTitle(getString(R.string.notificationTitle))
                .setSmallIcon(R.mipmap.app_icon_round)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
        }

        try {
            ServiceNotificationHelper.startForegroundNotification(
                this,
                content,
                channelId,
                notificationId
            )
        } catch (e: Exception) {
            Timber.e("occur exception")
        }
    }

    /**
     * Blocks the calling thread until the host call returns; runBlocking throws
     * InterruptedException when that thread is interrupted.
     */
    @Throws(InterruptedException::class)
    private fun syncTransStateToHost(progress: String) {
        runBlocking {
            api.syncTransState(hostIp, TransferStateRequest(progress))
        }
    }

    /**文件下载状态改变之后更新数据库*/
    private fun updateState(bean: MediaBean) {
        // Called from download threads on each state change. The save and event happen at once,
        // while the notification is updated in a main-thread job that replaces one not yet run and
        // never shows a lower count: with 10 files it shows 0/10 first, then 3/10 once three are
        // Complete.
        DbHelper.saveMedia(bean)
        EventBus.getDefault().post(DownloadMediaProgressEvent(bean))
        showProgressJob?.cancel()
        showProgressJob = launch(Dispatchers.Main) {
            val completeList: List<MediaBean>? =
                totalDownloadList?.filter { it.downloadState == MediaBean.Complete }
            //完成进度
            val completeProgress = completeList?.size ?: 0
            val allFileNum = totalDownloadList?.size ?: 0
            if (completeProgress > lastDownloadedSize) {
                lastDownloadedSize = completeProgress
                val progressText = getString(
                    R.string.downloadNumPercent, completeProgress, allFileNum
                )
                EventBus.getDefault().post(TranStatistic(completeProgress, allFileNum))
                Timber.w("showProgressJob %s", progressText)
                showForegroundNotification(progressText)
            }
        }


    }


    /**
     * Checks a finished file by MD5: the local digest is upper-cased and compared exactly with
     * bean.md5sum, so a null digest fails. A mismatch marks Error, deletes the file and zeroes
     * progress; a match marks Complete and asks the device, at the host taken from the bean's URL,
     * to delete its copy. Either way updateState saves and publishes the result.
     */
    private fun whenComplete(des: File, bean: MediaBean) {
        val fileMd5 = FileAndDirUtils.computeFileDigest(des, "md5")
            ?.uppercase(Locale.getDefault())

        Timber.d(
            "下载完成校验 fileName %s fileMd5 %s bean.md5sum %s md5 是否一致 %s",
            bean.fileName,
            fileMd5,
            bean.md5sum,
            fileMd5 == bean.md5sum
        )
        if (fileMd5 != bean.md5sum) {
            //该文件md5 计算 不一致，就删掉
            Timber.d("文件 md5 计算 不一致 fileMd5 %s bean %s", fileMd5, bean)
            bean.downloadState = MediaBean.Error
            //md5 计算不同再删除
            try {
                des.delete()
                bean.downloadProgress = 0
            } catch (e: Exception) {
                Timber.e("删除md5不一致的文件失败 原因 %s", e.toStackTraceString())
            }
        } else {
            bean.downloadState = MediaBean.Complete
            val host = Uri.parse(bean.url).host
            if (host != null) {
                delFinishFile(host, bean.id.toString())
            }

        }
        updateState(bean)

    }
}
