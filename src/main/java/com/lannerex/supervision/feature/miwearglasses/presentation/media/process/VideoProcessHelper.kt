/*
 * Adapts the shared processing helper for video jobs. It builds a VideoProcessor bound to the
 * inherited listener and fills a parameter builder with the input directory, output path, token
 * and a fixed delay number. It then turns the processor's single error code into the boolean that
 * resumes the suspended caller.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.algoprocessor.core.processor.ProcessParams
import com.xiaomi.algoprocessor.core.processor.VideoProcessor
import kotlinx.coroutines.CancellableContinuation

class VideoProcessHelper : BaseProcessHelper() {
    private val processName = "processVideo"
    /**
     * Uses the application-wide context and the inherited mProcessorListener, so processor
     * callbacks reach the base helper's listener.
     */
    override fun createBaseProcessor() = VideoProcessor(LibBaseApplication.instance, mProcessorListener)

    override fun createProcessParamsBuilder(inputPath: String, outputPath: String, token: String) =
        ProcessParams.Builder().apply {
            setInputDir(inputPath)
            setOutputPath(outputPath)
            setToken(token)
            // The same DELAY_NUM value of 30 is set on every video job's parameters.
            setDelayNum(DELAY_NUM)
        }

    /**
     * The log tag is the same string as processName.
     */
    override val logTag: String
        get() = processName

    override fun handleProcessResult(
        builder: ProcessParams.Builder,
        task: MediaBean,
        fileDir: String,
        errorCode: Int,
        con: CancellableContinuation<Boolean>
    ) {
        // Only this error code is passed, so the single result decides whether the continuation resumes
        // with success.
        con.resumeSafely(prepareThumbOutput(task, listOf(errorCode)).first, null)
    }

    companion object {
        private const val DELAY_NUM = 30
    }
}
