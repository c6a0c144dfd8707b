package com.bytedance.ies.nleeditor

import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLELoggerListener

/**
 * Stand-in for the global settings of the closed NLE video-editing engine (native libraries not available).
 * Keeps the log listener and level the app sets; loading the native libraries loads nothing.
 */
object NLEEditorGlobals {

    fun interface NativeLibraryLoader {
        fun onLoadNativeLibs(libs: List<String>)
    }

    private var loggerListener: NLELoggerListener? = null
    private var sdkLogLevel: LogLevel = LogLevel.LEVEL_INFO
    private val nativeLibraryLoader = NativeLibraryLoader { }

    fun init() {}

    fun getNativeLibraryLoader(): NativeLibraryLoader = nativeLibraryLoader

    fun setEnableSdkLog(level: LogLevel) {
        sdkLogLevel = level
    }

    fun setNleLoggerListener(listener: NLELoggerListener?) {
        loggerListener = listener
    }

    fun getNleLoggerDelegate(): NLELoggerListener? = loggerListener

    fun getNleLoggerLevel(): LogLevel = sdkLogLevel

    fun getLoggerListener(): NLELoggerListener? = loggerListener

    fun getLogger(): NLELoggerListener? = loggerListener
}
