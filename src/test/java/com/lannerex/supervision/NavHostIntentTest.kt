/*
 * Delivers intents to a running NavHostActivity and checks the branch each one takes. A quick link
 * is stored for binding, a push payload is forwarded on a typed event channel, and a notification
 * extra stops a service. A quick link used as the launch intent reaches the bind dialog, or, with
 * location off, a hint that the user refuses. Each test sets the shared StartedApp state (network,
 * agreement, signed-in user) before it launches. Bluetooth scan results and timed steps are driven
 * by hand, by moving the main looper's clock on.
 */
package com.lannerex.supervision

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import android.net.Uri
import app.eventbus.LiveEvents
import app.selteto.inhibition.InhibitionNotifier
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.dialog.DevicesTutorialFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomLoadingFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomSearchFragment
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
import resources.AppResourceIds
import shadows.ShadowMMKV
import java.time.Duration

/** Job 5: links and notification extras that reach the running app. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.router"])
class NavHostIntentTest {

    /**
     * Runs after each test: the saved account and the shadow MMKV store are static, so without
     * this reset the next test would start with this one's login and stored quick link.
     */
    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun linksAndExtrasTakeTheirBranches() {
        val app = RuntimeEnvironment.getApplication()
        // Set before launch, because launch starts the activity from this state; user 51 is kept
        // apart from the binding tests' user 52.
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(51L)
        val controller = StartedApp.launch()

        // A quick link: the glasses' mac and product are kept for the home to bind.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/download?redir=pid7&mac=AA:BB&name=G")))
        // The stored QuickLink takes the mac parameter, AA:BB, and the redir value, pid7, as its
        // product. The name parameter G is not part of the expected value.
        assertEquals(QuickLink("AA:BB", "pid7"), MMKVUtils.getParcelable("quick_link_data", QuickLink::class.java))

        // A push whose payload asks for the glasses' update check.
        val checks = mutableListOf<String>()
        // The observer must be registered before the push intent arrives, or the forwarded value
        // is missed.
        LiveEvents.getTypedChannel("should_check_device_update", String::class.java).observeForever { checks += it }
        // The payload extra is a JSON string whose launch_uri value, updateOTA, is what the
        // channel is expected to carry.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://push")).putExtra("payload", """{"launch_uri":"updateOTA"}"""))
        StartedApp.idle()
        // Exactly one entry is expected, so a duplicate post on the channel would fail this check.
        assertEquals(listOf("updateOTA"), checks)

        // The wake-inhibition notification's tap stops its service.
        InhibitionNotifier.startInhibitionNotification(app)
        // The intent has no action and no data, only the GlassesWakeInhibition extra set to 1, as
        // the notification's tap sends it.
        controller.newIntent(Intent().putExtra("GlassesWakeInhibition", 1))
        // nextStoppedService returns the earliest recorded stop request; the !! fails the test if
        // no service was stopped.
        assertEquals(InhibitionNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    /**
     * Prepares user 52 with every binding precondition (location only when locationOn is true) and
     * returns the quick link to launch with, for the glasses with mac 06:05:04:03:02:22 and
     * product 23324.
     */
    private fun readyForBinding(locationOn: Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        // Grants both Bluetooth runtime permissions and both location permissions, so the flow
        // meets no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // The GPS and network providers both follow locationOn, so with false both are off.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn)
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/download?redir=23324&mac=06:05:04:03:02:22&name=G"))
    }

    /** The advertisement of unbound glasses (service data on the glasses' service) whose mac ends in [macLow]. */
    private fun beacon(macLow: Byte): ScanRecord {
        val serviceData = byteArrayOf(0x95.toByte(), 0xFE.toByte(), 0x30, 0x50, 0x4B, 0x12, 0x07, macLow, 0x02, 0x03, 0x04, 0x05, 0x06, 0x01)
        val name = "O95".toByteArray()
        // Joins advertising structures, each led by a length byte that counts its type byte plus
        // its data; the name O95 is 3 bytes, so its length byte is 4.
        return ScanRecord.parseFromBytes(byteArrayOf(0x02, 0x01, 0x06, (serviceData.size + 1).toByte(), 0x16) + serviceData +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name)
    }

    /**
     * Returns null while the shown page is not the home, so callers can poll it inside waitFor
     * without a cast failure.
     */
    private fun home(activity: NavHostActivity) = StartedApp.page(activity) as? MainFragment

    /**
     * Job 6: a quick link's glasses get the bind dialog on the home once Bluetooth, location and permissions are ready;
     * its scan passes over other glasses in the air and moves on once it finds the linked ones.
     */
    @Test
    fun quickLinkOpensTheBindDialog() {
        // The quick link is the launch intent here, not a newIntent, so it reaches the app as it
        // starts.
        val controller = StartedApp.launch(readyForBinding(locationOn = true))
        val activity = controller.get()
        StartedApp.waitFor { home(activity)?.childFragmentManager?.findFragmentByTag("DeviceAddBottomDialog") != null }
        val dialog = home(activity)!!.childFragmentManager.findFragmentByTag("DeviceAddBottomDialog")
        // The latest toast's text is the failure message, so a toast explaining why no bind dialog
        // opened appears in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), dialog is DeviceBindDialog)

        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Looked up on every call, because the scan registers its callback only after this lambda
        // is made.
        val scan = { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.firstOrNull() }
        // The bind dialog's current step is whatever fragment sits in its fragment_container.
        val step = { dialog!!.childFragmentManager.findFragmentById(AppResourceIds.ViewIds.fragment_container) }
        // Moves the main looper's clock on by the given milliseconds, running the delayed work
        // that falls due.
        val clock = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }
        clock(3000)
        StartedApp.waitFor { scan() != null }
        // First result: other glasses, AA:BB:CC:DD:EE:01, whose mac ends in 0x11; callback type 1,
        // RSSI -50.
        scan()!!.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), beacon(0x11), -50, 0L))
        clock(1000)
        // After a second the search step still shows, so those glasses were passed over.
        assertTrue("step: ${step()}", step() is HomeBottomSearchFragment)
        // Second result: a beacon whose mac ends in 0x22, like the linked mac 06:05:04:03:02:22.
        scan()!!.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"), beacon(0x22), -50, 0L))
        clock(1000)
        StartedApp.waitFor { step() !is HomeBottomSearchFragment }
        // Either the found-one step or the loading step counts as having moved on from the search.
        assertTrue("step: ${step()}", step() is HomeBottomFineOneFragment || step() is HomeBottomLoadingFragment)
        controller.pause().stop().destroy()
        // Runs 2000 ms of delayed work still queued after the teardown.
        clock(2000)
    }

    /** Job 6: a search paused and resumed in front (a window briefly over it) still offers the tutorials after its wait. */
    @Test
    fun searchPausedAndResumedStillOffersTheTutorials() {
        val controller = StartedApp.launch(readyForBinding(locationOn = true))
        val activity = controller.get()
        StartedApp.waitFor { home(activity)?.childFragmentManager?.findFragmentByTag("DeviceAddBottomDialog") != null }
        val dialog = home(activity)!!.childFragmentManager.findFragmentByTag("DeviceAddBottomDialog")!!
        val step = { dialog.childFragmentManager.findFragmentById(AppResourceIds.ViewIds.fragment_container) }
        // Waits for the search step itself, so that the pause below falls during the search.
        StartedApp.waitFor { step() is HomeBottomSearchFragment }
        // A pause then a resume stands for a window briefly covering the activity.
        controller.pause().resume()
        // Nine seconds on the clock covers the search's wait, after which the tutorial step must
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue("step: ${step()}", step() is DevicesTutorialFragment)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** Job 21: with location off the readiness check asks for it, and a refusal binds nothing. */
    @Test
    fun refusedLocationBindsNothing() {
        val app = RuntimeEnvironment.getApplication()
        // With both providers off, the readiness check shows the hint dialog in place of the bind
        // dialog.
        val activity = StartedApp.launch(readyForBinding(locationOn = false)).get()
        StartedApp.waitFor { home(activity)?.childFragmentManager?.findFragmentByTag("CommonBottomHintDialog") != null }
        val hint = home(activity)!!.childFragmentManager.findFragmentByTag("CommonBottomHintDialog") as CommonBottomHintDialog
        // Tapping the hint's cancel button is the refusal.
        hint.requireView().findViewById<TextView>(com.lannerex.supervision.library.base.R.id.tvCancel)!!.performClick()
        StartedApp.idle()
        assertEquals(app.getString(res.R.string.plsOpenGps), ShadowToast.getTextOfLatestToast())
        // After the refusal, no bind dialog was added under its tag.
        assertNull(home(activity)!!.childFragmentManager.findFragmentByTag("DeviceAddBottomDialog"))
    }
}
