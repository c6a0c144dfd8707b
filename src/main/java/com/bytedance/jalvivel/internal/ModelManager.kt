/*
 * Tracks which downloadable models are present on disk, starts their download and reports whether
 * the set is complete. downloadModels runs on an IO coroutine and sets the downloading flag. It
 * then either hands off to the optional delegate or fetches through DownloadableModelSupport via
 * ModelFetchListener. On completion, loadLocalModelInfos rebuilds modelInfoMap from resolved
 * resource paths, and onSuccess or onCancel runs VerifyIntegrity and reports the code through
 * onError, which logs a tea event and forwards to the listener. The native-facing overrides prefer
 * the delegate's answer whenever one is supplied.
 */
package com.bytedance.jalvivel.internal

import android.net.Uri
import app.ila.JalviVel
import app.ila.ModelDownloader
import app.ila.TaskCallback
import com.bytedance.jalvivel.jni.JALVIVELError
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.ModelDelegate
import com.bytedance.jalvivel.jni.ModelNameInfoVector
import com.bytedance.jalvivel.jni.ModelVector
import com.bytedance.jalvivel.jni.StringVector
import com.bytedance.jalvivel.jni.TeaEventName
import com.ss.android.ugc.effectmanager.DownloadableModelSupport
import com.ss.android.ugc.effectmanager.DownloadableModelSupportResourceFinder
import com.ss.android.ugc.effectmanager.algorithm.FetchResourcesListener
import com.ss.android.ugc.effectmanager.model.LocalModelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/**
 * 模型管理
 */
