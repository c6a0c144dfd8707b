/*
 * Base for sessions that need a background handler and a bound editor. getHandler lazily starts
 * one HandlerThread and wraps its looper. quitHandlerThread tears both down under the same lock,
 * and the next getHandler then starts a fresh thread. bind, setEditor and the life-cycle setters
 * only store references, which subclasses read back through the protected getters.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import android.os.Handler
import android.os.HandlerThread
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import mediasession.SessionBinder

/**
 * Abstraction for the nleSession inherited this class.
 * */
open class AsyncMediaSessionBase : SessionBinder {

    private var editor: NLEEditor? = null
    protected lateinit var nleEditorPublic: NLEMediaSessionWrapper
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private var lock = Object()
    /**
     * Returns the cached handler if there is one. If an earlier quit threw, the thread survives
     * with a null handler, and the else branch builds a new Handler on that existing looper.
     */
    protected fun getHandler(): Handler {
        synchronized(lock) {
            return handler ?: run {
                if (handlerThread == null) {
                    handlerThread = HandlerThread("nle-ve-async").also {
                        it.start()
                    }
                    handler = Handler(handlerThread!!.looper)
                } else {
                    handler = Handler(handlerThread!!.looper)
                }
                handler!!
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> bind(data: T, extraInfo: NLEEditor?) {
        // Any other data type is ignored and nleEditorPublic stays uninitialized, so reading it
        // then throws.
        if (data is NLEMediaSessionWrapper) {
            nleEditorPublic = data
            editor = extraInfo
        }
    }

    private var lifeCycleManager: ResetAuthorAction? = null

    protected fun getEditor(): NLEEditor? {
        return editor
    }

    protected fun getLifeCycleManager(): ResetAuthorAction? {
        return lifeCycleManager
    }

    protected fun disposeLifeCycle() {
        lifeCycleManager?.dispose()
    }

    protected fun quitHandlerThread() {
        synchronized(lock) {
            // The handler is cleared even when quitting the thread fails below, so the next
            // getHandler always builds a new one.
            handler = null
            try {
                handlerThread?.quit()
                handlerThread = null
            } catch (e: Exception) {
                NLEEditorGlobals.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_ERROR, "NLEVEPublic2: asyncHandlerThread quit failed ${e.message}")
            }
        }
    }

    fun registerLifeCycleManager(nleMediaLifeCycleManager: ResetAuthorAction) {
        lifeCycleManager = nleMediaLifeCycleManager
    }

    protected fun setEditor(editor: NLEEditor?) {
        this.editor = editor
    }

    protected fun setLifeCycleManager(manager: ResetAuthorAction?) {
        this.lifeCycleManager = manager
    }

    companion object {

        const val INVALID_POS = -1
        const val UNSET_POS = -2
    }
}
