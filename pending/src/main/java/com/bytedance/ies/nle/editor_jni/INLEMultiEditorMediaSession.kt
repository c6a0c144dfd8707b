/*
 * Base class for a multi-editor player that takes its data from a media-session adapter and can
 * return the session at a given position.
 */
package com.bytedance.ies.nle.editor_jni

import com.bytedance.ies.nleeditor.NLEEditorGlobals

abstract class INLEMultiEditorMediaSession : INLEMultiEditorPlayer {

    @Deprecated(
        "use setNLEMediaSessionDataSourceAdapter instead",
        ReplaceWith("setNLEMediaSessionDataSourceAdapter")
    )
    /**
     * Ignores the given adapter and only logs an error, and only when a global logger listener is
     * set.
     */
    override fun setAdapter(adapter: INLEMultiEditorDataSourceAdapter) {
        NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_ERROR, "please use setNLEMediaSessionDataSourceAdapter instead!")
    }

    abstract fun setNLEMediaSessionDataSourceAdapter(adapter: INLEMediaSessionDataSourceAdapter)

    abstract fun getMediaSessionRuntime(pos: Int = -1) : INLEMediaSession?
}
