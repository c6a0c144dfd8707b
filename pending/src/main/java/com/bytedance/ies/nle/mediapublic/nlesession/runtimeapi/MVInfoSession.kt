/*
 * Exposes MV duration, info and original background audio from the session's active MV controller,
 * returning 0L or a freshly built empty bean when no controller is active.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEListenerMVInit
import com.bytedance.ies.nle.editor_jni.INLEMVInfo
import com.bytedance.ies.nle.editor_jni.NLEMVAudioInfo
import com.bytedance.ies.nle.editor_jni.NLEMVInfoBean
import com.bytedance.ies.nle.editor_jni.NLEMVInfoController
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

class MVInfoSession(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEMVInfo {

    /**
     * Looked up on each access, with no locking around any of the reads below.
     */
    private val mVController: NLEMVInfoController?
        get() = mediaSession.activeMVApi

    override fun getMVDuration(): Long {
       return mVController?.mvDuration ?: 0L
    }

    override fun getMVInfo(): NLEMVInfoBean {
       return mVController?.mvInfo ?: NLEMVInfoBean()
    }

    override fun getMVOriginalBackgroundAudio(): NLEMVAudioInfo {
        return mVController?.mvOriginalBackgroundAudio ?: NLEMVAudioInfo()
    }

    override fun setMVListener(listener: INLEListenerMVInit?) {
    }
}
