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
        speak(glasses, "47")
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

/**
 * "Pay" on the glasses outside the payment guide (demo mode off), the payment bound beforehand (the test's own call):
 * the speech cloud's scan-to-pay reaches the payment SDK as a plain scan, relayed to the glasses' payment app with no
 * demo flag; the SDK holds it for the glasses' scan and pays nothing. Outside the guide the app says nothing of the
 * scan's result (only the guide listens for it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aivs.handler"])
class VoiceScanPayTest : VoiceAssistantTestBase() {

    @After
    fun unbind() = AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_UNBIND")

    @Test
    fun plainScanPayReachesThePaymentSdk() {
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        val glasses = GlassesStandIn(serialNumber = "SN-PAY-52", token = GlassesHome.key(52), capabilityV2 = 1 shl 24, capabilityV3 = 1L shl 4)
        startWithGlasses(52L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        repeat(2) { StartedApp.waitFor { AlipaySDKManager.INSTANCE.state.value == BaseAlipayManager.InitState.ReadyState && engine.instructionProcessor != null && engine.getAiEngine()?.authorization?.isNotEmpty() == true } }
        speak(glasses, "52")
        assertEquals(false, AiMiWearObserverImpl.INSTANCE.isAlipayDemoMode())
        engine.ttsEngine!!.receive(Instruction(InstructionHeader("Application", "ScanPay").setDialogId("r52"), Application.ScanPay()))
        val scans = { glasses.appMessages.map { String(it.second) }.filter { "scanpay" in it } }
        StartedApp.waitFor { scans().isNotEmpty() }
        assertEquals(listOf(false), scans().map { "USE_DEMO_MODE" in it })
        var held = false
        StartedApp.waitFor { held = held || AlipayGlassV2Sdk.scanned("https://qr.example/shop52", "Shop 52", "0.01"); held }
        assertTrue(held)
    }

    /** "Pay" short enough for the glasses to send in one voice packet is kept whole as the first voice. */
    @Test
    fun aOnePacketVoiceIsKeptAsTheFirstVoice() {
        val glasses = GlassesStandIn(serialNumber = "SN-PAY-53", token = GlassesHome.key(53), capabilityV2 = 1 shl 24, capabilityV3 = 1L shl 4)
        startWithGlasses(53L, glasses)
        systemStarts(AiSpeechService::class.java)
        val engine = AiSpeechEngine.INSTANCE.proxy
        repeat(2) { StartedApp.waitFor { AlipaySDKManager.INSTANCE.state.value == BaseAlipayManager.InitState.ReadyState && engine.instructionProcessor != null && engine.getAiEngine()?.authorization?.isNotEmpty() == true } }
        speak(glasses, "53", framesPerPacket = 64, attempts = 1)
        assertEquals(1, engine.instructionProcessor!!.applicationProcessor.standbyCpCache.getFirstVoiceCache(0).size)
    }
}
