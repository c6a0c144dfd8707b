package com.bytedance.ies.talnenor.cut_android

import android.content.Context
import com.bytedance.ies.cutsame.resourcefetcher.EffectResourceFetcher
import com.bytedance.ies.nle.editor_jni.NLETemplateModel
import com.ss.android.ugc.cut_ui.CutSource
import com.ss.android.ugc.cut_ui.CutSourceType
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for the template source of the closed template engine (its native template parser is
 * not available). It checks that the template's workspace or archive is there and reports the
 * result to its listeners, but can't read the template itself: prepareAsync ends in onError
 * (ERROR_SOURCE_NOT_FOUND when the files are missing, ERROR_ENGINE_UNAVAILABLE otherwise).
 */

interface NLEPrepareListener {
    fun onError(errCode: Int, errMsg: String?)

    fun onPreSuccess(templateModel: NLETemplateModel?)

    fun onProgress(progress: Float, msg: String?)

    fun onSuccess(templateModel: NLETemplateModel?)
}

class NLETemplateSource(
    private val context: Context,
    val cutSource: CutSource,
    val md5: String?,
    val enableEffectPathCache: Boolean
) {
    private val listeners = CopyOnWriteArrayList<NLEPrepareListener>()
    var effectResourceFetcher: EffectResourceFetcher? = null
        private set
    private var released = false

    fun setEffectResourceFetcher(fetcher: EffectResourceFetcher?) {
        effectResourceFetcher = fetcher
    }

    fun addNLEPrepareListener(listener: NLEPrepareListener) {
        listeners.add(listener)
    }

    fun removePrepareListener(listener: NLEPrepareListener) {
        listeners.remove(listener)
    }

    fun prepareAsync() {
        val file = File(cutSource.value)
        val present = when (cutSource.type) {
            CutSourceType.WORKSPACE -> file.isDirectory
            CutSourceType.PATH -> file.isFile
        }
        if (released || !present) {
            listeners.forEach { it.onError(ERROR_SOURCE_NOT_FOUND, "template not found: ${cutSource.value}") }
            return
        }
        listeners.forEach { it.onProgress(0f, "start") }
        listeners.forEach { it.onError(ERROR_ENGINE_UNAVAILABLE, "template engine not available") }
    }

    fun releaseObject() {
        released = true
        listeners.clear()
    }

    companion object {
        const val ERROR_SOURCE_NOT_FOUND = -1
        const val ERROR_ENGINE_UNAVAILABLE = -2
    }
}
