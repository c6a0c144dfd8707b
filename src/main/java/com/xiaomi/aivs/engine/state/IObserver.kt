/*
 * Declares the contract for the engine's state observer: boolean queries about its current mode,
 * setters that push integer-coded TTS, engine and dialog states into it, and keyed registration of
 * listener objects.
 */
package com.xiaomi.aivs.engine.state

import androidx.lifecycle.Lifecycle
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.aivs.engine.listener.IAlipayResultListener
import com.xiaomi.aivs.engine.listener.IAqAgentChatListener
import com.xiaomi.aivs.engine.listener.ISpeechEngineListener

interface IObserver {
    fun isStandBy(): Boolean
    fun isStandByImmersive(): Boolean
    fun isIdle(): Boolean

    fun isContinuousDialog(): Boolean

    fun updateTtsState(currentTtsState: Int)

    fun updateEngineState(currentEngineState: Int)
    fun updateDialogStatus(currentDialog: Int)

    /**
     * A listener is registered under a string key, which is the only argument the matching remove
     * call takes. The lifecycle argument defaults to null.
     */
    fun addAlipayObserver(
        key: String,
        lifecycle: Lifecycle? = null,
        listener: IAlipayListener
    )

    fun removeAlipayObserver(key: String)

    fun addEngineObserver(
        key: String,
        lifecycle: Lifecycle? = null,
        listener: ISpeechEngineListener
    )

    fun removeEngineObserver(key: String)

    fun addAlipayResultsObserver(
        key: String,
        lifecycle: Lifecycle? = null,
        listener: IAlipayResultListener
    )

    fun removeAlipayResultsObserver(key: String)

    fun addAqAgentObserver(
        key: String,
        lifecycle: Lifecycle? = null,
        listener: IAqAgentChatListener
    )

    fun removeAqAgentObserver(key: String)

    fun destroy()
}
