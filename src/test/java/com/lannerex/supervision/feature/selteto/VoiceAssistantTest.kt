package com.lannerex.supervision.feature.selteto

import android.app.Service
import android.content.Intent
import account.AccountManager2
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.ai.internal.database.DbHelper
import kotlinx.coroutines.runBlocking
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import org.greenrobot.eventbus.EventBus
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wear.protobuf.nano.AivsProtos
import cloud.CloudServer
import cloud.speech
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * A started app whose signed-in user has O95 glasses bound and connected, and the assistant service it has the
 * system start. One test a class: a started service keeps the phone's media router, which the next test's
 * sandbox reset leaves unusable.
 */
abstract class VoiceAssistantTestBase {

    @After
    fun tearDown() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    private var started: GlassesHome? = null

    /** Starts the app for user [userId] with O95 glasses bound and connected (the glasses home's way), signed in to the voice service. */
    protected fun startWithGlasses(userId: Long, glasses: GlassesStandIn): NavHostActivity {
        val home = GlassesHome(userId, glasses).start().also { started = it }.connected()
        // A passport sign-in also holds the voice service's OAuth token (LoginAccessViewModel); without it the assistant signs out.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth$userId"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth$userId" }
        return home.activity
    }

    /** The service the app last asked the system to start, of [type], run as the system would. */
    protected fun <T : Service> systemStarts(type: Class<T>): ServiceController<T> {
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == type.name) intent = next
        }
        assertTrue("${type.simpleName} was not started", intent != null)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }
}

/** The voice assistant, started by the app for its bound and connected O95 glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.service"])
class VoiceAssistantTest : VoiceAssistantTestBase() {
    @Test
    fun assistantStartsForBoundGlassesAndStopsOnSignOut() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-46", token = GlassesHome.key(46), voiceWakeup = true)
        startWithGlasses(46L, glasses)

        val service = systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "4601" }
        assertEquals("4601", ConfigCache.mDeviceInfo?.deviceId)

        // The session ends: the app signs out and stops the assistant.
        EventBus.getDefault().post(UnLoginEvent())
        StartedApp.idle()
        var stopped = false
        while (true) stopped = stopped or ((shadowOf(app).nextStoppedService ?: break).component?.className == AiSpeechService::class.java.name)
        assertTrue(stopped)
        service.destroy()
    }
}

/** A voice turn on the glasses, through the started assistant. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.presentation.observer"])
class VoiceTurnTest : VoiceAssistantTestBase() {
    /**
     * A voice turn from the glasses: their wake word opens the dialog and they are told to listen; the speech
     * cloud's spoken answer comes back on the engine and the dialog keeps it; the link lost mid-dialog ends it.
     */
    @Test
    fun voiceTurnFromTheGlassesAndTheLinkLostMidDialog() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-49", token = GlassesHome.key(49), voiceWakeup = true)
        startWithGlasses(49L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE
        StartedApp.waitFor { engine.proxy.instructionProcessor != null && engine.proxy.ttsEngine?.authorization?.isNotEmpty() == true }

        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r49".toByteArray(); transactionId = "t49".toByteArray() }
            }
        })
        // The glasses are told to open their microphone (wake-up command 5).
        val listen = { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }
        StartedApp.waitFor { engine.transactionId == "t49" && listen() }
        assertEquals("t49", engine.transactionId)
        assertTrue(glasses.aivsReceived.toString(), listen())

        engine.proxy.ttsEngine!!.receive(
            Instruction(InstructionHeader("SpeechSynthesizer", "Speak").setTransactionId("t49").setDialogId("r49"), SpeechSynthesizer.Speak().setText("It is sunny"))
        )
        val answer = { runBlocking { DbHelper.chatRepo.getChatRecord("r49") }?.response }
        StartedApp.waitFor { answer() == "It is sunny" }
        assertEquals("It is sunny", answer())

        // The link drops mid-dialog: the dialog ends.
        val exits = { shadowOf(app).broadcastIntents.count { it.action == "com.action.ACTION_DIALOG_EXIT" } }
        val before = exits()
        glasses.disconnect()
        StartedApp.waitFor { exits() > before }
        assertTrue(exits() > before)
    }
}
