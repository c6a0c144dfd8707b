package com.lannerex.supervision.push

import account.AccountManager2
import cloud.CloudServer
import android.provider.Settings
import cloud.appRegistrations
import com.igexin.sdk.PushManager
import com.lannerex.supervision.library.gtpush.GtPushIntentService
import org.robolectric.Robolectric
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Job 13: the push service's registration reaches the cloud through the manifest receiver, and a tapped message opens the page it names.
 * Job 14: the second push channel, set up by the app's start, hands its client id to the app's intent service, which registers it.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: the push interactor the start resolves once per sandbox stays this app's.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.push"])
class PushRegistrationTest {

    @After
    fun signOut() {
        MiPushClient.registeredRegId = null
        PushManager.getInstance().clientId = null
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun registrationIsRecordedInTheCloudAndATappedMessageOpensItsPage() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(61L)
        // The push service has registered this phone.
        MiPushClient.registeredRegId = "reg-61"
        // The second channel's service issues this phone a client id.
        val app = RuntimeEnvironment.getApplication()
        PushManager.getInstance().clientId = "cid-61"
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a61")
        val controller = StartedApp.launch()
        StartedApp.waitFor { CloudServer.shared.appRegistrations["61"] != null }
        assertEquals("reg-61", CloudServer.shared.appRegistrations["61"]!!["regId"])

        // The channel's SDK has the system start the app's intent service with the id: it is registered with the cloud.
        StartedApp.waitFor { PushManager.getInstance().getClientid(app) != null }
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == GtPushIntentService::class.java.name }
        Robolectric.buildService(GtPushIntentService::class.java, started).create().startCommand(0, 1)
        StartedApp.waitFor { CloudServer.shared.pushRegistrations["a61"] != null }
        assertEquals("cid-61", CloudServer.shared.pushRegistrations["a61"]!!["pushid"])

        MiPushClient.clickNotification(app, MiPushMessage("lannerex://devicelist", null, null, null))
        controller.newIntent(shadowOf(app).nextStartedActivity)
        StartedApp.waitFor { StartedApp.shown(controller.get()) == DeviceListFragment::class.java.name }
        assertEquals(DeviceListFragment::class.java.name, StartedApp.shown(controller.get()))
    }
}
