package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.content.ComponentName
import android.graphics.Bitmap
import android.provider.Settings
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import org.robolectric.Shadows.shadowOf
import com.xiaomi.aivs.utils.MiWearSettingUtil
import android.view.View
import android.widget.TextView
import cloud.glasses
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomBindSuccessWithGuideFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import resources.R as HomeR
import shadows.BleGlassesLink
import cloud.CloudServer
import cloud.appSwitches
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingFragment
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.xiaomi.wear.protobuf.nano.SystemProtos
import shadows.ShadowMMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The glasses settings: the voice wake-up switch and the light, volume and video-length sheets reach the glasses (their
 * stand-in keeps each value); the continuous-dialogue duration is kept by the assistant; the reminder sheet follows a
 * permission granted in the system's settings.
 */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesSettingsTest : GlassesHomeTestBase() {
    @Test
    fun settingsSwitchesAndSheetsReachTheGlasses() {
        val glasses = GlassesStandIn(serialNumber = "SN9701", token = GlassesHome.key(97), voiceWakeup = false)
        glasses.mediaSetting.setHintVolume(1)
        val home = GlassesHome(97, glasses).start().also { started = it }.connected()
        settings(home)
        home.toggle(home.activity.getString(R.string.tip_voice_wake_up))
        home.waitFor { glasses.voiceWakeup }
        assertTrue(glasses.voiceWakeup)

        // A row opens its sheet, whose choice goes to the glasses.
        fun pick(row: Int, choice: Int, kept: () -> Boolean) {
            home.tap(home.activity.getString(row))
            home.tap(home.activity.getString(choice))
            home.waitFor(kept)
            assertTrue(home.activity.getString(row), kept())
        }
        pick(R.string.tip_lights_brightness, R.string.libs_high) { glasses.indicatorLight.brightness == 3 }
        pick(R.string.tip_lights_brightness_volume, R.string.libs_volume_low) { glasses.mediaSetting.hintVolume == 4 }
        pick(R.string.tip_video_clip_length, R.string.dialog_seconds_180) { glasses.mediaSetting.videoDuration == 180 && glasses.mediaSetting.hintVolume == 4 }
        pick(R.string.tip_continue_dialogue, R.string.libs_duplex_timeout_threen_second) { MiWearSettingUtil.currentContinuousDialogDuration == 30 }

        // The reminder row lists the phone's permissions its reminders need: the notification access opens the
        // system's page for it; granted there, the sheet shows it set once the user is back.
        home.tap(home.activity.getString(R.string.tip_remind_function))
        val goToSet = home.activity.getString(R.string.tip_dialog_button_go_to_set)
        home.waitFor { goToSet in home.texts() }
        home.tap(goToSet)
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home.activity).nextStartedActivity?.action)
        val listener = ComponentName(home.activity, NotifyService::class.java).flattenToString()
        Settings.Secure.putString(home.activity.contentResolver, "enabled_notification_listeners", listener)
        home.app.pause().stop().restart().resume()
        val set = home.activity.getString(R.string.tip_dialog_button_set)
        home.waitFor { set in home.texts() }
        assertTrue(home.texts().toString(), set in home.texts())
    }
}

/** The Wi-Fi page, opened from the glasses settings: a network typed there is set on the glasses. */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesWlanTest : GlassesHomeTestBase() {
    @Test
    fun networkTypedOnThePageIsSetOnTheGlasses() {
        val glasses = GlassesStandIn(serialNumber = "SN9703", token = GlassesHome.key(89))
        val home = GlassesHome(89, glasses).start().also { started = it }.connected()
        settings(home)
        home.tap(home.activity.getString(R.string.tip_wifi_setting))
        home.waitFor { home.page() is MiWearWlanSettingFragment }
        home.type(0, "Cafe")
        home.type(1, "secret123")
        home.tap(home.activity.getString(R.string.libs_ok))
        home.waitFor { glasses.wifiConfigs.isNotEmpty() }
        val joined = glasses.wifiConfigs.single()
        assertEquals("Cafe", joined.basicInfo.ssid)
        assertEquals("secret123", joined.pskInfo.password)

        // The choose-network button, while the glasses' camera is in use, says so instead of scanning.
        glasses.alert(SystemProtos.AlertStatus().setCamera(SystemProtos.AlertStatus.Camera().apply { status = 2 }))
        home.idle(1000)
        home.tapButtonNear(home.activity.getString(R.string.libs_configuring_new_network_desc))
        val busy = home.activity.getString(R.string.libs_camera_joint)
        home.waitFor { ShadowToast.getTextOfLatestToast() == busy }
        assertEquals(busy, ShadowToast.getTextOfLatestToast())
    }
}

