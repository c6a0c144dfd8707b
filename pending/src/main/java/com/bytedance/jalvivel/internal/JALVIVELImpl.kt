package com.bytedance.jalvivel.internal

import app.ila.MomentFinishListener
import app.ila.ScanFinishCallback
import app.ila.ScanProgressHandler
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.AssetVector
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.MomentConfigVector
import com.bytedance.jalvivel.jni.MomentVector
import com.bytedance.jalvivel.jni.ScanBeautifyDelegate
import com.bytedance.jalvivel.jni.ScanResult
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringVector
import java.io.File

object JALVIVELImpl {

    /**
     * OneClickFinish 执行后会将 holder 中 progressHandler 和 this 进行 release
     */
    private class ScanDelegate(
        private val progressHandler: ScanProgressHandler,
        private val onFinish: (Int, String?, StringIntMap?) -> Unit
    ) : ScanBeautifyDelegate() {

        override fun OneClickFinish(
            status: Int,
            retReasonString: String?,
            uriString: StringIntMap?
        ) {
            this.onFinish(
                status,
                retReasonString, uriString
            )
            // Release follows onFinish, so the references stay held while the caller's callback
            // runs.
            ReferenceHolder.release(progressHandler, this)
        }

        /**
         * Progress may arrive many times before OneClickFinish, so nothing is released here.
         */
        override fun OneClickProgress(
            currentStage: Int,
            curInputPieceNumber: Int,
            curInputPieceTotal: Int,
            targetFile: Asset?,
            algResult: ScanResult?,
            reasonableDeleteFlag: Boolean,
            isFiltered: Boolean
        ) {
            progressHandler.handleProgress(
                currentStage,
                curInputPieceNumber,
                curInputPieceTotal,
                targetFile,
                algResult,
                reasonableDeleteFlag,
                isFiltered
            )
        }
    }

    /**
     * onScanFinished 执行后会将 holder 中的 progressHandler、finishCallback 和 this 进行 release
     */
    private class StringResultCallback(
        private val finishCallback: ScanFinishCallback,
        private val progressHandler: ScanProgressHandler
    ) : ScanFinishCallback() {
        override fun onScanFinished(
            status: Int,
            result: StringVector,
            failed: StringIntMap
        ) {
            finishCallback.onScanFinished(status, result, failed)
            // finishCallback is released with this wrapper, only after it has been called.
            ReferenceHolder.release(progressHandler, finishCallback, this)
        }
    }

    /**
     * 执行聚合识别，当 isFinish 回调为 true 时会将 progress、finish、multiStatusCallback 进行 release
     */
    private fun aggregateBody(
        assets: AssetVector,
        spiteRangeSize: Int,
        strategies: MomentConfigVector,
        progress: ScanProgressHandler,
        finish: MomentFinishListener,
        refresh: Boolean
    ) {
        // handleFinish may fire several times; only the call with isFinish true releases progress,
        // finish and this wrapper.
        val multiStatusCallback = object : MomentFinishListener() {
            override fun handleFinish(status: Int, isFinish: Boolean, vector: MomentVector?) {
                finish.handleFinish(status, isFinish, vector)
                if (isFinish) {
                    ReferenceHolder.release(progress, finish, this)
                }
            }
        }

        // checkNotNull throws IllegalStateException when scan is null, before anything is
        // retained.
        checkNotNull(scan).BeginScan()
        // Retain before AggregateMoment so a finish delivered during that call always follows its
        // retain.
        ReferenceHolder.retain(progress, finish, multiStatusCallback)
        checkNotNull(scan).AggregateMoment(
            assets,
            spiteRangeSize,
            strategies,
            progress,
            multiStatusCallback,
            refresh
        )
    }

    private fun beginScanBody() {
        checkNotNull(scan).BeginScan()
    }

    private fun downloadModelsBody() {
        checkNotNull(scan).DownloadModels()
    }

    private fun removeOldDBFileBody() {
        // Any failure is only logged, so callers never see an exception from here.
        try {
            // Only this path's parent directory is used; a file named foo is never opened.
            val dbPath = context.getDatabasePath("foo")
            val parent = dbPath.parentFile?.canonicalPath + File.separator
            val deletePath = "${parent}scan.db"
            File(deletePath).let { file ->
                if (file.exists()) {
                    // delete returns false on failure; the result is only logged.
                    val res = file.delete()
                    // With no loggerDelegate, nothing is logged.
                    loggerDelegate?.Log(
                        LogSeverity.kLogInfo.swigValue(),
                        "JALVIVEL", "delete db file status: $res, path: ${file.absolutePath}"
                    )
                } else {
                    loggerDelegate?.Log(
                        LogSeverity.kLogWarn.swigValue(),
                        "JALVIVEL", "path: ${file.absolutePath} not exists"
                    )
                }
            }
        } catch (e: Throwable) {
            loggerDelegate?.Log(
                LogSeverity.kLogError.swigValue(),
                "JALVIVEL",
                "removeOldDBFile failed!!!, message: ${e.message}"
            )
        }
    }
}
