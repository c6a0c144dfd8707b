/*
 * Runs EngineStateMachine through connect, dialog enter and disconnect while Robolectric's
 * AudioManager is in call mode. It watches the AiSpeechEngine singleton through a listener that
 * records each onDialogState value and each syncStateToDevice triple. The test expects recording
 * state and dialog state 2 after entering, then idle with engine state 1, dialog states 2 then 0,
 * and a last device sync of (0, 1, 0). setUp gives the engine the application context before
 * anything runs.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.state

import android.content.Context
import android.media.AudioManager
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechEngineListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** A voice dialog started from the glasses and ended when the link drops during a phone call. */
@RunWith(RobolectricTestRunner::class)
class EngineSessionTest {
    /**
     * Copy-on-write because engine callbacks may arrive off the test thread while the test reads
     * the list.
     */
    private val dialogStates = CopyOnWriteArrayList<Int>()
    /**
     * Each entry is (dialogState, engineState, ttsState) in the order the callback passes them.
     */
    private val synced = CopyOnWriteArrayList<List<Int>>()

    private val observer = object : ISpeechEngineListener {
        override fun onDialogState(state: Int) {
            dialogStates.add(state)
        }
        override fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int) {
            synced.add(listOf(dialogState, engineState, ttsState))
        }
        override fun sendEventToDevice(transactionId: String?, requestId: String?, event: Int) {}
        override fun sendEventToDevice(transactionId: String, requestId: String, payload: String?, event: Int, resourceId: String?) {}
        override fun sendEventToApp(transactionId: String?, requestId: String?, payload: String?, event: Int, fragment: Fragment?) {}
        override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?) {}
        override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean) {}
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication() as Context
        AiSpeechEngine.INSTANCE.appContext = context
        AiSpeechEngine.INSTANCE.addEngineObserver("test", listener = observer)
        // The audio mode is set before the dialog starts, so the whole session runs in a call.
        context.getSystemService(AudioManager::class.java)!!.mode = AudioManager.MODE_IN_CALL
    }

    @After
    fun tearDown() {
        AiSpeechEngine.INSTANCE.removeEngineObserver("test")
    }

    @Test
    fun linkLossInADialogFinishesTheSession() {
        EngineStateMachine.onConnected()
        EngineStateMachine.onDialogEnter()
        assertTrue(EngineStateMachine.isRecording())
        assertEquals(2, AiSpeechEngine.INSTANCE.dialogState())

        EngineStateMachine.onDisconnected()

        assertTrue(EngineStateMachine.isIdle())
        assertEquals(1, EngineStateMachine.engineState())
        // The exact list means onConnected reports no dialog state, entering reports 2 and the
        // disconnect reports only 0.
        assertEquals(listOf(2, 0), dialogStates)
        val deadline = System.currentTimeMillis() + 5_000
        // Waits for the last sync to be (0, 1, 0), not just for any sync, because earlier syncs
        // may still be arriving; gives up after five seconds.
        while (synced.lastOrNull() != listOf(0, 1, 0) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf(0, 1, 0), synced.last())
    }
}