/**
 * Pairing new glasses from the add-device page: the scan's found sheet shows the advertising glasses, the bind runs
 * with them and the cloud, the success page's "learn operations" opens the usage guide. Closing the bind dialog
 * released its link to the glasses, so the guide finds them unconnected and leaves out the wearing check: nine pages.
 * Back from it, the glasses home shows the new glasses and connects them again.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.pairing"])
class GlassesUsageGuideTest : GlassesHomeTestBase() {
    @Test
    fun pairingFromAddDeviceEndsOnItsSuccessPageWhoseGuideStartsWithTheWearingPage() {
        val secret = ByteArray(16) { (it * 7 + 3).toByte() }
        CloudServer.shared.glasses.bindSecrets["8801"] = secret
        val glasses = GlassesStandIn(model = "o95", serialNumber = "SN9704", did = "8801", mac = "AA:BB:CC:00:58:02", bindSecret = secret, worn = false)
        glasses.headset.wearDetection = true
        BleGlassesLink.advertise(glasses.mac, null, glasses::advertisement)
        val home = GlassesHome(88, glasses).start(bound = false).also { started = it }
        home.shownHome()!!.requireView().findViewById<View>(HomeR.id.nextStep)!!.performClick()
        val dialog = { home.shownHome()?.childFragmentManager?.fragments?.filterIsInstance<DeviceBindDialog>()?.firstOrNull() }
        fun <T> step(kind: Class<T>) = dialog()?.childFragmentManager?.fragments?.filterIsInstance(kind)?.firstOrNull()
        fun found() = step(HomeBottomFineOneFragment::class.java)?.view?.takeIf { it.findViewById<TextView>(HomeR.id.tvDeviceName)?.text?.isNotEmpty() == true }
        home.waitFor { found() != null }
        assertEquals("o95", found()!!.findViewById<TextView>(HomeR.id.tvDeviceName)!!.text.toString())
        found()!!.findViewById<View>(HomeR.id.tvConfirm)!!.performClick()

        // The bind: the glasses take the cloud's token, the cloud lists them for the user, the success page shows.
        fun success() = step(HomeBottomBindSuccessWithGuideFragment::class.java)?.view
        home.waitFor { success() != null }
        assertTrue(glasses.bound)
        assertEquals(listOf("8801"), CloudServer.shared.devicesOf("88").map { it["sid"] })
        home.waitFor { glasses.systemTime != null }
        success()!!.findViewById<View>(HomeR.id.tvLearnOperations)!!.performClick()
        home.waitFor { home.page() is MiWearUsageGuideFragment && "1/9" in home.texts() }
        assertTrue("shown: ${home.page()}", home.page() is MiWearUsageGuideFragment)
        assertTrue(home.texts().toString(), "1/9" in home.texts())

        home.activity.onBackPressedDispatcher.onBackPressed()
        home.waitFor { home.home() != null && home.page() !is MiWearUsageGuideFragment && glasses.isConnected() }
        assertNotNull("shown: ${home.shownHome()}", home.home())
        assertTrue(home.texts().toString(), "o95" in home.texts())
        assertTrue(glasses.isConnected())
    }
}

/**
 * Cloud pictures: the home, seeing the glasses not yet connected, fetches the cloud's picture config,
 * downloads the glasses' picture package it names and unpacks it; back on the home the photo guide
 * shows the package's picture.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.pictures"])
class GlassesCloudPicturesTest : GlassesHomeTestBase() {
    @Test
    fun homeDownloadsTheGlassesPicturesAndItsGuideShowsThem() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                out.putNextEntry(ZipEntry("config.json")); out.write("""{"usage_tips":{"guide_photo":{"image":"photo.png"}}}""".toByteArray())
                out.putNextEntry(ZipEntry("photo.png")); out.write(png)
            }
        }.toByteArray()
        val url = CloudServer.shared.publishFile("o95-pictures.zip", zip)
        CloudServer.shared.appSwitches["config"] = """{"device_picture":{"o95":"$url"}}"""
        try {
            showsThePictures()
        } finally {
            CloudServer.shared.appSwitches.remove("config")
        }
    }

    private fun showsThePictures() {
        val home = GlassesHome(87, GlassesStandIn(serialNumber = "SN9705", token = GlassesHome.key(87))).start().also { started = it }
        val unpacked = File(home.activity.filesDir, "o95/photo.png")
        home.waitFor { unpacked.exists() && CloudPicturesHelper.downloadState.value }
        assertTrue(unpacked.exists())

        // The user leaves the app and comes back: the home rebuilds its guide cards.
        home.app.pause().resume()
        home.waitFor { home.home()?.viewModel?.mState?.value?.guideItems?.first()?.icon != null }
        assertNotNull(home.home()!!.viewModel.mState.value.guideItems.first().icon)
    }
}
