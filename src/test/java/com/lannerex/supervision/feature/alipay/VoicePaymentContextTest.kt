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
 * request (whether scan-to-pay may run); the proxy asks the payment provider, found by ServiceLocator.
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
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        val bound = proxy.getTypedAppContext(AppContext.AliPayContext::class.java)
        assertEquals(true, bound.isBound)
        assertEquals(AppContext.BindStatus.STATUS_BIND, bound.map[AppContext.FeatureId.SCAN_PAY])
    }
}
