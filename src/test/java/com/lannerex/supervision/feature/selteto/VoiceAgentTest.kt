package com.lannerex.supervision.feature.selteto

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import cloud.CloudServer
import cloud.appSwitches
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.alipay.agent.AgentsChooseFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear_ui.streamDialog.StreamActivity
import com.xiaomi.aimiwear_ui.streamDialog.fragment.StandbyFragment
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import com.lannerex.supervision.feature.miwearglasses.R as GR

/** An agent chosen on the glasses home's Agents page: the speech cloud's stream dialog opens full screen, hang-up ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aimiwear_ui.streamDialog"])
class VoiceAgentTest : VoiceAssistantTestBase() {
    @Test
    fun englishTeacherFromTheAgentsPageOpensTheStreamDialogAndHangUpEndsIt() {
        // The cloud offers the English teacher; the glasses can hold it (capability bit 1).
        CloudServer.shared.appSwitches["config"] = """{"featured_smart":{"english_teacher":1},"device_picture":{"o95":""}}"""
        val activity = startWithGlasses(55L, GlassesStandIn(serialNumber = "SN-VOICE-55", token = GlassesHome.key(55), capabilityV3 = 1L shl 1))
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.ttsEngine?.authorization?.isNotEmpty() == true && engine.aiEngine?.authorization?.isNotEmpty() == true }
        val home = started!!

        home.tap(app.getString(GR.string.libs_agents))
        // The agent's row merges its name with its arrow (" >"): the name shows within the row's text.
        home.waitFor { home.page() is AgentsChooseFragment && home.texts().any { app.getString(GR.string.libs_agent_english) in it } }
        home.tap(app.getString(GR.string.libs_agent_english))
        // The speech cloud is asked into the English teacher's skill.
        val asked = { engine.aiEngine!!.sentEvents.any { (it.payload as? FullScreenTemplate.StreamDialog)?.type?.orElse(null) == FullScreenTemplate.StreamDialogType.ENGLISH_TEACHER_SKILL } }
        home.waitFor(asked)
        assertTrue(engine.aiEngine!!.sentEvents.map { it.payload }.toString(), asked())

        // The cloud answers with the English quiz's stream dialog (the processor keeps its session as the English teacher's):
        // the app, in front, shows it full screen.
        engine.aiEngine!!.receive(Instruction(InstructionHeader("FullScreenTemplate", "StreamDialog").setDialogId("d55").setTransactionId("t55"),
            FullScreenTemplate.StreamDialog().setType(FullScreenTemplate.StreamDialogType.QUIZ_ENG)))
        var opened: Intent? = null
        home.waitFor { (shadowOf(app).nextStartedActivity ?: opened).also { opened = it }?.component?.className == StreamActivity::class.java.name }
        assertEquals(StreamActivity::class.java.name, opened?.component?.className)
        val stream = Robolectric.buildActivity(StreamActivity::class.java, opened).setup().get()
        val host = stream.supportFragmentManager.findFragmentById(com.xiaomi.aimiwear_ui.R.id.navHost) as NavHostFragment
        home.waitFor { host.childFragmentManager.primaryNavigationFragment is StandbyFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is StandbyFragment)

        // Hang-up from the stream's notification ends it.
        app.sendBroadcast(Intent("com.action.ACTION_STREAM_HANG_UP").setPackage(app.packageName))
        home.waitFor { stream.isFinishing }
        assertTrue(stream.isFinishing)
    }
}
