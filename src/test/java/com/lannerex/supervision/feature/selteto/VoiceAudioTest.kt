/*
 * Drives one voice turn in a Robolectric run, from GlassesStandIn to the analytics report. The
 * glasses send a wake event, then an encoded clip, and the test checks the PCM the recognizer
 * engine was posted by its length, zero-crossing rate and RMS level. It then feeds recognize,
 * speak and finish instructions that carry the wake event's ids into the TTS engine. It waits for
 * an execute event for that dialog. Each StartedApp.waitFor gates the next step.
 */
package com.lannerex.supervision.feature.selteto

import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wear.protobuf.nano.AivsProtos
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import cloud.CloudServer
import cloud.speech
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.onetrack.OneTrack
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * After the wake word the glasses send what they hear (mSBC, a 1 kHz tone of amplitude 2048): the recognizer gets 16 kHz PCM;
 * the speech cloud's turn for it is reported to the analytics SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.timer"])
class VoiceAudioTest : VoiceAssistantTestBase() {
    @Test
    fun glassesVoiceReachesTheRecognizerAsPcm() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-55", token = GlassesHome.key(55), voiceWakeup = true)
        startWithGlasses(55L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE
        // The wake event is sent only once the engine has an instruction processor and its TTS
        // engine holds a non-empty authorization.
        StartedApp.waitFor { engine.proxy.instructionProcessor != null && engine.proxy.ttsEngine?.authorization?.isNotEmpty() == true }
        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                // These ids come back below: the cloud instructions carry t55 and r55, and the
                // report is matched on r55.
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r55".toByteArray(); transactionId = "t55".toByteArray() }
            }
        })
        StartedApp.waitFor { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }

        // The MIME decoder skips line breaks, so a wrapped Base64 resource still decodes.
        val clip = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes())
        glasses.sendVoice(clip)
        val heard = { engine.proxy.getAiEngine()!!.postedAudio }
        StartedApp.waitFor { heard().size >= clip.size / 57 * 240 }
        // Posted bytes are read as little-endian 16-bit samples; 4800 samples at 16 kHz is 0.3 s.
        val pcm = java.nio.ByteBuffer.wrap(heard()).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().let { b -> IntArray(b.remaining()) { b.get(it).toInt() } }
        assertEquals(4800, pcm.size)
        // The first 400 samples (25 ms) are left out of both measurements, leaving 4400 samples,
        // or 0.275 s.
        val steady = pcm.drop(400)
        // A crossing is a sign change between neighbours, with zero counting as positive. About
        // 550 crossings give 550 / 2 / 0.275 = 1000 Hz, allowed off by 20.
        val crossings = steady.zipWithNext().count { (a, b) -> (a < 0) != (b < 0) }
        assertEquals(1000.0, crossings / 2.0 / (steady.size / 16000.0), 20.0)
        // A sine with peak 2048 has an RMS of 2048 / √2 ≈ 1448, allowed off by 100.
        assertEquals(2048 / Math.sqrt(2.0), Math.sqrt(steady.sumOf { it.toDouble() * it } / steady.size), 100.0)

        // The speech cloud's turn for what it heard: the question recognized, the answer spoken, the dialog's end. The
        // turn is reported to the analytics SDK under the assistant's app id: its execute event, with its outcome.
        CloudServer.shared.speech.registerSpeech("It is sunny", ByteArray(3200) { (it % 7).toByte() })
        val cloud = engine.proxy.ttsEngine!!
        cloud.receive(Instruction(InstructionHeader("SpeechRecognizer", "RecognizeResult").setTransactionId("t55").setDialogId("r55"),
            SpeechRecognizer.RecognizeResult().apply { isFinal = true; results += SpeechRecognizer.RecognizeResultItem().apply { text = "How is the weather?" } }))
        cloud.receive(Instruction(InstructionHeader("SpeechSynthesizer", "Speak").setTransactionId("t55").setDialogId("r55"), SpeechSynthesizer.Speak().setText("It is sunny")))
        cloud.receive(Instruction(InstructionHeader("Dialog", "Finish").setTransactionId("t55").setDialogId("r55"), Dialog.Finish()))
        // The events list is copied under its own lock, because it may grow while being read.
        val reported = { OneTrack.instances["YOUR_SELTETO_APP_ID"]?.events?.let { synchronized(it) { it.toList() } }.orEmpty().filter { it.first == "execute" } }
        StartedApp.waitFor { reported().isNotEmpty() }
        assertTrue(reported().toString(), reported().any { it.second?.get("key_value").toString().let { turn -> "\"r55\"" in turn && "\"state_exec_result\":\"success\"" in turn } })
    }
}
