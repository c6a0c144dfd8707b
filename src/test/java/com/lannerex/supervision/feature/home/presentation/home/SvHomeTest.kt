package com.lannerex.supervision.feature.home.presentation.home

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaExplorerFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.lannerex.supervision.feature.device.presentation.edit.DeviceNameEditFragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import android.os.Looper
import shadows.ShadowJniBridge
import java.io.File
import java.time.Duration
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
import shadows.ShadowMMKV
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory

/** The video glasses' (SV) home, from the started app with the glasses bound in the cloud. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class], instrumentedPackages = ["com.lannerex.supervision.feature.home.presentation.home"])
class SvHomeTest {

    /**
     * The SV glasses turn Bugly on, which makes itself the JVM's default crash handler. The JVM outlives this app's
     * process, so the handler the process found is put back when the test ends: a later test's uncaught exception
     * would otherwise reach this Bugly, which then exits the JVM (no system handler to pass on to).
     */
    private val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()

    private var controller: ActivityController<NavHostActivity>? = null

    @After
    fun signOut() {
        // The tests share one sandbox: the app closes and its last frames run before the next test starts.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /** Signs in a user whose SV glasses the device service has bound, and starts the app on their home. */
    private fun startOnTheSvHome(userId: Long, otherGlasses: String? = null): ActivityController<NavHostActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The system runs the app in its default process, named after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // Bluetooth and location on, and allowed, as the home's connect check asks.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 1, "model" to "65537", "nickname" to "Hall glasses", "sn" to "SN$userId", "mac" to "", "sid" to "",
            "tokenKey" to "AAAAAAAAAAAAAAAAAAAAAA==", "irKey" to "AAAAAAAAAAAAAAAAAAAAAA==",
        ))
        if (otherGlasses != null) CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 2, "model" to "65537", "nickname" to otherGlasses, "sn" to "SN${userId}B", "mac" to "", "sid" to "",
            "tokenKey" to "AAAAAAAAAAAAAAAAAAAAAA==", "irKey" to "AAAAAAAAAAAAAAAAAAAAAA==",
        ))
        val controller = StartedApp.launch().also { this.controller = it }
        StartedApp.waitFor { home(controller.get()) is HomeFragment }
        return controller
    }

    private fun home(activity: NavHostActivity): Fragment? =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(R.id.fragment_container)

    private fun texts(activity: NavHostActivity): List<String> {
        val out = mutableListOf<String>()
        fun walkNode(n: SemanticsNode) { out += n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }; n.children.forEach(::walkNode) }
        fun walk(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The rows the device list shows, once it shows any. */
    private fun rows(activity: NavHostActivity): List<View> {
        val list = (StartedApp.page(activity) as? DeviceListFragment)?.view?.findViewById<RecyclerView>(R.id.rcv) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.tvDeviceName)?.text?.toString()?.trim().orEmpty()

    /** Opens the device list from the home's switch button, as a user does, and waits until it lists [count] glasses. */
    private fun openDeviceList(activity: NavHostActivity, count: Int): List<View> {
        home(activity)!!.requireView().findViewById<View>(R.id.ivSwitchDevice)!!.performClick()
        StartedApp.waitFor { rows(activity).size == count && rows(activity).all { it.name().isNotEmpty() } }
        return rows(activity)
    }

    @Test
    fun deviceListRenamesTheGlasses() {
        val activity = startOnTheSvHome(67L, "Desk glasses").get()
        // The glasses last connected come first.
        assertEquals(listOf("Hall glasses", "Desk glasses"), openDeviceList(activity, 2).map { it.name() })

        // Rename the first: its edit icon shows once the row is laid out.
        StartedApp.waitFor { rows(activity).first().findViewById<View>(R.id.ivDeviceName)!!.visibility == View.VISIBLE }
        rows(activity).first().findViewById<View>(R.id.ivDeviceName)!!.performClick()
        StartedApp.waitFor { (StartedApp.page(activity) as? DeviceNameEditFragment)?.view != null }
        val edit = StartedApp.page(activity)!!.requireView()
        edit.findViewById<EditText>(R.id.etNick)!!.setText("Study glasses")
        edit.findViewById<View>(R.id.ivSave)!!.performClick()

        // Saved in the cloud, the list shown again has the new name.
        StartedApp.waitFor { rows(activity).map { it.name() } == listOf("Study glasses", "Desk glasses") }
        assertEquals(listOf("Study glasses", "Desk glasses"), rows(activity).map { it.name() })
    }

    @Test
    fun deviceListSwitchesTheGlasses() {
        val activity = startOnTheSvHome(68L, "Desk glasses").get()
        openDeviceList(activity, 2)[1].findViewById<View>(R.id.Other)!!.performClick()
        waitWithClock { home(activity) is HomeFragment && home(activity)?.view != null && StartedApp.page(activity) is MainFragment }
        assertEquals(listOf("Desk glasses", "Hall glasses"), openDeviceList(activity, 2).map { it.name() })
    }

    /** Waits while the clock moves on in 100 ms steps (for work the app delays, up to 20 s). */
    private fun waitWithClock(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun fileSpaceOpensTheExplorer() {
        val activity = startOnTheSvHome(63L).get()

        home(activity)!!.requireView().findViewById<View>(R.id.bgFileSpace)!!.performClick()
        StartedApp.waitFor { StartedApp.page(activity) is MediaExplorerFragment }

        assertTrue(StartedApp.page(activity) is MediaExplorerFragment)
    }

    @Test
    fun templateCacheFromAnEarlierVersionLeavesTheAppsFilesAlone() {
        val files = RuntimeEnvironment.getApplication().filesDir
        // A recording the user keeps, and the template cache's journal as an earlier cache version left it.
        val recording = File(files, "standup.ogg").apply { writeBytes(ByteArray(16)) }
        File(files, "journal").writeText("libcore.io.DiskLruCache\n1\n202111\n1\n\n")

        startOnTheSvHome(64L)

        assertTrue(recording.exists())
    }

    @Test
    fun changedDeviceTermsAskForConsentOnceAndRecordIt() {
        val cloud = CloudServer.shared
        cloud.publishTerms("privacy-policies", "en", "1", "${cloud.baseUrl}/privacy-v1.html")
        cloud.publishTerms("user-agreements", "en", "1", "${cloud.baseUrl}/terms-v1.html")
        val controller = startOnTheSvHome(62L)
        val activity = controller.get()
        // The first terms seen need no consent.
        StartedApp.idle(1000)
        assertEquals(null, home(activity)!!.childFragmentManager.findFragmentByTag("DevicePrivacyUseragreeDialog"))

        // The glasses are out of reach: the home looks for them for 30 s, then gives up.
        val glasses = DeviceDecoratorFactory.getSvDecorator(6201L).stateHolder
        StartedApp.waitFor { glasses.state.connectState is SVConnectState.Scanning }
        waitWithClock { glasses.state.connectState is SVConnectState.Disconnected }

        // A new privacy policy: the next time the home shows, it asks.
        cloud.publishTerms("privacy-policies", "en", "2", "${cloud.baseUrl}/privacy-v2.html")
        controller.pause().resume()
        StartedApp.waitFor { home(activity)!!.childFragmentManager.findFragmentByTag("DevicePrivacyUseragreeDialog")?.view != null }
        val dialog = home(activity)!!.childFragmentManager.findFragmentByTag("DevicePrivacyUseragreeDialog")!!
        dialog.requireView().findViewById<View>(R.id.tvConfirm)!!.performClick()
        StartedApp.waitFor { cloud.userActions["62"].orEmpty().isNotEmpty() }

        // Action 3: the user agreed to the device's privacy policy, this version, for these glasses.
        val (action, detail) = cloud.userActions["62"]!!.single()
        assertEquals(3, action)
        assertTrue(detail, detail.contains("\"privacyVersion\":\"2\"") && detail.contains("6201"))
    }
}
