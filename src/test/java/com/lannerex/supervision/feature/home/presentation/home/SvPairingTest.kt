package com.lannerex.supervision.feature.home.presentation.home

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cloud.CloudServer
import cloud.videoGlasses
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import com.xiaomi.wearable.standin.SvGlassesLanServer
import com.xiaomi.wearable.standin.SvGlassesStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import resources.R
import shadows.BleGlassesLink
import shadows.ShadowJniBridge
import shadows.ShadowMMKV
import java.time.Duration

/** Pairing new SV glasses from the add-device page, through the SV stand-in and the cloud's bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class], instrumentedPackages = ["com.lannerex.supervision.feature.home.presentation.home"])
class SvPairingTest {
    private val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()

    private var controller: ActivityController<NavHostActivity>? = null

    @After
    fun signOut() {
        // The app closes and its last frames run before another test of this sandbox starts.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun home(activity: NavHostActivity): Fragment? =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(R.id.fragment_container)

    private fun waitWithClock(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun pairingFromTheAddDevicePageBindsNewGlassesThroughTheCloud() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(77L)
        // New glasses in reach, made with a secret the cloud holds for their device id; the user has none bound.
        val secret = ByteArray(16) { 7 }
        synchronized(CloudServer.shared.videoGlasses) { CloudServer.shared.videoGlasses.factorySecrets[7701L] = secret }
        val glasses = SvGlassesStandIn("C0:00:00:00:65:77", 7701, "SN77", secret, SvGlassesLanServer("127.0.0.77"))
        BleGlassesLink.attach(glasses)
        val activity = StartedApp.launch().also { controller = it }.get()
        waitWithClock { home(activity) is DeviceAddFragment }

        // The add-device page's next step scans; the found sheet shows the glasses and the user confirms.
        home(activity)!!.requireView().findViewById<View>(R.id.nextStep)!!.performClick()
        fun found() = home(activity)?.childFragmentManager?.fragments?.filterIsInstance<DeviceBindDialog>()?.firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeBottomFineOneFragment>()?.firstOrNull()?.view
            ?.takeIf { it.findViewById<TextView>(R.id.tvDeviceName)?.text?.isNotEmpty() == true }
        waitWithClock { found() != null }
        assertEquals("SV-SN77", found()!!.findViewById<TextView>(R.id.tvDeviceName)!!.text.toString())
        found()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()

        // The bind runs through the cloud: it lists the glasses for the user, and the glasses hold the keys it issued.
        val listed = { synchronized(CloudServer.shared) { CloudServer.shared.serviceDevices["77"].orEmpty().map { it["tokenKey"] } } }
        waitWithClock { glasses.tokenKey != null && listed().isNotEmpty() }
        assertEquals(listOf(java.util.Base64.getEncoder().encodeToString(glasses.tokenKey)), listed())
        // The dialog shows its success step, then closes, and the home shows the new glasses.
        waitWithClock { home(activity) is HomeFragment }
        assertTrue(home(activity) is HomeFragment)
        glasses.lan.close()
    }
}
