package com.lannerex.supervision.app.presentation.main

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import cloud.CloudServer
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeFragment
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DeviceQueryEvent
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.greenrobot.eventbus.EventBus
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import shadows.ShadowMMKV

/** Job 4: the home container shows the bonded glasses' home (the add-device page while none), and two backs exit. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.main"])
class MainFragmentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun home(activity: com.lannerex.supervision.NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    @Test
    fun noGlassesShowsTheAddPageAndTwoBacksExit() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(41L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) != null }
        assertTrue(home(activity) is DeviceAddFragment)

        // The device clock is long past the epoch; Robolectric's starts near it.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        activity.onBackPressedDispatcher.onBackPressed()
        StartedApp.idle()
        assertEquals(false, activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun boundO95ShowsTheMiWearHome() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(42L)
        CloudServer.shared.bindDevice("42", mapOf(
            "sid" to "4201", "identifier" to "id4201", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:42:01", "sn" to "SN4201", "phone_id" to ""),
        ))
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) is MiWearHomeFragment }
        assertTrue(home(activity) is MiWearHomeFragment)
    }

    @Test
    fun boundSSShowsTheSSHome() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(43L)
        CloudServer.shared.bindServiceDevice("43", mapOf(
            "deviceId" to 4301, "model" to "4865", "nickname" to "SS", "sn" to "SN4301", "mac" to "AA:BB:CC:00:43:01", "sid" to "4301",
        ))
        // An SS device turns Bugly on, which makes itself the JVM's default crash handler. The JVM outlives this
        // app's process, so the handler the process found is put back when the test ends: a later test's app start
        // would otherwise hand its crashes to this Bugly, which then exits the JVM (no system handler to pass on to).
        val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()
        try {
            val activity = StartedApp.launch().get()
            StartedApp.waitFor { home(activity) is SSHomeFragment }
            assertTrue(home(activity) is SSHomeFragment)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        }
    }

    @Test
    fun bindEventShowsTheGlassesJustBound() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(45L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) != null }
        assertTrue(home(activity) is DeviceAddFragment)

        // The bind keeps the glasses as the phone's current device; its success page then posts the event.
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 4501L, model = "23324", nickname = "O95", sn = "SN4501", mac = "AA:BB:CC:00:45:01", sid = "4501", miWearModel = "o95"))
        StartedApp.idle()
        assertTrue(home(activity) is DeviceAddFragment)
        EventBus.getDefault().post(BindDeviceEvent(true))
        StartedApp.waitFor { home(activity) is MiWearHomeFragment }
        assertTrue(home(activity) is MiWearHomeFragment)
    }

    @Test
    fun deviceQueryEventFetchesTheGlassesBoundMeanwhile() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(44L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) != null }
        assertTrue(home(activity) is DeviceAddFragment)

        // Bound from elsewhere: the home learns of it when the glasses home asks for the device list again.
        CloudServer.shared.bindDevice("44", mapOf(
            "sid" to "4401", "identifier" to "id4401", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:44:01", "sn" to "SN4401", "phone_id" to ""),
        ))
        EventBus.getDefault().post(O95DeviceQueryEvent())
        StartedApp.waitFor { home(activity) is MiWearHomeFragment }
        assertTrue(home(activity) is MiWearHomeFragment)
    }
}
