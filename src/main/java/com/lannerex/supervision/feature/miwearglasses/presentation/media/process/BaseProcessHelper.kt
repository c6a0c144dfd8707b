/*
 * Runs one media item through an external image or video processor and turns its asynchronous
 * listener events into a single Boolean result for a suspending caller. processMedia installs
 * per-task success and failure lambdas in atomic holders, creates and death-links the processor if
 * needed, arms a timeout and submits the parameters built by the subclass. The listener, the
 * binder death recipient, the timeout job and coroutine cancellation all end in notifySucceeded or
 * notifyFailed, which run those lambdas. A per-call AtomicBoolean lets only the first of them
 * settle the call. Failures go to the subclass's handleProcessResult, which is handed the
 * continuation.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.algoprocessor.core.data.ProcessOutput
import com.xiaomi.algoprocessor.core.processor.BaseProcessor
import com.xiaomi.algoprocessor.core.processor.JpegProcessor
import com.xiaomi.algoprocessor.core.processor.ProcessParams
import com.xiaomi.algoprocessor.core.processor.VideoProcessor
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import resources.R
import timber.log.Timber

/**
 * 媒体处理公共 Helper 基类（模板方法模式）
 * 封装算法包 Processor 的完整流程：创建 → 监听 → 提交 → 超时 → 完成/失败 → 释放
 *
 * 子类实现抽象方法：
 *   - logTag：日志前缀
 *   - createBaseProcessor()：创建对应类型的 Processor（JpegProcessor/VideoProcessor）
 *   - createProcessParamsBuilder()：构建处理参数
 *   - handleProcessResult()：处理失败后的业务逻辑
 */
abstract class BaseProcessHelper : AppCoroutineScope() {

    // ---------- 通用成员变量 ----------
    @Volatile
    protected var mProcessor: BaseProcessor? = null

    /**
     * True from submission until a callback, timeout or cancellation settles the task; the death
     * recipient, the timeout job and the cancellation handler read it to decide whether a failure
     * still needs reporting.
     */
    @Volatile
    private var isProcessing = false
    /**
     * At most one pending timeout, because startTimeout cancels the previous job before storing a
     * new one.
     */
    private var mTimeoutJob: Job? = null
    /**
     * Start time of the current run, passed to the end statistic.
     */
    private var processStartTime: Long = 0

    /**
     * Built once and reused; only the sequence-level completed and failed events forward to
     * notifySucceeded and notifyFailed, and the other events only log.
     */
    protected val mProcessorListener by lazy { createProcessorListener() }

    // 线程安全的回调持有者
    private val successCallback = AtomicReference<((String, Int) -> Unit)?>(null)
    /**
     * notifyFailed takes this lambda with getAndSet(null), so one task's failure handling runs at
     * most once even if the timeout, binder death and the listener all report.
     */
    private val failedCallback = AtomicReference<((Int) -> Unit)?>(null)

    /**
     * Lazy so the same recipient instance is linked in createProcessor and unlinked later;
     * unlinkToDeath needs the instance that was linked.
     */
    private val mDeathRecipient by lazy { createDeathRecipient() }

    // ---------- 抽象方法（子类必须实现） ----------

    /** 日志前缀 */
    abstract val logTag: String

    /** 创建对应类型的 Processor（JpegProcessor / VideoProcessor） */
    abstract fun createBaseProcessor(): BaseProcessor

    /** 构建处理参数 Builder，各子类传入各自的参数差异 */
    abstract fun createProcessParamsBuilder(
        inputPath: String,
        outputPath: String,
        identifier: String
    ): ProcessParams.Builder

    /** 处理失败后的业务逻辑（由失败回调触发，传入错误码） */
    abstract fun handleProcessResult(
        builder: ProcessParams.Builder,
        task: MediaBean,
        sourceFolderPath: String,
        errorCode: Int,
        con: CancellableContinuation<Boolean>
    )

    // ---------- 实现 Processor 监听和 DeathRecipient ----------

