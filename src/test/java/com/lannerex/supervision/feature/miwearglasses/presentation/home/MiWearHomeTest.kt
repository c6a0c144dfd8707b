package com.lannerex.supervision.feature.miwearglasses.presentation.home

import account.AccountManager2
import android.os.Looper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import java.time.Duration
import com.lannerex.supervision.app.SuperVisionApplication
import android.widget.TextView
import android.net.wifi.WifiManager
import com.xiaomi.wearable.standin.GlassesLanServer
import com.lannerex.supervision.feature.device.presentation.update.DeviceUpdateDialogFragment
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.fragment.app.DialogFragment
import android.widget.EditText
import cloud.CloudServer
import cloud.ContentCheck
import cloud.glassesHome
import cloud.selfCheck
import cloud.surveySetting
import android.view.View
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionItemsFragment
import com.lannerex.supervision.feature.detection.presentation.home.o95.DetectionHomeFragment
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.home.presentation.dialog.DevicesTutorialFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.BindTutorialFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item.UpdateGuideItemFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item.SellingPointsRecordingItemFragment
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.photo.MiWearPhotoGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.AiSpeechGuideListFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item.AiSpeechAssistantItemFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.MiWearOTAFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.DeviceOTAState
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.robolectric.shadows.ShadowToast
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A started app whose signed-in user has O95 glasses bound and in reach; it is closed after each test. */
abstract class GlassesHomeTestBase {
    protected var started: GlassesHome? = null

