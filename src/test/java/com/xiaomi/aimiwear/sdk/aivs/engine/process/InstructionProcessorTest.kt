/*
 * Drives a Speak instruction end to end: it sets up the library context and the AiSpeechEngine
 * singleton, signs in, registers a chat listener, then hands the instruction to the proxy's TTS
 * engine. The listener's onTextResponseSynthesizer records session id, dialog id, text and final
 * flag, and the other callbacks do nothing. The loop resends the instruction until an answer
 * arrives or five seconds pass. The final assertion expects exactly one answer, with the
 * transaction id arriving as the session id.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.util.concurrent.CopyOnWriteArrayList

/** The cloud answers with a spoken text: it comes in on the TTS engine and reaches the chat as the dialog's final answer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class InstructionProcessorTest {
    /**
     * Copy-on-write because the engine's callback may add to it off the test thread while the loop
     * reads it.
     */
    private val answers = CopyOnWriteArrayList<List<Any?>>()

    private val chat = object : ISpeechChatListener {
        override fun onTextResponseSynthesizer(sessionId: String?, dialogId: String?, result: String?, isFinal: Boolean, instructionJson: String?, streamId: String?) {
            answers.add(listOf(sessionId, dialogId, result, isFinal))
        }
        override fun onAlipayTextResponseSynthesizer(sessionId: String?, dialogId: String?, result: String?, isFinal: Boolean, instructionJson: String?, streamId: String?) {}
        override fun onQueryRecognize(sessionId: String?, dialogId: String?, query: String?, isFinal: Boolean, isFromPostImageForLinkImgId: Boolean?, instructionJson: String?, streamId: String?) {}
        override fun addToChatHistory(sessionId: String?, dialogId: String, content: String, type: Int, timestamp: Long, isAgent: Boolean, isAiGenerate: Boolean) {}
        override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
        override fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
        override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {}
    }

    @Test
    fun spokenAnswerReachesTheChat() {
        val app = RuntimeEnvironment.getApplication()
        LibContextHolder.init(app)
        val engine = AiSpeechEngine.INSTANCE
        engine.init(app, AuthConfig("client", "secret", "https://localhost/cb", "platform", "device"))
        engine.startup(AccountConfig("user", "token", false))
        engine.addChatDataObserver("test", null, chat)
        val speak = Instruction(
            InstructionHeader("SpeechSynthesizer", "Speak").setTransactionId("t1").setDialogId("d1"),
            SpeechSynthesizer.Speak().setText("明天晴")
        )
        // The proxy builds the engines and registers their capabilities on its own thread; the answer is
        // taken once the TTS engine listens, and an engine without its capabilities yet takes nothing.
        val deadline = System.currentTimeMillis() + 5_000
        while (answers.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no answer reached the chat" }
            // ttsEngine stays null until the proxy builds it, so the safe call sends nothing
            // before then; if a resend delivered a second answer, the exact list assertion below
            // would fail.
            engine.proxy.ttsEngine?.receive(speak)
            // Sleeps only while still empty, so the loop ends right after the first answer.
            if (answers.isEmpty()) Thread.sleep(20)
        }

        // t1 arrives as the session id, d1 as the dialog id, and isFinal is true.
        assertEquals(listOf(listOf("t1", "d1", "明天晴", true)), answers)
        // Removes the listener so the singleton stops calling it in later tests.
        engine.removeChatDataObserver("test")
    }
}