    private fun createDeathRecipient() = IBinder.DeathRecipient {
        Timber.tag("O95FileSpace").d("$logTag, DeathRecipient -- binderDied")
        // The dead processor is replaced before anything is reported, so the next processMedia
        // call submits to a live instance.
        resetProcessor()
        // Only a run in progress has a caller waiting; a death while idle just rebuilds the
        // processor.
        if (isProcessing) {
            Timber.tag("O95FileSpace").d("$logTag is already processing syncFailedCallbacks")
            // 1001：算法服务断开
            notifyFailed(1001)
        }
    }

    private fun createProcessorListener() = object : BaseProcessor.ProcessorListener {
        override fun onProcessStarted(token: String) {
            Timber.tag("O95FileSpace").d("$logTag, onProcessStarted -- token=$token")
        }

        override fun onProcessCompleted(result: ProcessOutput?, identifier: String?) {
            Timber.tag("O95FileSpace").d("$logTag, onProcessCompleted -- token=$identifier")
        }

        override fun onProcessFailed(token: String, errorCode: Int) {
            Timber.tag("O95FileSpace").d("$logTag, onProcessFailed -- token=$token")
        }

        override fun onProcessSequenceStarted(token: String) {
            Timber.tag("O95FileSpace")
                .d("$logTag, onProcessSequenceStarted -- token=$token")
        }

        override fun onProcessSequenceCompleted(token: String, processedViewCount: Int) {
            Timber.tag("O95FileSpace")
                .d("$logTag, onProcessSequenceCompleted -- token=$token, extraCode=$processedViewCount")
            // The count arrives in the success lambda, which appends it to the file name when it
            // is non-zero.
            notifySucceeded(token, processedViewCount)
        }

        override fun onProcessSequenceFailed(token: String, errorCode: Int) {
            Timber.tag("O95FileSpace")
                .d("$logTag, onProcessSequenceFailed -- token=$token,errorCode:$errorCode")
            // This is the only listener path into failure handling; per-item onProcessFailed only
            // logs.
            notifyFailed(errorCode)
        }

        override fun onProcessSequenceCanceled(token: String) {
            Timber.tag("O95FileSpace")
                .d("$logTag, onProcessSequenceCanceled -- token=$token")
        }
    }

    // ---------- 通用工具方法 ----------

    /**
     * 在调用线程中取消超时（同步取消，不等待协程执行）
     */
    private fun cancelTimeout() {
        Timber.tag("O95FileSpace").d("$logTag cancelTimeout")
        mTimeoutJob?.cancel()
    }

    /** 获取媒体的源文件夹路径（zip 类型去掉 .zip 后缀） */
    private fun buildOutputPath(task: MediaBean): String {
        // For mimeType image/zip and a resolved path /x/a.zip the result is /x/a; other types, or
        // zip paths without the suffix, stay unchanged.
        return buildString {
            append(FileSpaceHelper.getFilePathByUrl(task))
            if (task.mimeType == "image/zip" || task.mimeType == "video/zip") {
                if (endsWith(".zip")) {
                    delete(length - 4, length)
                }
            }
        }
    }

    /** 创建并配置 Processor 实例 */
    private fun createProcessor(): BaseProcessor {
        val processor = createBaseProcessor()
        // The same dump flag also gates error toasts and stops deletions in safeDeleteIfNeeded.
        if (DeviceCodeChecker.isDumpEnabled()) {
            processor.setDump(FileSpaceHelper.getDumpDir())
        }
        processor.enableLog(true)
        // Every processor this class creates reports binder death to mDeathRecipient.
        processor.linkToDeath(mDeathRecipient)
        return processor
    }

    /** 是否为视频类型（video/zip 或 video/folder） */
    private fun isVideoType(task: MediaBean): Boolean {
        return task.mimeType == "video/zip" || task.mimeType == "video/folder"
    }

