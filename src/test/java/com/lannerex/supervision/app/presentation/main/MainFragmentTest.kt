package com.lannerex.supervision.app.presentation.main

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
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

/** Job 4: the home container shows the add-device page while no glasses are bound, and two backs exit. */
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
}