class ModelManager(
    private val delegate: ModelDownloader? = null,
    private val listener: ModelCallbackProxy? = null
) : ModelDelegate(), ModelDownloader, TaskCallback {
    companion object {
        const val TAG = "ILA-ModelManager"
    }

    /**
     * Always replaced with a whole new map rather than mutated, so a reader on another thread sees
     * either the old or the new snapshot; written by loadLocalModelInfos and getModelCount.
     */
    @Volatile
    private var modelInfoMap: Map<String, LocalModelInfo> = mapOf()
    @Volatile
    private var downloading: Boolean = false
    /**
     * Caches a successful integrity check; cleared at the start of every downloadModels call.
     */
    @Volatile
    private var integrityVerified: Boolean = false
    @Volatile
    private var downloadStartTime: Long = 0L

    /**
     * Turns a raw int code back into the enum; any value outside these four, such as one from a
     * delegate, is reported as kILAModelDownloadFailure.
     */
    private fun toIlaError(code: Int) = when (code) {
        JALVIVELError.kILASucc.swigValue() -> JALVIVELError.kILASucc
        JALVIVELError.kILAModelInvalidate.swigValue() -> JALVIVELError.kILAModelInvalidate
        JALVIVELError.kILAModelDownloading.swigValue() -> JALVIVELError.kILAModelDownloading
        JALVIVELError.kILAModelDownloadFailure.swigValue() -> JALVIVELError.kILAModelDownloadFailure
        else -> JALVIVELError.kILAModelDownloadFailure
    }

    private fun loadLocalModelInfos(modelNames: List<String>): Boolean {
        return if (DownloadableModelSupport.isInitialized()) {
            val modelNamePathMap = modelNames.map {
                // A lookup that throws, or a URI without a path, leaves the model with an empty
                // path instead of aborting the whole list.
                val modelPath = try {
                    val uri =
                        DownloadableModelSupportResourceFinder.findResourceUri(
                            null,
                            it
                        )
                    val path = Uri.parse(uri).path
                    path
                } catch (e: Throwable) {
                    ""
                }.orEmpty()

                it to modelPath
            }.toMap()

            // Every requested name gets an entry whatever its path, so res is true whenever
            // modelNames is non-empty; entries whose files are absent are pruned later by
            // getModelCount.
            modelInfoMap = modelNamePathMap.mapValues {
                LocalModelInfo.fromFile(it.value)
            }
            val res = modelInfoMap.isNotEmpty()
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "check modelNameLocalModelInfoMap.isNotEmpty = $res"
            )
            return res
        } else {
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogWarn.swigValue(),
                TAG,
                "DownloadableModelSupport not inited!"
            )
            false
        }
    }

    private fun downloadModelList(
        modelNames: List<String>,
        onCompleteCallback: (() -> Unit)?,
        onFailedCallback: (() -> Unit)?
    ) {
        try {
            DownloadableModelSupport.getInstance()
                .fetchResourcesWithModelNames(
                    0,
                    modelNames.toTypedArray(),
                    ModelFetchListener(onFailedCallback, onCompleteCallback)
                )
        } catch (e: Exception) {
            e.printStackTrace()
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogError.swigValue(),
                TAG,
                "download model list failed!!!"
            )
            // On a synchronous failure the caller's failure lambda runs immediately on the same IO
            // coroutine.
            onFailedCallback?.let { it() }
        }
    }

    /**
     * @return new_models中存在同名但底层MD5计算却不相等的模型的模型名列表
     */
    override fun JudgeUpdateAlgorithm(
        old_models: ModelVector,
        new_models: ModelVector
    ): StringVector {
        // A supplied delegate fully replaces the local MD5 comparison.
        return delegate?.diffModels(old_models, new_models) ?: diffModels(old_models, new_models)
    }


    /**
     * @return 模型及模型文件地址列表
     */
    override fun ModelInfos(): ModelVector {
        return delegate?.getModels() ?: getModels()
    }

    /**
     * 下载模型
     * @param model_names 模型名列表
     */
    override fun PreloadModels(model_path: String?, model_names: ModelNameInfoVector?) {
        // A null model_names throws here. Both completion callbacks are null, so results reach the
        // caller only through listener.
        downloadModels(stringOrEmpty(model_path), model_names!!, null, null)
    }

    /**
     * 验证模型完整性
     * @return 若当前仍有某个模型下载失败或只部分下载，返回kILAModelDownloadFailure
     * 或kILAModelInvalidate，若有模型正在下载中，则返回kILAModelDownloading，
     * 若所有模型已下载完整则返回kILASucc
     */
    override fun VerifyIntegrity(): Int {
        // Checked before the cache so that a check made during a download reports
        // kILAModelDownloading.
        if (downloading) return JALVIVELError.kILAModelDownloading.swigValue()
        if(integrityVerified) return JALVIVELError.kILASucc.swigValue()

        // Only kILASucc is cached, so failed or invalid results are recomputed on every call.
        return (delegate?.getModelCount() ?: getModelCount()).apply {
            if (this == JALVIVELError.kILASucc.swigValue()) {
                integrityVerified = true
            }
        }
    }


    override fun onSuccess() {
        JALVIVELImpl.loggerDelegate?.onResult(
            LogSeverity.kLogInfo.swigValue(),
            TAG,
            "onModelDownloadComplete"
        )
        // Any exception from stopping the album scanner is swallowed so that the listener and
        // integrity report still run.
        try {
            JalviVel.getAlbumScanner().stop()
        } catch (e: Throwable) {
        }
        listener?.onSuccess()

        // onError serves as the single result reporter, so a completed download whose files all
        // exist is reported with kILASucc.
        onError(toIlaError(VerifyIntegrity()))
    }

    override fun onCancel() {
        JALVIVELImpl.loggerDelegate?.onResult(
            LogSeverity.kLogError.swigValue(),
            TAG,
            "onModelDownloadFail"
        )
        listener?.onCancel()

        onError(toIlaError(VerifyIntegrity()))
    }

    override fun onError(code: JALVIVELError) {
        // cost is milliseconds since the most recent downloadModels call began.
        JALVIVELImpl.sendTeaEvent(
            TeaEventName.getIla_download_model(), JSONObject()
                .put("code", code.swigValue())
                .put("cost", System.currentTimeMillis() - downloadStartTime)
        )
        listener?.onError(code)
    }

    /**
     * @param[newModels] 客户端缓存的模型列表
     */
    override fun diffModels(
        oldModels: ModelVector,
        newModels: ModelVector
    ): StringVector {

        val ret = StringVector()
        // For duplicate names in newModels, the last MD5 wins.
        val newVersionMap = newModels.associate {
            it.model_name_ to it.md5_
        }

        oldModels.forEach {
            // Names present in only one list are ignored; for example, old {a:1, b:2} against new
            // {a:1, b:3, c:4} yields [b].
            if (newVersionMap.contains(it.model_name_) && newVersionMap[it.model_name_] != it.md5_) {
                ret.add(it.model_name_)
            }
        }
        JALVIVELImpl.loggerDelegate?.Log(
            LogSeverity.kLogDebug.swigValue(), "judgeUpdateAlgorithm", "$ret"
        )
        return ret
    }

    override fun getModelCount(): Int {
        var exist = true
        // Works on a copy, drops every entry whose file no longer exists, then publishes the
        // pruned map.
        val newInfos =
            modelInfoMap.toMutableMap().apply {
                entries.iterator().run {
                    while (hasNext()) {
                        val path = this.next().value.uri.path
                        val file = File(if (path != null) stringOrEmpty(path) else "")
                        if (!file.exists()) {
                            remove()
                            exist = false
                        }
                    }
                }
            }.also {
                modelInfoMap = it
            }

        // Precedence is downloading, then any missing file, then an empty map. An empty map that
        // had nothing removed therefore gives kILAModelDownloadFailure, not kILAModelInvalidate.
        return when {
            downloading -> JALVIVELError.kILAModelDownloading.swigValue()
            !exist -> JALVIVELError.kILAModelInvalidate.swigValue()
            newInfos.isEmpty() -> JALVIVELError.kILAModelDownloadFailure.swigValue()
            else -> JALVIVELError.kILASucc.swigValue()
        }
    }

    override fun getModels(): ModelVector {
        return ModelVector(modelInfoMap.toModelList())
    }

    override fun downloadModels(
        modelPath: String,
        model_names: ModelNameInfoVector,
        onCompleteCallback: (() -> Unit)?,
        onFailedCallback: (() -> Unit)?
    ) {
        // Returns at once; the work runs in GlobalScope, so it is not cancelled with any caller's
        // lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            downloadStartTime = System.currentTimeMillis()
            integrityVerified = false

            val names = model_names.toList().map {
                it.model_name_
            }
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogInfo.swigValue(), TAG,
                "downloadModels, model_names=${names}, model_path=${modelPath}"
            )

            // The flag is cleared before onCancel so that the VerifyIntegrity call inside it does
            // a real check instead of returning kILAModelDownloading.
            val onFailedCallback_: () -> Unit = {
                downloading = false
                onCancel()
                onFailedCallback?.invoke()
            }
            // Local infos are reloaded before the flag is cleared, so the verification in
            // onSuccess sees the freshly resolved paths.
            val onCompleteCallback_: () -> Unit = {
                loadLocalModelInfos(names)
                downloading = false
                onSuccess()
                onCompleteCallback?.invoke()
            }
            // Set only after the wrappers exist and just before dispatch; only those wrappers
            // clear it again.
            downloading = true

            if (delegate == null) {
                downloadModelList(names, onCompleteCallback_, onFailedCallback_)
            } else {
                delegate.downloadModels(
                    modelPath, model_names, onCompleteCallback_, onFailedCallback_
                )
            }
        }
    }

    /**
     * Adapts the resource fetcher's callbacks to the two optional lambdas. As a nested rather than
     * inner class, it holds no reference to the manager.
     */
    class ModelFetchListener(
        private val onFailedCallback: (() -> Unit)?,
        private val onCompleteCallback: (() -> Unit)?
    ) :
        FetchResourcesListener {
        // failure callback of the fetch
        override fun onFailure(e: Exception?) {
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogError.swigValue(),
                TAG,
                "fetch model onFailed: ${e?.message}"
            )
            onFailedCallback?.let { it() }
        }

        // success callback of the fetch
        override fun onSuccess() {
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "fetch model onSuccess"
            )

            onCompleteCallback?.let { it() }
        }

    }
}