    /** 重命名媒体文件并更新路径 */
    private fun renameMediaFile(
        task: MediaBean,
        processedViewCodes: List<Int>
    ): Pair<Boolean, String> {
        val inputPath = task.path
        val outputPath = FileSpaceHelper.appendErrorCodesToName(inputPath, processedViewCodes)
        Timber.tag("O95FileSpace")
            .d("$logTag rename Media File outputPath:$outputPath,inputPath:$inputPath,identifier=${task.identifier}")

        // Videos try a rename first and fall back to a copy; images are always copied, so the
        // original file stays in place.
        val success = if (isVideoType(task)) {
            FileSpaceHelper.renameFile(inputPath, outputPath) ||
                FileSpaceHelper.copyFile(File(inputPath), File(outputPath))
        } else {
            FileSpaceHelper.copyFile(File(inputPath), File(outputPath))
        }

        // The bean's path changes only if the rename or copy succeeded.
        updateMediaPath(task, outputPath, success)
        return success to outputPath
    }

    /** 上报：处理开始 */
    private fun reportProcessStatistic() {
        try {
            processStartTime = System.currentTimeMillis()
            // The processor type decides whether the begin event is reported as video.
            O95Statistic.reportMediaOptimizationBegin(mProcessor is VideoProcessor)
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").d("reportProcessStatistic error: ${e.toStackTraceString()}")
        }
    }

    /** 上报：处理结束 */
    private fun reportProcessEndStatistic(isSuccess: Boolean, errorCode: String = "") {
        try {
            O95Statistic.reportMediaOptimizationEnd(isSuccess, errorCode, processStartTime)
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").d("reportProcessStatistic error: ${e.toStackTraceString()}")
        }
    }

    /** 重置 Processor（Binder 死时调用） */
    private fun resetProcessor() {
        // The old instance is unlinked first, then a replacement is built and linked.
        mProcessor?.unlinkToDeath(mDeathRecipient)
        mProcessor = createProcessor()
        Timber.tag("O95FileSpace").d("$logTag, mProcessor has been reset.")
    }

    /** 启动超时定时器 */
    private fun startTimeout(task: MediaBean) {
        cancelTimeout()
        // Videos get 3000 ms per unit of task.duration, so duration 20 gives 60000 ms; images get
        // a fixed 30000 ms. A duration of 0 makes the video timer expire at once.
        val duration = if (isVideoType(task)) {
            3000L * task.duration
        } else {
            30000L
        }
        Timber.tag("O95FileSpace")
            .d("$logTag startTimeout duration:$duration,identifier=${task.identifier}")
        // Runs in this helper's own scope, not the caller's coroutine, so only cancelTimeout or
        // the scope stops it.
        mTimeoutJob = launch {
            delay(duration)
            Timber.tag("O95FileSpace")
                .w("$logTag onProcessTimeout duration:$duration,processing:${isProcessing},identifier=${task.identifier}")
            // A settled task has cleared isProcessing, so an expired timer then does nothing.
            if (isProcessing) {
                cancelProcess(task.fileName)
                // 1000：处理超时
                notifyFailed(1000)
            }
        }
    }

    /** 显示算法错误 Toast */
    private fun showErrorToast(errorCode: Int) {
        // Toasts appear only in dump mode; otherwise the code is only logged and reported.
        if (DeviceCodeChecker.isDumpEnabled()) {
            val msg =
                LibBaseApplication.instance.getString(R.string.libs_toast_tip_algo_go_wrong, errorCode)
            LibBaseApplication.instance.launchToast(msg)
        }
    }

    /**
     * 准备缩略图/视频缓存输出路径并更新 MediaBean
     * 返回 Pair(是否成功, 输出路径)
     */
    protected fun prepareThumbOutput(
        task: MediaBean,
        errorCodes: List<Int>
    ): Pair<Boolean, String> {
        Timber.tag("O95FileSpace")
            .d("$logTag failed copy thumb file,identifier=${task.identifier}")
        // Videos start from the temp file and images from the local thumbnail.
        val inputPath = if (isVideoType(task)) task.vidoTempPath else task.thumbnaiLocalPath

        if (isVideoType(task)) {
            // The current video path is removed unless it is the temp file itself, which is the
            // input here.
            if (!TextUtils.equals(task.path, task.vidoTempPath)) {
                Timber.tag("O95FileSpace")
                    .d("$logTag 清理一下 path:${task.path} 对应的文件,identifier=${task.identifier}")
                FileSpaceHelper.removeFileOrDir(task.path)
            }
        }

        val pathC = if (isVideoType(task)) task.vidoTempPath else task.path
        // The new name comes from the temp path for videos and from the current path for images,
        // with errorCodes added by FileSpaceHelper.
        val outputPath = FileSpaceHelper.appendErrorCodesToName(pathC, errorCodes)
        Timber.tag("O95FileSpace")
            .d("$logTag outputPath:$outputPath,inputPath:$inputPath,identifier=${task.identifier}")

        val success = if (isVideoType(task)) {
            FileSpaceHelper.renameFile(inputPath, outputPath) ||
                FileSpaceHelper.copyFile(File(inputPath), File(outputPath))
        } else {
            FileSpaceHelper.copyFile(File(inputPath), File(outputPath))
        }

        updateMediaPath(task, outputPath, success)
        return success to outputPath
    }

