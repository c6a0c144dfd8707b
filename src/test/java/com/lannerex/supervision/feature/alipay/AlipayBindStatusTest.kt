package com.lannerex.supervision.feature.alipay

import com.alipay.api.AlipayGlassV2Sdk
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager.InitState
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager.SessionState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.AiMiWearObserverImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The payment SDK's bind-status check: unbound through the stand-in until the test's own call binds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AlipayBindStatusTest {

    @After
    fun unbind() {
        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_UNBIND")
        ShadowMMKV.store.clear()
    }

    @Test
    fun bindStatusIsUnboundUntilTheTestBinds() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        AiMiWearObserverImpl.INSTANCE.appContext = app
        val manager = AlipaySDKManager.INSTANCE

        assertTrue(manager.initialize(null, "SN-1"))
        assertEquals(InitState.ReadyState, manager.state.value)
        assertFalse(manager.getBindStatusWithTimeout(true))
        assertFalse(manager.sessionState.value is SessionState.Bound)
        assertFalse(manager.isServiceEnabled("CAR_PARKING"))

        AlipayGlassV2Sdk.setServiceStatus("PAYMENT", "STATUS_BIND")
        assertTrue(manager.getBindStatusWithTimeout(true))
        assertTrue(manager.sessionState.value is SessionState.Bound)
    }
}
