package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.os.Looper
import cloud.CloudServer
import cloud.glasses
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.app.Notification
import com.lannerex.supervision.feature.channel.R as ChannelR
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV

/**
 * Job 5: the glasses-permission reminder's tap opens the bonded glasses' settings (a NavHostIntentTest case). Before it, the glasses
 * home has the system start the nearby service, on a phone without the vendor's nearby service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.setting"])
class NavHostSettingsRemindTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun settingsRemindOpensTheBondedGlassesSettings() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        // The user's glasses are the O95's China variant (product 23324), for which the home uses the phone's nearby service.
        CloudServer.shared.glasses.publishProduct("wearable", mapOf("model" to "o95cns", "pd_id" to 23324, "category" to "wearable"))
        CloudServer.shared.bindDevice("52", mapOf(
            "sid" to "5201", "identifier" to "id5201", "name" to "O95", "model" to "o95cns", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:52:01", "sn" to "SN5201", "phone_id" to ""),
        ))
        val controller = StartedApp.launch()
        // The home has stored the glasses the cloud lists for the user.
        StartedApp.waitFor { BlueDeviceDbHelper.getDefaultBondDevice()?.sid == "5201" }

        // The home has the system start the nearby service. The vendor's nearby service is absent (its binding is refused):
        // the nearby SDK reports itself unavailable, and the service carries on in the foreground with nothing registered.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("miui.bluetooth.mible.MiuiNearbyApiServiceForNearby")
        val start = { shadowOf(app).allStartedServices.lastOrNull { it.component?.className == MMANearbyService::class.java.name } }
        StartedApp.waitFor { start() != null }
        assertNotNull("the home started no nearby service", start())
        val nearby = Robolectric.buildService(MMANearbyService::class.java, start()).create().startCommand(0, 1).get()
        assertEquals(app.getString(ChannelR.string.tip_mma_nearby_content),
            shadowOf(nearby).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TEXT))

        // The glasses-permission reminder's tap.
        // The settings page asks for a frame on every frame while it shows, so frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        controller.newIntent(Intent().putExtra("glasses_setting_remind_source", true))
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(MiWearSettingFragment::class.java.name, StartedApp.shown(controller.get()))
        assertEquals("5201", StartedApp.page(controller.get())?.arguments?.getString("glasses_setting_sid"))
    }
}