    // ---------- 导出方法 ----------

    /** 取消正在进行的处理 */
    open fun cancelProcess(token: String) {
        Timber.tag("O95FileSpace")
            .d("$logTag onProcessTimeOut cancel process,identifier=${token}")
        // isSuccess is null when no processor exists.
        val isSuccess = mProcessor?.cancel(token)
        Timber.tag("O95FileSpace")
            .d("$logTag onProcessTimeOut cancel is success:${isSuccess},identifier=${token}")
    }

    /**
     * 处理媒体（图片或视频）的核心模板方法
     * 完整流程：创建 → 监听 → 提交 → 超时 → 完成/失败 → 释放
     */
    suspend fun processMedia(task: MediaBean): Boolean = suspendCancellableCoroutine { con ->
        // 协程被取消时的处理
        con.invokeOnCancellation {
            Timber.tag("O95FileSpace")
                .i("$logTag invokeOnCancellation,processing:${isProcessing}")
            if (isProcessing) {
                // The caller is gone: the processor is stopped and the end reported, but no failure
                // handling runs for the cancelled continuation.
                failedCallback.set(null)
                cancelTimeout()
                isProcessing = false
                cancelProcess(task.fileName)
                notifyFailed(1002)
            }
        }

        // Whichever of the success, failure or exception paths flips this first settles the call;
        // later ones are ignored.
        val hasResumed = AtomicBoolean(false)
        runCatching {
            isProcessing = true

            // This folder is the processor input and is deleted after success, while task.path is
            // passed as the output location.
            val sourceFolderPath = buildOutputPath(task)
            val path = task.path
            // Stale output at task.path is cleared unless it is the video temp file, which
            // prepareThumbOutput later reads for videos.
            if (!TextUtils.equals(path, task.vidoTempPath)) {
                FileSpaceHelper.removeFileOrDir(path)
            }

            val builder = createProcessParamsBuilder(sourceFolderPath, path, task.fileName)

            // Success is matched by token, because the listener is shared: only an event carrying
            // this task's fileName resumes the call.
            successCallback.set { token, processedViewCount ->
                if (TextUtils.equals(task.fileName, token) &&
                    hasResumed.compareAndSet(false, true)
                ) {
                    Timber.tag("O95FileSpace").d(
                        "successCallback task.path: ${task.path}, exists: ${File(task.path).exists()}"
                    )
                    cancelTimeout()
                    safeDeleteIfNeeded(sourceFolderPath)
                    // A count of 0 leaves the file name unchanged; any other value is appended
                    // through renameMediaFile.
                    if (processedViewCount != 0) {
                        renameMediaFile(task, listOf(processedViewCount))
                    }
                    isProcessing = false
                    con.resumeSafely(true, null)
                }
            }

            failedCallback.set { errorCode ->
                if (hasResumed.compareAndSet(false, true)) {
                    cancelTimeout()
                    // Error code 23 also posts a net-disconnect event for the task before the
                    // usual failure handling.
                    if (errorCode == 23) {
                        EventBus.getDefault()
                            .post(O95NetDisconnectEvent(task, 1))
                        Timber.tag("O95FileSpace")
                            .d("O95NetDisconnectEvent POSTED \n reason : TRANSFER_TYPE_OUT_OF_MEMORY")
                    }
                    isProcessing = false
                    // This lambda never resumes con itself; resuming is left to
                    // handleProcessResult.
                    handleProcessResult(builder, task, sourceFolderPath, errorCode, con)
                }
            }

            // 创建并提交处理任务
            if (mProcessor == null) {
                // The processor is kept across tasks until release or a binder death replaces it.
                mProcessor = createProcessor()
            }
            // The timer is armed before submitting, so it also covers time spent in the process
            // call.
            startTimeout(task)
            reportProcessStatistic()
            // Only the two known processor types are submitted; any other type yields 1004 and
            // fails at once.
            val processStartedCode = when (val processor = mProcessor) {
                is JpegProcessor -> processor.process(builder.build())
                is VideoProcessor -> processor.process(builder.build())
                else -> 1004
            }
            Timber.tag("O95FileSpace")
                .d("$logTag processStartedCode: $processStartedCode,identifier=${task.identifier}")
            // A non-zero start code runs the failure lambda synchronously on this thread.
            if (processStartedCode != 0) {
                notifyFailed(processStartedCode)
            }
        }.onFailure { error ->
            Timber.tag("O95FileSpace")
                .e("$logTag identifier=${task.identifier},error=$error")
            // RemoteException maps to 1001, the same code used on binder death; any other error
            // maps to 1002.
            when (error) {
                is RemoteException -> {
                    notifyFailed(1001)
                }

                else -> {
                    notifyFailed(1002)
                }
            }
            // Resumes with false only if notifyFailed has not already settled the call.
            if (hasResumed.compareAndSet(false, true)) {
                cancelTimeout()
                isProcessing = false
                con.resumeSafely(false, null)
            }
        }
    }

