/*
 * Base for template sources: it opens the package as a CutSource and declares the prepare, insert
 * and release steps that subclasses implement.
 */
package com.talnenor.solution.source.resource

import android.content.Context
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.talnenor.solution.source.SourceInfo
import com.ss.android.ugc.cut_ui.CutSource
import com.ss.android.ugc.cut_ui.CutSourceType
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem

abstract class AbstractSource(val context: Context, sourceInfo: SourceInfo) {
    /**
     * Uses the unzipped workspace when one exists, otherwise the zip path. It is set before
     * subclass init blocks run, so they can pass it to their template source.
     */
    val cutSource = if (sourceInfo.hasUnzip()) {
        CutSource(sourceInfo.unzipPath, CutSourceType.WORKSPACE)
    } else {
        CutSource(sourceInfo.zipPath, CutSourceType.PATH)
    }

    fun init() {

    }

    fun getTag(): String = ResourceLogTag.getResourceLogTag()

    abstract fun prepareSource(listener: ResourceCallback)

    abstract fun insertItems(videoItems: List<MediaItem>?, textItems: List<TextItem>?, model: NLEModel): NLEModel

    abstract fun release()
}
