package com.lannerex.supervision.feature.home.presentation.home

import account.AccountManager2
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.lannerex.supervision.feature.device.presentation.baidu.WalkFragment
import com.baidu.baidumaps.desktopwidget.walkinfo.ExtGuideService
import com.lannerex.supervision.feature.device.presentation.baidu.BaiduJobService
import com.lannerex.supervision.feature.device.presentation.baidu.BaiduWalkService
import com.lannerex.supervision.feature.device.presentation.baidu.WalkBtInfo
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.IntentFilter
import android.content.pm.Signature
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import cloud.CloudServer
import cloud.videoGlasses
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialFragment
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialDetailFragment
import com.lannerex.supervision.library.videoplayer.video.TutorialVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaExplorerFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash.DeviceCrashLogManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.lannerex.supervision.feature.device.presentation.edit.DeviceNameEditFragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import android.os.Looper
import shadows.ShadowJniBridge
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
import shadows.BleGlassesLink
import com.xiaomi.wearable.standin.SvGlassesLanServer
import com.xiaomi.wearable.standin.SvGlassesStandIn
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.presentation.setting.DeviceSettingFragment
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindResureDialogFragment
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindNoConnectDialogFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import org.junit.Assert.assertArrayEquals
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformSettingFragment
import com.lannerex.supervision.feature.alive.presentation.alive.AliveTimingFragment
import com.lannerex.supervision.feature.alive.presentation.setting.AliveResolutionSettingDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaDetailFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans.FileTransDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.services.DownloadMediaFileService
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.TansportCompleteDialog
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowNetworkInfo
import android.net.NetworkInfo
import java.io.File
import java.io.ObjectInputStream
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.feature.device.presentation.about.DeviceAboutFragment
import com.lannerex.supervision.feature.device.presentation.edit.DeviceRecordTimeFragment
import com.lannerex.supervision.feature.device.presentation.screenshot.DeviceScreenshotFragment
import com.lannerex.supervision.feature.device.presentation.setnet.DeviceWlanConfigFragment
import android.widget.RadioButton
import com.lannerex.supervision.library.base.customviews.TaskStatusDialog
import com.lannerex.supervision.feature.device.presentation.update.DeviceUpdateFragment
import androidx.viewpager.widget.ViewPager
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaListPagerAdapter
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The SV home with its glasses connected through the SV stand-in: the settings hub, unbind out of reach, the walking guide relayed to them, the file space and a transfer resumed on unlock; the tutorials grid and a tutorial's video. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class], instrumentedPackages = ["com.lannerex.supervision.feature.home.presentation.home"])
class SvGlassesLinkTest {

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
        // The media a test fetched would show in the next test's file space.
        runCatching { DbHelper.boxStore.boxFor(MediaBean::class.java).removeAll() }
    }

    /** Signs in a user whose SV glasses the device service has bound, and starts the app on their home. */
    private fun startOnTheSvHome(userId: Long, otherGlasses: String? = null, glasses: SvGlassesStandIn? = null): ActivityController<NavHostActivity> {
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
            "tokenKey" to "AAAAAAAAAAAAAAAAAAAAAA==", "irKey" to "AAAAAAAAAAAAAAAAAAAAAA==", "apiLevel" to 12,
        ))
        if (otherGlasses != null) CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 2, "model" to "65537", "nickname" to otherGlasses, "sn" to "SN${userId}B", "mac" to "", "sid" to "",
            "tokenKey" to "AAAAAAAAAAAAAAAAAAAAAA==", "irKey" to "AAAAAAAAAAAAAAAAAAAAAA==",
        ))
        glasses?.let(BleGlassesLink::attach)
        val controller = StartedApp.launch().also { this.controller = it }
        StartedApp.waitFor { home(controller.get()) is HomeFragment }
        return controller
    }

    /** SV glasses already bound (device id [userId]01, the keys the cloud gave them), in reach, their LAN side on [ip]. */
    private fun glassesOf(userId: Long, ip: String) = SvGlassesStandIn(
        "C0:00:00:00:65:${userId}", userId * 100 + 1, "SN$userId", ByteArray(16), SvGlassesLanServer(ip),
    ).apply { tokenKey = ByteArray(16); irKey = ByteArray(16) }

    /** Opens the settings hub of the home's glasses from the device list, once the home has connected them. */
    private fun openSettingsHub(activity: NavHostActivity, did: Long): View {
        waitWithClock { DeviceDecoratorFactory.getSvDecorator(did).isConnected() }
        openDeviceList(activity, 1).single().findViewById<View>(R.id.tvConfig)!!.performClick()
        StartedApp.waitFor { (StartedApp.page(activity) as? DeviceSettingFragment)?.view != null }
        return StartedApp.page(activity)!!.requireView()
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



    /**
     * Compose lays out the rows a lazy list gains when a frame is drawn, and Robolectric draws none: the test asks for
     * the layout that frame would run.
     */
    private fun laidOut(v: View): Boolean {
        if (v is ViewRootForTest) v.view.requestLayout()
        if (v is ViewGroup) for (i in 0 until v.childCount) laidOut(v.getChildAt(i))
        return true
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
    fun settingsHubSetsTheGlassesScreenLock() {
        val glasses = glassesOf(71L, "127.0.0.71")
        val activity = startOnTheSvHome(71L, glasses = glasses).get()
        val hub = openSettingsHub(activity, 7101)

        hub.findViewById<View>(R.id.dsScreen)!!.findViewById<View>(R.id.settingSwitch)!!.performClick()

        StartedApp.waitFor { glasses.settings[3.toByte()]?.contentEquals(byteArrayOf(1)) == true }
        assertArrayEquals(byteArrayOf(1), glasses.settings[3.toByte()])

        // Legal information: revoking the privacy consent, confirmed twice, unbinds the glasses and the cloud keeps the record.
        hub.findViewById<View>(R.id.lawInfo)!!.findViewById<View>(R.id.viewItem)!!.performClick()
        val revoke = activity.getString(R.string.deviceRevokingPrivacy)
        fun row() = StartedApp.page(activity).takeIf { it?.javaClass?.simpleName == "LegalInfoFragment" }?.let { nodes(activity.window.decorView) }
            ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == revoke } && n.config.contains(SemanticsActions.OnClick) }
        waitWithClock { laidOut(activity.window.decorView) && row() != null }
        row()!!.config[SemanticsActions.OnClick].action!!.invoke()
        for (tag in listOf("revokTip", "revokResureTip")) {
            val dialog = { StartedApp.page(activity)!!.childFragmentManager.findFragmentByTag(tag)?.view }
            waitWithClock { dialog() != null }
            dialog()!!.findViewById<View>(R.id.tvSave)!!.performClick()
        }
        val revoked = { synchronized(CloudServer.shared) { CloudServer.shared.userActions["71"].orEmpty().filter { it.second.contains("7101") } } }
        waitWithClock { glasses.tokenKey == null && revoked().isNotEmpty() && StartedApp.page(activity) is MainFragment }
        assertEquals(1, revoked().size)
        assertEquals(null, glasses.tokenKey)
        assertTrue(CloudServer.shared.serviceDevices["71"].orEmpty().isEmpty())
        glasses.lan.close()
    }

    @Test
    fun unbindFromTheSettingsHubWhileDisconnected() {
        val activity = startOnTheSvHome(72L).get()
        openDeviceList(activity, 1).single().findViewById<View>(R.id.tvConfig)!!.performClick()
        StartedApp.waitFor { (StartedApp.page(activity) as? DeviceSettingFragment)?.view != null }
        val settings = StartedApp.page(activity) as DeviceSettingFragment
        settings.requireView().findViewById<View>(R.id.tvUnBind)!!.performClick()

        // The glasses are out of reach: the first dialog says so, the second asks to be sure.
        fun confirm(dialog: Class<*>) {
            StartedApp.waitFor { settings.childFragmentManager.fragments.any { dialog.isInstance(it) && it.view != null } }
            settings.childFragmentManager.fragments.first { dialog.isInstance(it) }.requireView().findViewById<View>(R.id.tvSave)!!.performClick()
        }
        confirm(UnBindNoConnectDialogFragment::class.java)
        confirm(UnBindResureDialogFragment::class.java)

        // The cloud forgets them, and the home asks for new glasses.
        waitWithClock { home(activity) is DeviceAddFragment && StartedApp.page(activity) is MainFragment }
        assertTrue(home(activity) is DeviceAddFragment)
        assertTrue(CloudServer.shared.serviceDevices["72"].orEmpty().isEmpty())
    }

    @Test
    fun settingsHubSubPagesWorkOnTheGlasses() {
        // The glasses record 5 minutes at most, are on the office network, and run firmware 1.2.3.
        val glasses = glassesOf(76L, "127.0.0.76").apply {
            settings[14.toByte()] = byteArrayOf(1); wlan = "Office" to "old"; firmwareVersion = "1.2.3"
        }
        glasses.lan.start()
        // The cloud offers firmware 1.3.0 for them.
        val firmware = ByteArray(3000) { (it * 7).toByte() }
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(firmware).joinToString("") { "%02x".format(it) }
        CloudServer.shared.videoGlasses.publishFirmware("65537", mapOf("version" to "1.3.0", "description" to "Steadier video", "componentId" to 1,
            "channel" to 1, "sizeByte" to firmware.size, "checksum" to md5, "url" to CloudServer.shared.publishFile("sv-1.3.0.bin", firmware)))
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)!!.apply { isWifiEnabled = true }
        val activity = startOnTheSvHome(76L, glasses = glasses).get()
        openSettingsHub(activity, 7601)
        // The hub's view is made again each time the user comes back to it.
        fun hub() = (StartedApp.page(activity) as DeviceSettingFragment).requireView()
        fun tap(row: Int) = hub().findViewById<View>(row)!!.findViewById<View>(R.id.viewItem)!!.performClick()
        fun <T : Fragment> page(type: Class<T>): View? = StartedApp.page(activity)?.takeIf { type.isInstance(it) }?.view
        val fiveMinutes = activity.getString(R.string.time5Minute)
        waitWithClock { hub().findViewById<View>(R.id.dsRecord)!!.findViewById<TextView>(R.id.tvDesc)!!.text.toString() == fiveMinutes }

        // Recording length: the page shows the glasses' 5 minutes; 10 minutes is picked, the glasses keep it, the page closes.
        tap(R.id.dsRecord)
        waitWithClock { page(DeviceRecordTimeFragment::class.java)?.findViewById<RadioButton>(R.id.record5M)?.isChecked == true }
        page(DeviceRecordTimeFragment::class.java)!!.findViewById<View>(R.id.record10M)!!.performClick()
        waitWithClock { StartedApp.page(activity) is DeviceSettingFragment }
        assertArrayEquals(byteArrayOf(2), glasses.settings[14.toByte()])

        // Screenshot (the title bar's icon): the glasses take one, the page counts it.
        hub().findViewById<View>(R.id.ivRight)!!.performClick()
        fun shot() = StartedApp.page(activity).takeIf { it is DeviceScreenshotFragment }?.let { nodes(activity.window.decorView) }
            ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Screenshot Click" } && n.config.contains(SemanticsActions.OnClick) }
        waitWithClock { laidOut(activity.window.decorView) && shot() != null }
        shot()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).contains("Screenshots taken: 1") }
        assertEquals(1, glasses.screenshots)
        activity.onBackPressedDispatcher.onBackPressed()
        waitWithClock { StartedApp.page(activity) is DeviceSettingFragment }

        // Wi-Fi: the page shows the glasses' network; the user gives them another one, which they keep.
        tap(R.id.deviceSetNet)
        waitWithClock { page(DeviceWlanConfigFragment::class.java)?.findViewById<TextView>(R.id.tvWlan)?.text?.toString() == "Office" }
        val wlanPage = page(DeviceWlanConfigFragment::class.java)!!
        wlanPage.findViewById<EditText>(R.id.tvSsid)!!.setText("Home")
        wlanPage.findViewById<EditText>(R.id.tvWlanPwd)!!.setText("secret")
        wlanPage.findViewById<View>(R.id.btSure)!!.performClick()
        waitWithClock { glasses.wlan == ("Home" to "secret") }
        assertEquals("Home" to "secret", glasses.wlan)
        // The glasses took it: the page says so, then closes back to the hub.
        val success = activity.getString(R.string.configSuccess)
        var shown = false
        waitWithClock {
            shown = shown || page(DeviceWlanConfigFragment::class.java)?.let { StartedApp.page(activity)!!.childFragmentManager.fragments }
                .orEmpty().any { it is TaskStatusDialog && it.view?.findViewById<TextView>(R.id.tvStatus)?.text?.toString() == success }
            shown && StartedApp.page(activity) is DeviceSettingFragment
        }
        assertTrue(shown)
        assertTrue(StartedApp.page(activity) is DeviceSettingFragment)

        // About: the glasses' firmware version, and the cloud's newer one, which the user installs.
        tap(R.id.dsUpdate)
        val version = { page(DeviceAboutFragment::class.java)?.findViewById<TextView>(R.id.tvCurrentVersion)?.text?.toString() }
        waitWithClock { version() == "Current version: 1.2.3" && page(DeviceAboutFragment::class.java)!!.findViewById<View>(R.id.tvUpdate)!!.isShown }
        assertEquals("Current version: 1.2.3", version())
        page(DeviceAboutFragment::class.java)!!.findViewById<View>(R.id.tvUpdate)!!.performClick()
        // The update page downloads the package, has the glasses open their hotspot, and uploads it to their LAN side.
        waitWithClock { StartedApp.page(activity) is DeviceUpdateFragment && wifi.networkSuggestions.isNotEmpty() }
        joinHotspot(glasses, 76)
        val updated = activity.getString(R.string.deviceUpdateSuccess)
        val tips = { page(DeviceUpdateFragment::class.java)?.findViewById<TextView>(R.id.tvUpdateTips)?.text?.toString() }
        waitWithClock { tips() == updated }
        assertEquals(updated, tips())
        assertEquals(listOf("1.3.0", firmware.toList()), listOf(glasses.firmwareVersion, glasses.lan.otaPackage?.second?.toList()))
        // Done: back home, the app reaches the glasses again and the about page shows the version they now run.
        page(DeviceUpdateFragment::class.java)!!.findViewById<View>(R.id.tvExit)!!.performClick()
        waitWithClock { StartedApp.page(activity) is MainFragment }
        openSettingsHub(activity, 7601)
        tap(R.id.dsUpdate)
        waitWithClock { version() == "Current version: 1.3.0" }
        assertEquals("Current version: 1.3.0", version())
        glasses.lan.close()
    }

    /** The system's part when the app joins the glasses' hotspot: the scan finds it, the app's network request gets it, the phone joins. */
    private fun joinHotspot(glasses: SvGlassesStandIn, netId: Int, joins: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(WifiManager::class.java)!!
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val ssid = glasses.hotspot.first
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = ssid }))
        val request = { shadowOf(connectivity).networkCallbacks.firstOrNull { it.javaClass.name.endsWith("WifiNetworkCallback") } }
        waitWithClock { app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); request() != null }
        if (!joins) return request()!!.onUnavailable()
        request()!!.onAvailable(ShadowNetwork.newInstance(netId))
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    private fun nodes(v: View): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return (if (v is ViewRootForTest) all(v.semanticsOwner.rootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) } else emptyList())
    }

    /** Waits for the app to ask the system for [type], and starts it as the system does (other requests are passed over). */
    private fun <T : android.app.Service> startAsked(type: Class<T>): ServiceController<T> {
        val app = RuntimeEnvironment.getApplication()
        var asked: Intent? = null
        waitWithClock { asked = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == type.name }; asked != null }
        return Robolectric.buildService(type, asked).create().startCommand(0, 1)
    }

    @Test
    fun walkingNavigationRelaysTheMapsGuideToTheGlasses() {
        val app = RuntimeEnvironment.getApplication()
        // The phone has the maps app (version 18.6, its launcher page); the system binds its guide service (the stand-in) for the app.
        val maps = "com.baidu.BaiduMap"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = maps; versionName = "18.6.0"; applicationInfo = ApplicationInfo().apply { packageName = maps }
        })
        val mapsPage = ComponentName(maps, "$maps.MapsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(mapsPage)
        shadowOf(app.packageManager).addIntentFilterForActivity(mapsPage, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val guide = Robolectric.buildService(ExtGuideService::class.java).create().get()
        val guideName = ComponentName(maps, ExtGuideService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(guideName.className).setComponent(guideName), guideName, guide.onBind(null))
        // The app is installed signed, as the maps app checks, with the install-time Bluetooth permissions its manifest asks for.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("5a17c0de"))
        val glasses = glassesOf(73L, "127.0.0.73")
        val activity = startOnTheSvHome(73L, glasses = glasses).get()
        waitWithClock { DeviceDecoratorFactory.getSvDecorator(7301).isConnected() }

        // The home checks the glasses (their state, not live in the cloud) before it opens the relay page.
        home(activity)!!.requireView().findViewById<View>(R.id.homeWalk)!!.findViewById<View>(R.id.viewItem)!!.performClick()
        waitWithClock { StartedApp.page(activity) is WalkFragment }
        assertTrue(StartedApp.page(activity) is WalkFragment)

        // Start: the glasses open their classic Bluetooth under the name they give, the phone's discovery finds it, the
        // serial link connects, and the page opens the maps app.
        val classic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:01:65:73").also { shadowOf(it).setName(glasses.scanName) }
        glasses.listenClassic(shadowOf(classic.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).outputStreamSink)
        nodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.deviceStartBaiduWalk) } && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        var opened: Intent? = null
        waitWithClock {
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic))
            opened = shadowOf(app).nextStartedActivity
            opened != null
        }
        assertEquals(opened.toString(), mapsPage, opened?.component)
        // The system starts the relay's keeper service, which starts the relay.
        val keeper = startAsked(BaiduJobService::class.java)
        val relay = startAsked(BaiduWalkService::class.java)

        // The user starts walking in the maps app: the relay tells the glasses, binds the guide service and registers.
        guide.startGuide()
        // The start message reaches the glasses before the user takes a step.
        waitWithClock { guide.clients.isNotEmpty() && glasses.classicMessages.isNotEmpty() }
        // Half way to the first corner, where the route turns west: the guide to it reaches the glasses.
        val route = listOf(
            ExtGuideService.Waypoint(39.9000, 116.4000, "Gate"), ExtGuideService.Waypoint(39.9010, 116.4000, "Station Road"),
            ExtGuideService.Waypoint(39.9010, 116.3990, "Park Lane"),
        )
        guide.walk(route, 1, 39.9005, 116.4000)
        waitWithClock { glasses.classicMessages.size >= 2 }
        // The navigation ends: the glasses are told, and the relay leaves the guide service.
        guide.endGuide()
        waitWithClock { glasses.classicMessages.size >= 3 && guide.clients.isEmpty() }
        val sent = glasses.classicMessages.map { com.google.gson.Gson().fromJson(it, WalkBtInfo::class.java) }
        assertEquals(listOf("10000000", "10000001", "10000002"), sent.map { it.type })
        assertEquals(listOf("Turn left onto Station Road", "56 m", "2 min", "turn_left"),
            sent[1].content.let { listOf(it?.guideInfo, it?.disInfo, it?.timeInfo, it?.icon) })
        assertTrue(guide.clients.isEmpty())
        relay.destroy()
        keeper.destroy()
        glasses.lan.close()
    }

    @Test
    fun liveSetUpOffersTheCloudsResolutions() {
        val cloud = CloudServer.shared
        fun rate(r: String) = mapOf("videoBitRate" to r, "videoBitRateHuman" to "$r kbps")
        cloud.publishLiveClarities("65537", listOf(
            mapOf("resolution" to "720P", "resolutionHuman" to "HD", "videoBitRateList" to listOf(rate("2000"))),
            mapOf("resolution" to "1080P", "resolutionHuman" to "FHD", "videoBitRateList" to listOf(rate("2000"), rate("4000"))),
        ))
        // The glasses streamed in 1080P before.
        synchronized(cloud) { cloud.liveSettings[7401L] = mapOf("resolution" to "1080P", "videoBitRate" to "4000") }
        val glasses = glassesOf(74L, "127.0.0.74").apply { wlan = "Office" to "pw" }
        val activity = startOnTheSvHome(74L, glasses = glasses).get()
        waitWithClock { DeviceDecoratorFactory.getSvDecorator(7401).isConnected() }
        // No live yet: the home shows no live badge.
        fun badge() = home(activity)?.view?.findViewById<View>(R.id.mineHeader)?.findViewById<View>(R.id.viewAlieBg)
        assertTrue(badge() != null && badge()!!.visibility != View.VISIBLE)

        // The live tile checks the glasses and the cloud, then the settings page shows the resolution in use.
        home(activity)!!.requireView().findViewById<View>(R.id.homeALive)!!.findViewById<View>(R.id.viewItem)!!.performClick()
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).any { it.contains("FHD") } }
        assertTrue(texts(activity).toString(), StartedApp.page(activity) is PlatformSettingFragment)

        // The user opens the resolution row and picks the other one the cloud offers.
        fun nodes(v: View): List<SemanticsNode> = (if (v is ViewRootForTest) listOf(v.semanticsOwner.rootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) } else emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        nodes(activity.window.decorView).flatMap(::all).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "FHD" } && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val page = StartedApp.page(activity)!!
        StartedApp.waitFor { (page.childFragmentManager.findFragmentByTag("aliveResolutionSettingDialog") as? AliveResolutionSettingDialog)?.view != null }
        val list = page.childFragmentManager.findFragmentByTag("aliveResolutionSettingDialog")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StartedApp.waitFor { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)!!.text.toString() == "HD" }.performClick()

        waitWithClock { laidOut(activity.window.decorView) && texts(activity).any { it.contains("HD") && !it.contains("FHD") } }
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("HD") && !it.contains("FHD") })

        // Start: the glasses report the network they are on, the user enters the RTMP address and starts; the cloud keeps the settings.
        fun tap(text: String) = nodes(activity.window.decorView).flatMap(::all).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).any { it.contains("Connected : Office") } }
        tap(activity.getString(R.string.aliveRTMPConfigHint))
        StartedApp.waitFor { page.childFragmentManager.findFragmentByTag("aliveRTMPConfigDialog")?.view != null }
        val rtmp = page.childFragmentManager.findFragmentByTag("aliveRTMPConfigDialog")!!.requireView()
        rtmp.findViewById<EditText>(R.id.etAliveName)!!.setText("rtmp://127.0.0.1/live/hall")
        rtmp.findViewById<View>(R.id.tvSuer)!!.performClick()
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).any { it.contains("rtmp://127.0.0.1/live/hall") } }
        tap(activity.getString(R.string.aliveStart))
        waitWithClock { synchronized(cloud) { cloud.liveSettings[7401L]?.get("pushUrl") } == "rtmp://127.0.0.1/live/hall" }
        val posted = synchronized(cloud) { cloud.liveSettings[7401L].orEmpty() }
        assertEquals(listOf("rtmp://127.0.0.1/live/hall", "720P"), listOf(posted["pushUrl"], posted["resolution"]))
        // The glasses opened their live app (they are on a network); the start shows the live timing page, whose back goes home.
        assertEquals("com.lannerex.media.live", glasses.openApp)
        waitWithClock { StartedApp.page(activity) is AliveTimingFragment }
        activity.onBackPressedDispatcher.onBackPressed()

        // The home's live badge (the cloud reports the live) opens the timing page: its time runs; stop, once confirmed,
        // ends the live in the cloud and closes the glasses' live app, and the page shows the live ended.
        waitWithClock { badge()?.visibility == View.VISIBLE }
        badge()!!.performClick()
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).any { it.matches(Regex("\\d+:\\d\\d:\\d\\d")) && it != "00:00:00" } }
        assertTrue(texts(activity).toString(), StartedApp.page(activity) is AliveTimingFragment && activity.getString(R.string.aliveTiming) in texts(activity))
        // Its settings button shows the running live's settings, the resolution in use marked; back returns to it.
        tap(activity.getString(R.string.aliveSetting))
        waitWithClock { laidOut(activity.window.decorView) && StartedApp.page(activity) is PlatformSettingFragment && texts(activity).any { it.contains("HD") } }
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("HD") && !it.contains("FHD") })
        activity.onBackPressedDispatcher.onBackPressed()
        waitWithClock { laidOut(activity.window.decorView) && StartedApp.page(activity) is AliveTimingFragment && activity.getString(R.string.aliveStop) in texts(activity) }
        tap(activity.getString(R.string.aliveStop))
        val timing = StartedApp.page(activity)!!
        StartedApp.waitFor { timing.childFragmentManager.findFragmentByTag("closeAliveDialog")?.view != null }
        timing.childFragmentManager.findFragmentByTag("closeAliveDialog")!!.requireView().findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitWithClock { laidOut(activity.window.decorView) && activity.getString(R.string.complete) in texts(activity) && glasses.openApp == null }
        assertEquals(listOf("3", null), listOf(synchronized(cloud) { cloud.liveSettings[7401L]?.get("liveStatus") }, glasses.openApp))
        assertTrue("${StartedApp.page(activity)} ${texts(activity)}", activity.getString(R.string.complete) in texts(activity))
        glasses.lan.close()
    }

    @Test
    fun fileSpaceFetchesTheGlassesMediaOverTheirHotspot() {
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(WifiManager::class.java)!!
        wifi.isWifiEnabled = true
        // The user has let the app store files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The glasses hold a photo and, taken the next day, a video.
        val glasses = glassesOf(75L, "127.0.0.75")
        val photo = ByteArray(2000) { (it * 3).toByte() }
        val video = ByteArray(6000) { (it * 5).toByte() }
        glasses.lan.take("IMG_1.jpg", "image/jpeg", 1_765_000_000_000, photo)
        glasses.lan.take("VID_2.mp4", "video/mp4", 1_765_000_000_000 + 86_400_000, video)
        // They crashed once and packed the log.
        glasses.lan.crash("crash1.zip", "build 1.0.0", "fault at 0x1f", ByteArray(700) { it.toByte() })
        glasses.lan.start()
        val cloud = CloudServer.shared.videoGlasses
        val activity = startOnTheSvHome(75L, glasses = glasses).get()
        waitWithClock { DeviceDecoratorFactory.getSvDecorator(7501).isConnected() }

        // The glasses report two files not yet fetched: the explorer offers to fetch them, and the user agrees.
        home(activity)!!.requireView().findViewById<View>(R.id.bgFileSpace)!!.performClick()
        val hint = { (StartedApp.page(activity) as? MediaExplorerFragment)?.childFragmentManager?.fragments?.filterIsInstance<FileTransDialog>()
            ?.firstOrNull()?.childFragmentManager?.findFragmentByTag("FileTransHintFragment")?.view }
        waitWithClock { hint() != null }
        hint()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()

        // The glasses open their hotspot; the phone can't join it at first, the dialog says so, and the user retries.
        waitWithClock { wifi.networkSuggestions.isNotEmpty() }
        joinHotspot(glasses, 75, joins = false)
        val failed = { (StartedApp.page(activity) as? MediaExplorerFragment)?.childFragmentManager?.fragments?.filterIsInstance<FileTransDialog>()
            ?.firstOrNull()?.childFragmentManager?.findFragmentByTag("FileTransFailedFragment")?.view }
        waitWithClock { failed() != null }
        failed()!!.findViewById<View>(R.id.tvRetry)!!.performClick()
        joinHotspot(glasses, 75)

        // The system starts the download service the explorer asks for; both files come, grouped by their day.
        val explorer = StartedApp.page(activity) as MediaExplorerFragment
        val items = { (explorer.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as BaseBinderAdapter).data.toList() }
        var service: ServiceController<DownloadMediaFileService>? = null
        waitWithClock {
            while (service == null) {
                val next = shadowOf(app).nextStartedService ?: break
                if (next.component?.className == DownloadMediaFileService::class.java.name)
                    service = Robolectric.buildService(DownloadMediaFileService::class.java, next).create().startCommand(0, 1)
            }
            items().filterIsInstance<MediaBean>().count { it.downloadState == MediaBean.Complete } == 2
        }
        val media = items().filterIsInstance<MediaBean>()
        assertEquals(glasses.lan.requests.toString(), listOf(MediaBean.Complete, MediaBean.Complete), media.map { it.downloadState })
        assertEquals(setOf(photo.toList(), video.toList()), media.map { File(it.path).readBytes().toList() }.toSet())
        assertEquals(2, items().size - media.size)

        // The phone is back on its own Wi-Fi: the crash log fetched during the transfer goes to the cloud.
        // (Read here, not through DeviceCrashLogManager, which deletes a cache it finds half written.)
        val cache = File(DirConstants.getCrashJsonBeanDir())
        waitWithClock { runCatching { ObjectInputStream(cache.inputStream()).use { (it.readObject() as List<*>).isNotEmpty() } }.getOrDefault(false) }
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))
        waitWithClock { synchronized(cloud) { cloud.crashReports.isNotEmpty() } }
        val report = synchronized(cloud) { cloud.crashReports.singleOrNull() } ?: error("no crash report; kept: ${DeviceCrashLogManager.loadFromFile()}, served: ${glasses.lan.requests}")
        assertEquals(listOf(mapOf("meta" to "build 1.0.0", "log" to "fault at 0x1f")), report["files"])

        // The fetched photo opens on the detail page.
        val list = explorer.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val photoAt = items().indexOfFirst { it is MediaBean && it.mimeType == "image/jpeg" }
        waitWithClock { list.findViewHolderForAdapterPosition(photoAt) != null }
        list.findViewHolderForAdapterPosition(photoAt)!!.itemView.performClick()
        waitWithClock { StartedApp.page(activity) is MediaDetailFragment }
        assertTrue(StartedApp.page(activity) is MediaDetailFragment)

        // The user swipes to the fetched video: it plays (the phone's player knows the file as a one-minute video).
        val videoAt = media.indexOfFirst { it.mimeType == "video/mp4" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media[videoAt].path), ShadowMediaPlayer.MediaInfo(60_000, 10))
        val pager = StartedApp.page(activity)!!.requireView().findViewById<ViewPager>(R.id.vp)!!
        pager.currentItem = videoAt
        val player = { (pager.adapter as MediaListPagerAdapter).currentFragment?.view?.findViewById<EmptyControlVideoView>(R.id.baseVideoView) }
        waitWithClock { player()?.isPlaying == true }
        assertEquals(listOf(true, EmptyControlVideoView.CURRENT_STATE_PLAYING), listOf(player()?.isPlaying, player()?.currentState))

        // The user deletes the video there: its file and record go, and the explorer no longer lists it.
        StartedApp.page(activity)!!.requireView().findViewById<View>(R.id.ivDelbackup)!!.performClick()
        waitWithClock { items().filterIsInstance<MediaBean>().none { it.fileName == "VID_2.mp4" } }
        assertEquals(listOf("IMG_1.jpg"), items().filterIsInstance<MediaBean>().map { it.fileName })
        assertEquals(listOf(false, false), listOf(File(media[videoAt].path).exists(), DbHelper.getMediaList().any { it.fileName == "VID_2.mp4" }))
        service?.destroy()
        glasses.lan.close()
    }

    @Test
    fun unlockResumesTheTransferAndTheHomeSaysWhenItEnds() {
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(WifiManager::class.java)!!
        wifi.isWifiEnabled = true
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val glasses = glassesOf(78L, "127.0.0.78")
        val photo = ByteArray(1500) { (it * 7).toByte() }
        glasses.lan.take("IMG_7.jpg", "image/jpeg", 1_765_000_000_000, photo)
        glasses.lan.start()
        val activity = startOnTheSvHome(78L, glasses = glasses).get()
        waitWithClock { DeviceDecoratorFactory.getSvDecorator(7801).isConnected() }

        // The user agrees to fetch the photo and the phone joins the glasses' hotspot; the explorer asks for its download service.
        home(activity)!!.requireView().findViewById<View>(R.id.bgFileSpace)!!.performClick()
        val hint = { (StartedApp.page(activity) as? MediaExplorerFragment)?.childFragmentManager?.fragments?.filterIsInstance<FileTransDialog>()
            ?.firstOrNull()?.childFragmentManager?.findFragmentByTag("FileTransHintFragment")?.view }
        waitWithClock { hint() != null }
        hint()!!.findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitWithClock { wifi.networkSuggestions.isNotEmpty() }
        joinHotspot(glasses, 78)
        waitWithClock { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == DownloadMediaFileService::class.java.name } }
        // Before the system starts it, the user goes back to the home and the phone locks: the photo stays waiting.
        activity.onBackPressedDispatcher.onBackPressed()
        waitWithClock { StartedApp.page(activity) is MainFragment && home(activity) is HomeFragment }

        // Unlocked on the glasses' hotspot: the app asks again for the waiting photo; it comes, and the home says the transfer is done.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        val service = startAsked(DownloadMediaFileService::class.java)
        waitWithClock { home(activity)!!.childFragmentManager.findFragmentByTag("TansportCompleteDialog")?.view != null }
        assertTrue(home(activity)!!.childFragmentManager.findFragmentByTag("TansportCompleteDialog") is TansportCompleteDialog)
        val fetched = DbHelper.getMediaList().single { it.fileName == "IMG_7.jpg" }
        assertEquals(listOf(MediaBean.Complete, photo.toList()), listOf(fetched.downloadState, File(fetched.path).readBytes().toList()))
        service.destroy()
        glasses.lan.close()
    }

    @Test
    fun tutorialsListTheCloudsCategoriesAndPlayTheirVideos() {
        val cloud = CloudServer.shared
        val video = cloud.publishFile("tutorial-t2.mp4", ByteArray(1024))
        cloud.videoGlasses.publishTutorial(1, "Getting started", true, mapOf("id" to "t1", "name" to "Pairing", "coverUrl" to "", "videoUrl" to cloud.publishFile("tutorial-t1.mp4", ByteArray(1024)), "videoLength" to 61))
        cloud.videoGlasses.publishTutorial(2, "Recording", false, mapOf("id" to "t2", "name" to "Long videos", "coverUrl" to "", "videoUrl" to video, "videoLength" to 95))
        val activity = startOnTheSvHome(64L).get()

        home(activity)!!.requireView().findViewById<View>(R.id.homeGuide)!!.findViewById<View>(R.id.viewItem)!!.performClick()
        waitWithClock { laidOut(activity.window.decorView) && StartedApp.page(activity) is TutorialFragment && texts(activity).contains("Pairing") }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Getting started", "Pairing", "01:01")))

        // The second category lies below the first: the user scrolls the grid down to it.
        fun grid(n: SemanticsNode): SemanticsNode? =
            if (n.config.contains(SemanticsActions.ScrollToIndex)) n else n.children.firstNotNullOfOrNull(::grid)
        fun roots(v: View): List<SemanticsNode> = (if (v is ViewRootForTest) listOf(v.semanticsOwner.rootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        roots(activity.window.decorView).firstNotNullOf(::grid).config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        waitWithClock { laidOut(activity.window.decorView) && texts(activity).contains("Long videos") }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Recording", "Long videos", "01:35")))

        // Its cover, above its name, opens the tutorial's video from the cloud, which plays (the phone's player knows the file as a 95 s video).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(95_000, 10))
        val all = nodes(activity.window.decorView)
        val name = all.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Long videos" } }
        all.filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("video item") == true && it.boundsInRoot.top < name.boundsInRoot.top }
            .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
        val page = { (StartedApp.page(activity) as? TutorialDetailFragment)?.view }
        val player = { page()?.findViewById<TutorialVideo>(R.id.vp) }
        waitWithClock { player()?.isPlaying == true }
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player()?.currentState)
        // Played to its end, the page shows its length; play starts it again from the beginning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(96))
        assertEquals(listOf(StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, "01:35"), listOf(player()!!.currentState, page()!!.findViewById<TextView>(R.id.tvStart)!!.text.toString()))
        page()!!.findViewById<View>(R.id.ivPlayToggle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, StandardGSYVideoPlayer.CURRENT_STATE_PLAYING), listOf(player()!!.isPlaying, player()!!.currentState))
        assertTrue(GSYVideoManager.instance().getCurrentPosition() < 1_000)
    }
}
