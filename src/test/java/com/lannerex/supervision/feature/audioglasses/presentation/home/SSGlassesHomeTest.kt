package com.lannerex.supervision.feature.audioglasses.presentation.home

import account.AccountManager2
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.audioglasses.R
import com.xiaomi.wearable.standin.SsGlassesStandIn
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.BleGlassesLink
import shadows.ShadowJniBridge
import shadows.ShadowMMKV

/** The audio glasses' homes with SS-family glasses bound through the device service and connected through their stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class],
    instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.home"],
)
class SSGlassesHomeTest {
    private val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun signOut() {
        // An SS device turns Bugly on, which makes itself the JVM's crash handler (see MainFragmentTest).
        Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    /** Starts the app of a user whose glasses are bound and in reach, and waits until their home shows them connected. */
    private fun connectedHome(glasses: SsGlassesStandIn, userId: Long): NavHostActivity {
        BleGlassesLink.attach(glasses)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 1, "model" to "${glasses.modelCode}", "nickname" to glasses.name,
            "sn" to "SN$userId", "mac" to glasses.macId, "sid" to "${userId * 100 + 1}",
        ))
        val activity = StartedApp.launch().get()
        waitFor { status(activity)?.text?.contains("${glasses.battery}%") == true }
        return activity
    }

    /** Waits while the clock moves on in 100 ms steps (scans report in batches, the glasses advertise twice a second). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun status(activity: NavHostActivity) = home(activity)?.view?.findViewById<TextView>(R.id.tvStatus)

    @Test
    fun ssHomeShowsTheConnectedGlasses() {
        val glasses = SsGlassesStandIn("C0:00:00:00:48:65", battery = 64)
        val activity = connectedHome(glasses, 4865L)
        assertEquals("Connected, battery 64%", status(activity)!!.text.toString())
        // The rows of the functions the glasses report, after the header.
        val rows = home(activity)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount - 1
        assertEquals(10, rows)
    }
}
