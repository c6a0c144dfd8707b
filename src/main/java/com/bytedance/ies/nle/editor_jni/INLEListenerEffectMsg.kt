package com.bytedance.ies.nle.editor_jni

/**
 * Effect message callback: two int arguments and one string argument, plus a global flag.
 */
interface INLEListenerEffectMsg {

    /**
     * For message received.
     * @param msgId The message id
     * @param arg1  The arg1
     * @param arg2  The arg2
     * @param arg3  The arg3
     * @param isGlobal  Whether the message is global
     */
    fun onMessageReceived(
        msgId: Int, arg1: Int, arg2: Int, arg3: String, isGlobal: Boolean
    )
}
