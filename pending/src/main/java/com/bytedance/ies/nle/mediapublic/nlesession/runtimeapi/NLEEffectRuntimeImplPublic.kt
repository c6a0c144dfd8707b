/*
 * Registers effect message listeners on the session's active effect controller and removes them
 * again, wrapping the caller's INLEListenerEffectMsg in one of two adapters.
 * setEffectMessageCenterCallback stores an EffectMsgListenerAdapter and passes it to the
 * controller's setEffectMessageCenterCallback. setEffectMessageCallback stores an
 * EffectMsgCenterListenerAdapter and passes it with a message-type flag to
 * setEffectMessageCenterCallback2. Every operation returns -1 when no effect controller is active.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEEffectRuntime
import com.bytedance.ies.nle.editor_jni.INLEListenerEffectMsg
import com.bytedance.ies.nle.editor_jni.INLEListenerEffectMsg
import com.bytedance.ies.nle.editor_jni.NLEEffectMsgListenerWrapper
import com.bytedance.ies.nle.editor_jni.NLEEffectMsgListenerWrapper2
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper
import com.bytedance.ies.nlemedia.NLEMessageType
import java.math.BigInteger

/**
 * 普通特效消息回调相关接口
 */
class NLEEffectRuntimeImplPublic(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEEffectRuntime {

    /**
     * Last adapter built by wrapEffectMsgListener, and null after a call with a null listener.
     */
    private var messageListenerWrapper: NLEEffectMsgListenerWrapper? = null
    /**
     * Last adapter built by wrapEffectMsgCenterListener. A null listener leaves the previous one
     * in place.
     */
    private var messageCenterListenerWrapper: NLEEffectMsgListenerWrapper2? = null

    private val effectRuntimeController
        get() = session.activeEffectApi

    /**
     * 包装一层NLEEffectMsgListener
     */
    private fun wrapEffectMsgListener(listener: INLEListenerEffectMsg?) {
        // A null listener clears the wrapper, so the set call then registers null.
        messageListenerWrapper = listener?.let {
            EffectMsgListenerAdapter(it)
        }
    }

    private fun wrapEffectMsgCenterListener(listener: INLEListenerEffectMsg?) {

        listener?.let {
            messageCenterListenerWrapper = EffectMsgCenterListenerAdapter(it)
        }
    }

    /**
     * Runs under a lock on the session object, so it cannot interleave with other code
     * synchronized on that same session.
     */
    override fun removeEffectMessageCallback(): Int = synchronized(session) {
        effectRuntimeController?.removeEffectMessageCallback() ?: -1
    }

    override fun removeEffectMessageCenterCallback(): Int = synchronized(session) {
        effectRuntimeController?.removeEffectMessageCenterCallback() ?: -1

    }

    override fun setEffectMessageCallback(
        callback: INLEListenerEffectMsg,
        flag: NLEMessageType
    ): Int {
        // The adapter is built only when a controller exists, so with none the stored adapter
        // stays as it was.
        return effectRuntimeController?.let {
            wrapEffectMsgCenterListener(callback)
            // flag.value is narrowed with toShort before it is passed.
            effectRuntimeController?.setEffectMessageCenterCallback2(
                messageCenterListenerWrapper,
                flag.value.toShort()) ?: -1
        } ?: -1
    }

    override fun setEffectMessageCenterCallback(msgListener: INLEListenerEffectMsg?): Int {
        return effectRuntimeController?.let {
            wrapEffectMsgListener(msgListener)
            // The stored adapter is passed even when it is null, which registers no listener
            // object.
            effectRuntimeController?.setEffectMessageCenterCallback(messageListenerWrapper) ?: -1
        } ?: -1
    }



    /**
     * 普通特效消息回调适配器
     */
    class EffectMsgListenerAdapter(private val callback: INLEListenerEffectMsg) : NLEEffectMsgListenerWrapper() {
        /**
         * Forwards the four values unchanged.
         */
        override fun onMessageReceived(arg0: Int, arg1: Int, arg2: Int, arg3: String?) =
            callback.onMessageReceived(arg0, arg1, arg2, arg3)
    }

    class EffectMsgCenterListenerAdapter(private val callback: INLEListenerEffectMsg) : NLEEffectMsgListenerWrapper2() {
        /**
         * The Long and BigInteger arguments are cut to Int with toInt, which keeps only the low 32
         * bits. For example, a Long of 4294967297 arrives as 1. isGlobalUndo is passed through.
         */
        override fun onMessageReceived(arg0: Long, arg1: BigInteger, arg2: BigInteger, arg3: String, isGlobalUndo: Boolean) =
            callback.onMessageReceived(arg0.toInt(), arg1.toInt(), arg2.toInt(), arg3, isGlobalUndo)
    }

}