    @After
    fun tearDown() {
        started?.stop()
        // Tests that share a sandbox: the glasses' operators are released as the app's sign-out does, and the closed
        // app's last frames run (a Compose dispatch still queued when Robolectric clears the looper stops the next app's).
        DeviceDecoratorFactory.clearDecorator()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    protected fun alertDialog(home: GlassesHome, kind: String) =
        home.home()?.childFragmentManager?.findFragmentByTag("MiWearAlertStatusDialog_$kind") as? DialogFragment

    /** Opens the glasses settings from the home's tile. */
    protected fun settings(home: GlassesHome): MiWearSettingFragment {
        home.tap(home.activity.getString(R.string.libs_glasses_setting))
        home.waitFor { home.page() is MiWearSettingFragment }
        return home.page() as MiWearSettingFragment
    }

}

/**
 * The glasses home connects the bound glasses, shows their battery, the cloud's survey banner and the alerts the glasses
 * send; the self-test runs on them.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home"])
class MiWearHomeTest : GlassesHomeTestBase() {
    @After
    fun surveyOff() {
        CloudServer.shared.surveySetting.enabled = false
    }

    @Test
    fun homeConnectsTheGlassesShowsTheirBatteryAndTheirAlerts() {
        val glasses = GlassesStandIn(serialNumber = "SN9001", batteryCapacity = 67, token = GlassesHome.key(90))
        // The cloud's survey setting is on (until the test ends).
        CloudServer.shared.surveySetting.apply { enabled = true; link = "https://survey.example/o95" }
        val home = GlassesHome(90, glasses).start().also { started = it }.connected()
        assertNotNull(glasses.systemTime)
        assertTrue(home.texts().toString(), "67" in home.texts())

        // The survey banner shows; it opens the survey, and once closed it is gone.
        val survey = home.activity.getString(R.string.libs_survey_notice_title)
        home.waitFor { survey in home.texts() }
        while (shadowOf(home.activity.application).nextStartedActivity != null) Unit
        home.tap(survey)
        assertEquals("https://survey.example/o95", shadowOf(home.activity.application).nextStartedActivity?.dataString)
        home.tapDescribed("close")
        home.waitFor { survey !in home.texts() }
        assertTrue(home.texts().toString(), survey !in home.texts())

        // The glasses run hot: the alert they send shows at once.
        glasses.alert(SystemProtos.AlertStatus().setTemperature(SystemProtos.AlertStatus.Temperature().apply { high = true }))
        home.waitFor { alertDialog(home, "temperature")?.dialog?.isShowing == true }
        val heat = alertDialog(home, "temperature")!!.dialog!!
        assertEquals(home.activity.getString(R.string.libs_high_temperature), heat.findViewById<TextView>(R.id.title)!!.text.toString())

        // The self-test, which no page links to: the app's own route to its path. Its start asks the after-sale
        // service (the cloud stand-in) for the glasses' ticket, which it lacks: the page says to create one first,
        // and stays. With the ticket open, the start opens the twelve test pages on Bluetooth; started, then judged
        // failed, it moves on to the camera.
        HexaRouter.Detection.navigationToDetection(home.home()!!)
        home.waitFor { home.page() is DetectionHomeFragment }
        home.tap(home.activity.getString(R.string.libs_start_detection))
        val noTicket = home.activity.getString(R.string.libs_toast_tip_no_ticket_create_first)
        home.waitFor { ShadowToast.getTextOfLatestToast() == noTicket }
        assertEquals(noTicket, ShadowToast.getTextOfLatestToast())
        home.idle(1000)
        assertTrue("page: ${home.page()}", home.page() is DetectionHomeFragment)
        CloudServer.shared.selfCheck.openTicket("SN9001")
        home.tap(home.activity.getString(R.string.libs_start_detection))
        val first = "1/12 " + home.activity.getString(R.string.libs_detection_bluetooth)
        home.waitFor { home.page() is DetectionItemsFragment && first in home.texts() }
        assertTrue(home.texts().toString(), first in home.texts())
        home.tap(home.activity.getString(R.string.libs_start_detection))
        home.tap(home.activity.getString(R.string.libs_detection_failed))
        val second = "2/12 " + home.activity.getString(R.string.libs_detection_camera)
        home.waitFor { second in home.texts() }
        assertTrue(home.texts().toString(), second in home.texts())
    }
}

/** The storage-full alert (and the firmware prompt after it) and the home's guide cards open their pages (no state changes after the first screen). */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesHomePagesTest : GlassesHomeTestBase() {
    @Test
    fun storageFullAlertOpensTheAlbumAndTheFirmwarePromptFollows() {
        // The glasses run older firmware than the cloud's newest.
        CloudServer.shared.glassesHome.publishFirmware("o95", "1.1.0", ByteArray(4096) { it.toByte() }, "Sharper photos")
        val glasses = GlassesStandIn(serialNumber = "SN9101", firmwareVersion = "1.0.0", token = GlassesHome.key(91))
        glasses.alertStatus = SystemProtos.AlertStatus().setStorage(SystemProtos.AlertStatus.Storage())
        val home = GlassesHome(91, glasses).start().also { started = it }

        // The glasses report full storage once connected; its dialog leads to the album.
        home.waitFor { alertDialog(home, "storage")?.dialog?.isShowing == true }
        val glassesHome = home.home()!!
        alertDialog(home, "storage")!!.dialog!!.findViewById<TextView>(R.id.tvSure)!!.performClick()
        home.waitFor { home.page() is MediaExplorerO95Fragment }
        assertTrue("shown: ${home.page()}", home.page() is MediaExplorerO95Fragment)

        // The home's firmware prompt, queued behind the alert, offers the cloud's version.
        val prompt = { glassesHome.childFragmentManager.fragments.filterIsInstance<DeviceUpdateDialogFragment>().firstOrNull() }
        home.waitFor { prompt()?.dialog?.isShowing == true }
        assertTrue("${prompt()?.viewBinding?.tvVersion?.text}", prompt()!!.viewBinding.tvVersion.text.contains("1.1.0"))
    }

    @Test
    fun basicAndRecordingGuidesOpenTheirPages() {
        val home = GlassesHome(94, GlassesStandIn(serialNumber = "SN9401", token = GlassesHome.key(94))).start().also { started = it }
        home.tap(home.activity.getString(R.string.libs_basic_guide_more))
        home.waitFor { home.page() is MiWearPhotoGuideFragment }
        assertTrue("shown: ${home.page()}", home.page() is MiWearPhotoGuideFragment)

        // Back on the home, its second card opens the recording guide on its first page.
        home.activity.onBackPressedDispatcher.onBackPressed()
        home.waitFor { home.page() !is MiWearPhotoGuideFragment }
        home.tap(home.activity.getString(R.string.libs_extend_guide_more))
        val title = home.activity.getString(R.string.libs_gide_basic_voice_interaction_recording_title)
        home.waitFor { home.page() is SellingPointsRecordingItemFragment && title in home.texts() }
        assertTrue("shown: ${home.page()}", home.page() is SellingPointsRecordingItemFragment)
        assertTrue(home.texts().toString(), home.texts().containsAll(listOf(home.activity.getString(R.string.libs_guide_recording), title)))
    }

    @Test
    fun voiceGuideListsItsCardsAndOpensOne() {
        val home = GlassesHome(95, GlassesStandIn(serialNumber = "SN9501", token = GlassesHome.key(95))).start().also { started = it }
        home.tap(home.activity.getString(R.string.libs_selteto_guide_more))
        home.waitFor { home.page() is AiSpeechGuideListFragment }
        for (card in listOf(R.string.libs_guide_ai_speech_item_record, R.string.libs_guide_ai_speech_basic_voice_interaction)) {
            assertTrue(home.activity.getString(card), home.texts().any { home.activity.getString(card) in it })
        }
        home.tap(home.activity.getString(R.string.libs_guide_ai_speech_basic_voice_interaction))
        home.waitFor { home.page() is AiSpeechAssistantItemFragment }
        assertTrue("shown: ${home.page()}", home.page() is AiSpeechAssistantItemFragment)
    }
}

/** The photo guide for glasses that check wearing and lie on the table: it opens on its wearing page, the first of four. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.photoguide"])
class GlassesPhotoGuideTest : GlassesHomeTestBase() {
    @Test
    fun photoGuideStartsOnTheWearingPageOneOfFour() {
        val glasses = GlassesStandIn(serialNumber = "SN8101", token = GlassesHome.key(81), worn = false)
        glasses.headset.wearDetection = true
        val home = GlassesHome(81, glasses).start().also { started = it }.connected()
        home.tap(home.activity.getString(R.string.libs_basic_guide_more))
        home.waitFor { home.page() is MiWearPhotoGuideFragment && home.texts().any { it.endsWith("/4") } }
        assertTrue(home.texts().toString(), "1/4" in home.texts())
    }
}

/** Rename from the glasses settings: a refused name changes nothing, an accepted one reaches the glasses. */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesRenameTest : GlassesHomeTestBase() {
    private fun rename(home: GlassesHome, name: String) {
        home.tap(home.activity.getString(R.string.tip_device_name))
        val dialog = { (home.activity.supportFragmentManager.findFragmentByTag("DeviceNameSettingTag") as? DialogFragment)?.dialog }
        home.waitFor { dialog()?.isShowing == true }
        dialog()!!.findViewById<EditText>(R.id.etNick)!!.setText(name)
        dialog()!!.findViewById<TextView>(R.id.btnConfirm)!!.performClick()
    }

    @Test
    fun renameReachesTheGlassesUnlessTheNameIsRefused() {
        MMKVUtils.put("CONTENT_CHECK_URL", ContentCheck.shared.url)
        ContentCheck.shared.refusedNames += "Bad glasses"
        val glasses = GlassesStandIn(serialNumber = "SN9301", token = GlassesHome.key(93))
        val home = GlassesHome(93, glasses).start().also { started = it }.connected()
        // The name dialog opens only on a validated network.
        val connectivity = home.activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        settings(home)

        rename(home, "Bad glasses")
        home.waitFor { ShadowToast.getTextOfLatestToast() == home.activity.getString(R.string.deviceNameCheckFail) }
        assertEquals(home.activity.getString(R.string.deviceNameCheckFail), ShadowToast.getTextOfLatestToast())
        assertEquals("O95", CloudServer.shared.devicesOf("93").single()["name"])

        rename(home, "Trail glasses")
        home.waitFor { glasses.btName == "Trail glasses" && CloudServer.shared.devicesOf("93").single()["name"] == "Trail glasses" }
        assertEquals("Trail glasses", glasses.btName)
        assertEquals("Trail glasses", CloudServer.shared.devicesOf("93").single()["name"])
    }
}

/** Unbind from the glasses settings: the glasses are reset, the cloud drops them, the home offers to add a device, whose help opens the bind tutorial. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.unbind"])
class GlassesUnbindTest : GlassesHomeTestBase() {
    @Test
    fun unbindResetsTheGlassesDropsTheCloudRecordAndShowsAddDevice() {
        val glasses = GlassesStandIn(serialNumber = "SN9201", token = GlassesHome.key(92))
        val home = GlassesHome(92, glasses).start().also { started = it }.connected()
        val setting = settings(home)
        home.tap(home.activity.getString(R.string.deviceUnbind))
        val confirm = { setting.childFragmentManager.findFragmentByTag("MiWearUnBindFragment") as? DialogFragment }
        home.waitFor { confirm()?.dialog?.isShowing == true }
        confirm()!!.dialog!!.findViewById<TextView>(R.id.tvSave)!!.performClick()

        home.waitFor { home.shownHome() is DeviceAddFragment }
        assertEquals(1, glasses.resetMode)
        assertTrue(CloudServer.shared.devicesOf("92").toString(), CloudServer.shared.devicesOf("92").isEmpty())
        assertTrue("shown: ${home.page()} / ${home.shownHome()}", home.shownHome() is DeviceAddFragment)

        // Adding glasses again: the scan finds none, the search offers the tutorials after a while, and
        // "go bind" opens the tutorial's turn-on step.
        home.shownHome()!!.requireView().findViewById<View>(R.id.nextStep)!!.performClick()
        val dialog = { home.shownHome()?.childFragmentManager?.fragments?.filterIsInstance<DeviceBindDialog>()?.firstOrNull() }
        val tutorial = { dialog()?.childFragmentManager?.fragments?.filterIsInstance<DevicesTutorialFragment>()?.firstOrNull()?.view }
        val goBind = { tutorial()?.findViewById<View>(R.id.tvGoBind) }
        home.waitFor { goBind() != null }
        assertNotNull("${dialog()?.childFragmentManager?.fragments} ${tutorial()?.width}x${tutorial()?.height} attached ${tutorial()?.isAttachedToWindow}", goBind())
        goBind()!!.performClick()
        home.waitFor { home.page() is BindTutorialFragment && home.activity.getString(R.string.bind_tutorial_turn_on_tile) in home.texts() }
        val shown = home.texts()
        for (id in listOf(R.string.bind_tutorial_turn_on_tile, R.string.bind_tutorial_turn_on_image_tile,
            R.string.bind_tutorial_turn_on_image_desc, R.string.bind_tutorial_turn_on_button_desc)) {
            assertTrue("${home.activity.getString(id)} in $shown", home.activity.getString(id) in shown)
        }
        // Only the new-bind scene shows the reset tip.
        assertTrue(home.activity.getString(R.string.bind_tutorial_blue_tooth_button_tip) !in shown)
    }
}

/**
 * Firmware from the glasses settings: the check finds a newer package. Low battery refuses it, else the glasses fetch
 * and install it; for glasses that know no Wi-Fi network, the phone downloads it and pushes it to the glasses' LAN
 * server, and the glasses install it.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.firmware"])
class GlassesFirmwareTest : GlassesHomeTestBase() {
    @Test
    fun phoneDownloadsTheFirmwareAndPushesItToTheGlassesLanServer() {
        CloudServer.shared.glassesHome.publishFirmware("o95", "1.1.0", ByteArray(4096) { it.toByte() }, "Sharper photos")
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs the upload only in the app's default process, as on a phone.
        app.applicationInfo.processName = app.packageName
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        // The glasses can take a package pushed over their LAN (capability bit 26) and know no Wi-Fi network.
        val glasses = GlassesStandIn(serialNumber = "SN9802", firmwareVersion = "1.0.0", token = GlassesHome.key(86), capabilityV2 = 1 shl 26)
        GlassesLanServer("127.0.0.86", glasses.media, glasses::takeOtaPackage).start().use { lan ->
            glasses.lanAddress = lan.ip
            val home = GlassesHome(86, glasses).start().also { started = it }.connected()
            settings(home)
            home.tap(home.activity.getString(R.string.tip_device_upgrade))
            home.waitFor { home.page() is MiWearOTAFragment }
            val page = home.page() as MiWearOTAFragment
            // The update button: the glasses know no network, so the notice offers the phone's download, then the start.
            home.waitFor { page.viewModel.mState.value.deviceUpdateState is DeviceOTAState.Checking }
            home.tapLowest()
            home.waitFor { page.showWifiConfigTips.value }
            home.tap(home.activity.getString(R.string.libs_ota_through_phone))
            home.waitFor { page.showOTATips.value }
            // The states the page shows, each as it is set.
            val seen = java.util.concurrent.CopyOnWriteArraySet<Class<*>>()
            val shown = CoroutineScope(Dispatchers.Unconfined).launch { page.viewModel.mState.collect { seen += it.deviceUpdateState.javaClass } }
            home.tap(home.activity.getString(R.string.libs_start_update))

            // The page shows the download and the install, then the glasses run the new firmware.
            home.waitFor { page.viewModel.mState.value.deviceUpdateState is DeviceOTAState.Completed }
            shown.cancel()
            assertTrue(lan.requests.toString(), "POST /v1/ota_package" in lan.requests)
            assertEquals("1.1.0", glasses.firmwareVersion)
            assertTrue("$seen", seen.containsAll(listOf(DeviceOTAState.Downloading::class.java, DeviceOTAState.Installing::class.java,
                DeviceOTAState.Completed::class.java)))
        }
    }

    @Test
    fun newerFirmwareIsRefusedOnLowBatteryThenInstalledByTheGlasses() {
        CloudServer.shared.glassesHome.publishFirmware("o95", "1.1.0", ByteArray(4096) { it.toByte() }, "Sharper photos")
        val glasses = GlassesStandIn(serialNumber = "SN9801", firmwareVersion = "1.0.0", token = GlassesHome.key(98))
        // The glasses know a Wi-Fi network, so they fetch the package themselves.
        glasses.wifiConfigs += SystemProtos.WiFiConfig().apply { basicInfo = SystemProtos.WiFiConfig.BasicInfo().apply { ssid = "Home"; authMode = 1 } }
        glasses.prepareOtaStatus = 4
        val home = GlassesHome(98, glasses).start().also { started = it }.connected()
        settings(home)
        home.tap(home.activity.getString(R.string.tip_device_upgrade))
        home.waitFor { (home.page() as? MiWearOTAFragment)?.viewModel?.mState?.value?.deviceUpdateState is DeviceOTAState.Checking }
        val page = home.page() as MiWearOTAFragment
        val ota = page.viewModel
        // The update button; the glasses know a network, so the notice offers the start.
        fun startUpdate() {
            page.showOTATips.value = false
            home.tapLowest()
            home.waitFor { page.showOTATips.value }
            home.tap(home.activity.getString(R.string.libs_start_update))
        }

        startUpdate()
        home.waitFor { ota.mState.value.showLowBattery }
        assertTrue(ota.mState.value.showLowBattery)
        assertEquals("1.0.0", glasses.firmwareVersion)

        glasses.prepareOtaStatus = 0
        startUpdate()
        home.waitFor { ota.mState.value.deviceUpdateState is DeviceOTAState.Completed }
        assertEquals("1.1.0", glasses.firmwareVersion)
        assertTrue("${ota.mState.value.deviceUpdateState}", ota.mState.value.deviceUpdateState is DeviceOTAState.Completed)
    }
}
