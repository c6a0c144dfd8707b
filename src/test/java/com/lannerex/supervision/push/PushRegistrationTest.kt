package com.lannerex.supervision.push

import account.AccountManager2
import cloud.CloudServer
import cloud.appRegistrations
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

/** Job 13: the push service's registration reaches the cloud through the manifest receiver, and a tapped message opens the page it names. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: the push interactor the start resolves once per sandbox stays this app's.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.push"])
class PushRegistrationTest {

    @After
    fun signOut() {
        MiPushClient.registeredRegId = null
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
        val controller = StartedApp.launch()
        StartedApp.waitFor { CloudServer.shared.appRegistrations["61"] != null }
        assertEquals("reg-61", CloudServer.shared.appRegistrations["61"]!!["regId"])

        val app = RuntimeEnvironment.getApplication()
        MiPushClient.clickNotification(app, MiPushMessage("lannerex://devicelist", null, null, null))
        controller.newIntent(shadowOf(app).nextStartedActivity)
        StartedApp.waitFor { StartedApp.shown(controller.get()) == DeviceListFragment::class.java.name }
        assertEquals(DeviceListFragment::class.java.name, StartedApp.shown(controller.get()))
    }
}
