/*
 * Passes matting task and listener calls to the session's matting controller, which is looked up
 * once on first use through a lazy delegate and then kept. Each forwarding call does nothing when
 * that controller is null.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEMattingListener
import com.bytedance.ies.nle.editor_jni.INLEMattingRuntime
import com.bytedance.ies.nle.editor_jni.NLEMattingRuntimeController
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

class NLEMattingRuntimeImplPublic(nleEditorPublic: NLEMediaSessionWrapper)
    : MediaSessionBase(nleEditorPublic),
    INLEMattingRuntime {
    /**
     * Kotlin's lazy evaluates activeMattingApi once, synchronized by default, and caches the
     * result, null included. Later changes in the session are therefore not seen, unlike the
     * per-call getters in the brush and effect runtimes.
     */
    private val mediaRuntimeControllerLazy =
        lazy {
            nleEditorPublic.activeMattingApi
        }

    private val mediaRuntimeController : NLEMattingRuntimeController? by mediaRuntimeControllerLazy

    override fun addMattingTask(taskId: String?): Boolean {
        TODO("Not yet implemented")
    }

    override fun removeAllTask() {
        // The first call to any forwarding method here triggers the lazy lookup.
        mediaRuntimeController?.removeAllTask()
    }

    override fun removeMattingListener() {
        mediaRuntimeController?.removeMattingListener()
    }

    override fun removeMattingTask(taskId: String?) {
        mediaRuntimeController?.removeMattingTask(taskId)
    }

    override fun setMattingListener(listener: INLEMattingListener?) {
        // The listener goes to the controller as is, with no adapter, and may be null.
        mediaRuntimeController?.setMattingListener(listener)
    }

    override fun updateMattingTask(taskId: String?) {
        TODO("Not yet implemented")
    }
}
