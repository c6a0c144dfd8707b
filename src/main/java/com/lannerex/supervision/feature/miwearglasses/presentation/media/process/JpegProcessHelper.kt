/*
 * Supplies the JPEG-specific parts of BaseProcessHelper: it builds a JpegProcessor tied to the
 * shared listener and fills ProcessParams with paths, token and watermark settings. When
 * processing fails, it recovers on Dispatchers.Default. Recovery first tries to render a default
 * image within five seconds, then deletes the working directory. It falls back to a thumbnail
 * output only if the default image failed. The suspended caller is resumed on the main thread with
 * the combined result, and only if its continuation is still open.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.algoprocessor.core.processor.JpegProcessor
import com.xiaomi.algoprocessor.core.processor.ProcessParams
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * watermarkEnabled is evaluated once, when the helper is constructed, so every image this instance
 * processes uses that same setting.
 */
class JpegProcessHelper(
    private val watermarkEnabled: Boolean = DeviceCodeChecker.isWatermarkEnabled()
) : BaseProcessHelper() {

    companion object {
        private const val TIMEOUT_MS = 5000L
    }

    override val logTag: String = "processImage"

    override fun createBaseProcessor(): JpegProcessor {
        return JpegProcessor(
            LibBaseApplication.instance,
            mProcessorListener
        )
    }

    override fun createProcessParamsBuilder(
        inputPath: String,
        outputPath: String,
        token: String
    ): ProcessParams.Builder {
        return ProcessParams.Builder().apply {
            setInputDir(inputPath)
            setOutputPath(outputPath)
            setToken(token)
            setWatermarkType(if (watermarkEnabled) 1 else 0)
            setOutputImageType(0)
            // The replacement hits every "IMG_" in the whole path, directories included. For
            // example, /x/IMG_01.jpg becomes /x/IMG_Unrevised_01.jpg.
            setUnrevisedPath(outputPath.replace("IMG_", "IMG_Unrevised_"))
        }
    }

    override fun handleProcessResult(
        builder: ProcessParams.Builder,
        task: MediaBean,
        fileDir: String,
        errorCode: Int,
        con: CancellableContinuation<Boolean>
    ) {
        Timber.tag("O95FileSpace").d("processImage handleProcessFailure")
        // The new scope carries the continuation's Job, so cancelling the waiting caller also
        // cancels this launched recovery.
        CoroutineScope(con.context + Dispatchers.Default).launch {
            try {
                // Try a default image first, then fall back to the thumbnail output.
                val genResult = withTimeoutOrNull(TIMEOUT_MS) {
                    // runInterruptible lets the timeout interrupt the blocking genDefaultImage
                    // call. A timeout returns null, which is counted as false.
                    runInterruptible { generateDefaultImage(task, builder, errorCode) }
                } ?: false
                ensureActive()
                safeDeleteIfNeeded(fileDir)
                val thumbResult = if (!genResult) {
                    // Code 1003 is passed alongside the original error code. Only the first
                    // element of the returned pair, the success flag, is kept.
                    prepareThumbOutput(task, listOf(errorCode, 1003)).first
                } else false
                ensureActive()
                val finalSuccess = genResult || thumbResult
                withContext(Dispatchers.Main) {
                    // Prevents resuming a continuation that was already cancelled or resumed
                    // elsewhere.
                    if (!con.isCancelled && !con.isCompleted) {
                        if (finalSuccess) con.resumeSafely(true, null)
                        else con.resumeSafely(false, null)
                    } else {
                        Timber.tag("O95FileSpace").w("Continuation already cancelled or completed")
                    }
                }
            } catch (e: CancellationException) {
                // On cancellation the continuation is left untouched and only the working
                // directory is removed. This catch must stay ahead of the Exception catch, which
                // would otherwise also take cancellations.
                Timber.tag("O95FileSpace").d("Recovery process cancelled: " + e.message)
                safeDeleteIfNeeded(fileDir)
            } catch (e: Exception) {
                Timber.tag("O95FileSpace").e("Recovery process failed: " + e.message)
                safeDeleteIfNeeded(fileDir)
                withContext(Dispatchers.Main) {
                    if (!con.isCancelled && !con.isCompleted) {
                        con.resumeSafely(false, null)
                    }
                }
            }
        }
    }

    private fun generateDefaultImage(
        bean: MediaBean,
        builder: ProcessParams.Builder,
        errorCode: Int
    ): Boolean {
        Timber.tag("O95FileSpace")
            .d("processImage start genDefaultImage,identifier=" + bean.identifier)
        try {
            // The error code is appended to the media's own file name. That path replaces the
            // builder's output, so the default image is written there.
            val errorCodedPath = FileSpaceHelper.appendErrorCodesToName(bean.path, listOf(errorCode))
            builder.setOutputPath(errorCodedPath)
            // If mProcessor is not a JpegProcessor, the result is false and genDefaultImage is
            // never called.
            val genDefaultImage = (mProcessor as? JpegProcessor)?.genDefaultImage(builder.build()) ?: false
            Timber.tag("O95FileSpace")
                .d("processImage genDefaultImage:$genDefaultImage,identifier=" + bean.identifier)
            updateMediaPath(bean, errorCodedPath, genDefaultImage)
            return genDefaultImage
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").d("genDefaultImage--error" + e.toStackTraceString())
            return false
        }
    }
}
