package com.lannerex.supervision.feature.alipay

import com.alipay.api.AlipayGlassV2Sdk
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.VoiceAssistantTestBase
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy.AppContext
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aivs.proxy.GlassesAppProxy
import com.xiaomi.wearable.standin.GlassesStandIn
import cloud.CloudServer
import cloud.speech
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.wear.protobuf.nano.AivsProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The assistant the system starts for bound, connected O95 glasses starts the payment SDK and registers the
 * glasses' app proxy with the speech engine. The engine reads the payment context from that proxy for each voice
 * request (whether scan-to-pay may run); the proxy asks the payment provider, found by ServiceLocator. With the
 * payment unbound, a voice parking payment gets the agent SDK's spoken notice and the payment side exits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aivs.proxy"])
class VoicePaymentContextTest : VoiceAssistantTestBase() {

    @After
    fun unbind() = AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_UNBIND")

    @Test
    fun speechEngineReadsThePaymentBindStateThroughTheGlassesAppProxy() {
        val glasses = GlassesStandIn(serialNumber = "SN-PAY-47", token = GlassesHome.key(47), capabilityV2 = 1 shl 24, capabilityV3 = 1L shl 4)
        startWithGlasses(47L, glasses)
        systemStarts(AiSpeechService::class.java)
        // The service starts the payment SDK and the assistant once the glasses connect.
        repeat(2) { StartedApp.waitFor { AlipaySDKManager.INSTANCE.state.value == BaseAlipayManager.InitState.ReadyState && ProxyHolder.appProxy != null } }
        val proxy = ProxyHolder.appProxy
        assertTrue("$proxy", proxy is GlassesAppProxy)

        // As the engine asks when it builds a voice request: unbound, then bound by the test's own call.
        assertEquals(false, proxy!!.getTypedAppContext(AppContext.AliPayContext::class.java).isBound)

        // "Pay the parking" on the glasses, unbound: the speech cloud's direct pay sends the first voice to the parking
        // side; the agent SDK answers with its spoken notice (synthesized by the speech cloud, here 0.1 s), then its
        // error Q9990, on which the payment side exits.
        val notice = "当前业务暂不可用"
        CloudServer.shared.speech.registerSpeech(notice, ByteArray(3200) { (it % 5).toByte() })
        val engine = AiSpeechEngine.INSTANCE.proxy
        StartedApp.waitFor { engine.instructionProcessor != null && engine.getAiEngine()?.authorization?.isNotEmpty() == true }
        glasses.sendAivs(10, AivsProtos.Aivs().apply {
            wakeupEvent = AivsProtos.WakeUpEvent().apply {
                cmd = 1
                requestInfo = AivsProtos.AivsRequestInfo().apply { requestId = "r47".toByteArray(); transactionId = "t47".toByteArray() }
            }
        })
        StartedApp.waitFor { glasses.aivsReceived.any { it.first == 10 && it.second.wakeupEvent?.cmd == 5 } }
        val voice = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes())
        val kept = { engine.instructionProcessor!!.applicationProcessor.standbyCpCache.getFirstVoiceCache(0).isNotEmpty() }
        for (attempt in 1..3) {
            if (kept()) break
            glasses.sendVoice(voice)
            StartedApp.waitFor(kept)
        }
        val exits = java.util.concurrent.CopyOnWriteArrayList<String?>()
        AiMiWearObserverImpl.INSTANCE.addAlipayObserver("VoicePaymentContextTest", null, object : IAlipayListener {
            override fun alipayExit(reason: String?) { exits += reason }
        })
        try {
            engine.ttsEngine!!.receive(Instruction(InstructionHeader("Application", "DirectPay").setDialogId("r47"), Application.DirectPay()))
            val spoken = { engine.ttsEngine!!.sentEvents.any { (it.payload as? SpeechSynthesizer.Synthesize)?.text == notice } }
            StartedApp.waitFor { spoken() && "onErrorEvent $notice" in exits }
            assertTrue(spoken())
            assertEquals(listOf("onErrorEvent $notice"), exits.filter { it?.startsWith("onErrorEvent") == true })
        } finally {
            AiMiWearObserverImpl.INSTANCE.removeAlipayObserver("VoicePaymentContextTest")
        }
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        val bound = proxy.getTypedAppContext(AppContext.AliPayContext::class.java)
        assertEquals(true, bound.isBound)
        assertEquals(AppContext.BindStatus.STATUS_BIND, bound.map[AppContext.FeatureId.SCAN_PAY])
    }
}
