package com.lannerex.supervision.library.gtpush

import android.os.Looper
import android.provider.Settings
import cloud.CloudServer
import com.igexin.sdk.PushManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Second push channel: the client id the push SDK issues is registered with the cloud, and sign-out removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GtPushInitializerTest {

    @Test
    fun clientIdIsRegisteredOnceIssuedAndUnregistered() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)

        // No client id issued yet: the SDK is started but nothing is registered.
        GtPushInitializer.initialize2()
        assertTrue(PushManager.getInstance().initialized)
        Thread.sleep(300)
        assertTrue(cloud.requests.none { it == "POST /glasses/mipush/reg" })

        // The SDK hands the app its client id through the intent service.
        GtPushIntentService().onReceiveClientId(app, "cid-7")
        assertEquals("cid-7", MMKVUtils.getString(GtPushIntentService.TAG))
        waitFor { cloud.pushRegistrations["a1b2c3d4"] != null }
        val registration = cloud.pushRegistrations["a1b2c3d4"]!!
        assertEquals("cid-7", registration["pushid"])
        assertEquals("getui", registration["pushType"])

        GtPushIntentService.unRegisterClient()
        waitFor { cloud.pushRegistrations["a1b2c3d4"] == null }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
