package com.lannerex.supervision

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import android.net.Uri
import app.eventbus.LiveEvents
import app.selteto.inhibition.InhibitionNotifier
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.selteto.service.InhibitionNotificationService
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.QuickLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/** Job 5: links and notification extras that reach the running app. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.router"])
class NavHostIntentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun linksAndExtrasTakeTheirBranches() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(51L)
        val controller = StartedApp.launch()

        // A quick link: the glasses' mac and product are kept for the home to bind.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/download?redir=pid7&mac=AA:BB&name=G")))
        assertEquals(QuickLink("AA:BB", "pid7"), MMKVUtils.getParcelable("quick_link_data", QuickLink::class.java))

        // A push whose payload asks for the glasses' update check.
        val checks = mutableListOf<String>()
        LiveEvents.getTypedChannel("should_check_device_update", String::class.java).observeForever { checks += it }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://push")).putExtra("payload", """{"launch_uri":"updateOTA"}"""))
        StartedApp.idle()
        assertEquals(listOf("updateOTA"), checks)

        // The wake-inhibition notification's tap stops its service.
        InhibitionNotifier.startInhibitionNotification(app)
        controller.newIntent(Intent().putExtra("GlassesWakeInhibition", 1))
        assertEquals(InhibitionNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    private fun readyForBinding(locationOn: Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn)
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/download?redir=23324&mac=AA:BB:CC:DD:EE:FF&name=G"))
    }

    private fun home(activity: NavHostActivity) = StartedApp.page(activity) as? MainFragment

    /** Job 6: a quick link's glasses get the bind dialog on the home once Bluetooth, location and permissions are ready. */
    @Test
    fun quickLinkOpensTheBindDialog() {
        val activity = StartedApp.launch(readyForBinding(locationOn = true)).get()
        StartedApp.waitFor { home(activity)?.childFragmentManager?.findFragmentByTag("DeviceAddBottomDialog") != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), home(activity)!!.childFragmentManager.findFragmentByTag("DeviceAddBottomDialog") is DeviceBindDialog)
    }

    /** Job 21: with location off the readiness check asks for it, and a refusal binds nothing. */
    @Test
    fun refusedLocationBindsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val activity = StartedApp.launch(readyForBinding(locationOn = false)).get()
        StartedApp.waitFor { home(activity)?.childFragmentManager?.findFragmentByTag("CommonBottomHintDialog") != null }
        val hint = home(activity)!!.childFragmentManager.findFragmentByTag("CommonBottomHintDialog") as CommonBottomHintDialog
        hint.requireView().findViewById<TextView>(com.lannerex.supervision.library.base.R.id.tvCancel)!!.performClick()
        StartedApp.idle()
        assertEquals(app.getString(res.R.string.plsOpenGps), ShadowToast.getTextOfLatestToast())
        assertNull(home(activity)!!.childFragmentManager.findFragmentByTag("DeviceAddBottomDialog"))
    }
}
