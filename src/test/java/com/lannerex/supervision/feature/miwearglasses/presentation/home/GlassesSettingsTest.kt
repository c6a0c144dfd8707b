package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.graphics.Bitmap
import cloud.CloudServer
import cloud.appSwitches
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingFragment
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The voice wake-up switch of the glasses settings reaches the glasses (their stand-in keeps it). */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesSettingsTest : GlassesHomeTestBase() {
    @Test
    fun voiceWakeUpSwitchReachesTheGlasses() {
        val glasses = GlassesStandIn(serialNumber = "SN9701", token = GlassesHome.key(97), voiceWakeup = false)
        val home = GlassesHome(97, glasses).start().also { started = it }.connected()
        settings(home)
        home.toggle(home.activity.getString(R.string.tip_voice_wake_up))
        home.waitFor { glasses.voiceWakeup }
        assertTrue(glasses.voiceWakeup)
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
    }
}

/**
 * The home's route to the usage guide: the guide asks the glasses whether they detect wearing; these
 * do and are not worn, so it starts with the wearing page, the first of ten.
 */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesUsageGuideTest : GlassesHomeTestBase() {
    @Test
    fun guideStartsWithTheWearingPageWhenTheGlassesDetectWearing() {
        val glasses = GlassesStandIn(serialNumber = "SN9704", token = GlassesHome.key(88), worn = false)
        glasses.headset.wearDetection = true
        val home = GlassesHome(88, glasses).start().also { started = it }.connected()
        HexaRouter.AudioGlasses.navigateToUseGuide(home.home()!!)
        home.waitFor { home.page() is MiWearUsageGuideFragment && "1/10" in home.texts() }
        assertTrue("shown: ${home.page()}", home.page() is MiWearUsageGuideFragment)
        assertTrue(home.texts().toString(), "1/10" in home.texts())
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
