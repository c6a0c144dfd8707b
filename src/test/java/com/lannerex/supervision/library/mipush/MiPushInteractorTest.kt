package com.lannerex.supervision.library.mipush

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Push registration and clicks, from the push receiver to the listeners the app registered. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MiPushInteractorTest {

    @Test
    fun registrationResultAndClicksReachTheRegisteredListener() {
        val context: Context = RuntimeEnvironment.getApplication()
        val interactor = MiPushInteractor()
        // The app binds one interactor in its Kodein container; the receiver looks it up there.
        LibBaseApplication.instance = object : Application(), KodeinAware {
            override val kodein = Kodein { bind<MiPushInteractor>() with instance(interactor) }
        }
        val regIds = mutableListOf<String>()
        val schemas = mutableListOf<String>()
        interactor.addListener(object : MiPushListener {
            override fun onReceiveRegisterResult(mRegId: String) { regIds.add(mRegId) }
            override fun onReceiveSchema(schema: String) { schemas.add(schema) }
        })

        interactor.registerPush(context, "push-app", "push-key")
        assertEquals("push-app", MiPushClient.requestedAppId)
        // The push service has not registered this phone yet, so no reg id is kept.
        assertEquals("", MMKVUtils.getString("regId"))

        val receiver = MiPushMessageReceiver()
        receiver.onReceiveRegisterResult(context, MiPushCommandMessage("register", listOf("reg-42"), 0, null))
        assertEquals(listOf("reg-42"), regIds)
        assertTrue(MiPushClient.pushEnabled)

        // Only a notification that carries extras is handed on, with its intent_uri.
        receiver.onNotificationMessageClicked(context, MiPushMessage("hi", null, null, null))
        receiver.onNotificationMessageClicked(context, MiPushMessage("hi", null, null, mapOf("intent_uri" to "app://ota")))
        assertEquals(listOf("app://ota"), schemas)

        val opened = Intent().putExtra("key_message", MiPushMessage("update ready", null, null, null))
        assertEquals("update ready", interactor.getPushContent(opened))
    }
}