    /** 释放所有资源 */
    fun release() {
        // With both callbacks cleared, events arriving after release reach no task lambda.
        cancelTimeout()
        mProcessor?.unlinkToDeath(mDeathRecipient)
        mProcessor = null
        successCallback.set(null)
        failedCallback.set(null)
    }

    // ---------- 子类可复用的公共方法 ----------

    /** 非 dump 模式下删除文件/目录 */
    protected fun safeDeleteIfNeeded(filePath: String, sourcePath: String = "") {
        // In dump mode the files are kept on disk.
        if (!DeviceCodeChecker.isDumpEnabled()) {
            FileSpaceHelper.removeFileOrDir(filePath, sourcePath)
        }
    }

    /** 通知处理失败 */
    protected fun notifyFailed(errorCode: Int) {
        Timber.tag("O95FileSpace").d("$logTag,syncFailedCallbacks,errorCode:$errorCode")
        // The toast and the end statistic run even when no failure lambda is installed, for
        // example after cancellation or a repeated report.
        showErrorToast(errorCode)
        failedCallback.getAndSet(null)?.invoke(errorCode)
        reportProcessEndStatistic(false, "$errorCode")
    }

    /** 通知处理成功 */
    protected fun notifySucceeded(token: String, errorCode: Int) {
        Timber.tag("O95FileSpace").d("$logTag,syncSuccessCallbacks")
        // Uses get rather than getAndSet, so the lambda stays installed; its token check and
        // hasResumed stop repeats.
        successCallback.get()?.invoke(token, errorCode)
        reportProcessEndStatistic(true)
    }

    /**
     * 成功时更新 MediaBean 的 path；视频类型同时更新 vidoTempPath，保存并发送进度事件
     */
    protected fun updateMediaPath(
        task: MediaBean,
        path: String,
        success: Boolean
    ) {
        if (success) {
            Timber.tag("O95FileSpace")
                .d("$logTag updateMediaPath:$path, identifier=${task.identifier}")
            task.path = path
            if (isVideoType(task)) {
                task.vidoTempPath = path
                // Only video beans are saved and broadcast here; for images only the path field in
                // memory changes.
                DbHelper.saveDownloadProgressO95(task)
                EventBus.getDefault().post(
                    O95DownloadProgressEvent(
                        task.downloadProgress,
                        task.downloadState,
                        task.identifier,
                        task.path,
                        task.thumbnaiLocalPath,
                        task.vidoTempPath,
                        task.processState,
                        task.contentUri,
                        task.hasRevised
                    )
                )
            }
        }
    }
}
