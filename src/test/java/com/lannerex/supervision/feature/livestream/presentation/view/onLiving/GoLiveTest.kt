package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import account.AccountManager2
import app.livestream.LiveConfigStore
import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.livestream.presentation.home.BaseLiveHomeFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.DouYinLiveTestFragment
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingFragment
import com.lannerex.supervision.feature.livestream.R as LiveR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import shadows.ShadowMMKV

/**
 * With the glasses connected, the video site (Douyin) picked on the platform page gets its SDK's refusal and no account;
 * the live settings' Wi-Fi page lists the networks the glasses see, and a picked one, with its password, is joined;
 * going live to a custom RTMP address then opens the on-living page, whose stop asks first, then ends the glasses' stream.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox; a tall screen shows the whole settings list.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.livestream.presentation.view.onLiving"], qualifiers = "w480dp-h1600dp")
class GoLiveTest {

    @After
    fun signOut() {
        sppClientFactory = null
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun laidOut(v: View) {
        if (v is ViewRootForTest && v.isAttachedToWindow) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) laidOut(v.getChildAt(i))
    }

    @Test
    fun glassesJoinAPickedNetworkThenGoingLiveToRtmpOpensTheLivePageWhoseStopAsksFirst() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.signIn(96L)
        val key = ByteArray(16) { (it * 5).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-LIVE96", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Frames run as the clock moves on (ProfilePages.waitFor), as the Compose pages ask for them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The glasses are bound to the user in the cloud: the start's device sync keeps only those.
        cloud.CloudServer.shared.bindDevice("96", mapOf("sid" to "9601", "identifier" to "id", "name" to "My glasses", "model" to "o95", "status" to "1", "create_time" to 0, "update_time" to 0,
            "detail" to mapOf("mac" to "AA:BB:CC:DD:EE:96", "sn" to "SN-LIVE96", "phone_id" to "", "encrypt_key" to ByteUtil.byteToString(key))))
        val activity = StartedApp.launch().get()
        ProfilePages.agreeOnFirstRun(activity)
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment }
        val source = MiWearSourceDevice("9601", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:96", "SN-LIVE96", "", null))
        val bond = BondDevice(deviceId = 9601, model = "23169", mac = "AA:BB:CC:DD:EE:96", sid = "9601",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)
        var connected = false
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { connected = true })
        ProfilePages.waitFor { connected }

        // The glasses home's live tile, the custom RTMP platform, next.
        HexaRouter.BaseLive.navigateToBaseLive(StartedApp.page(activity)!!)
        ProfilePages.waitFor { StartedApp.page(activity) is BaseLiveHomeFragment }
        val home = StartedApp.page(activity)!!.requireView()
        // The video site (Douyin) first: the settings page starts its SDK, whose sign-in refuses; no grant is kept,
        // and the page stays, its account row empty.
        ProfilePages.tapText(home, app.getString(StringResourceIds.item_douyin_title))
        ProfilePages.tapText(home, app.getString(StringResourceIds.libs_next))
        ProfilePages.waitFor { StartedApp.page(activity) is BaseLiveSettingFragment && DouyinBroadcastApi.isBroadcastInited() }
        ProfilePages.settle()
        val douyin = ProfilePages.texts(StartedApp.page(activity)!!.requireView())
        assertEquals(douyin.toString(), listOf(true, null, ""), listOf(StartedApp.page(activity) is BaseLiveSettingFragment,
            LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN), douyin[douyin.indexOf(app.getString(LiveR.string.tip_live_setting_account)) + 1]))
        activity.onBackPressedDispatcher.onBackPressed()
        ProfilePages.waitFor { StartedApp.page(activity) is BaseLiveHomeFragment }
        val platforms = StartedApp.page(activity)!!.requireView()
        ProfilePages.tapText(platforms, app.getString(StringResourceIds.item_custom_rtmp_title))
        ProfilePages.tapText(platforms, app.getString(StringResourceIds.libs_next))
        ProfilePages.waitFor { StartedApp.page(activity) is BaseLiveSettingFragment }
        val manager = com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager.getInstance()
        assertTrue("shown: ${StartedApp.page(activity)} connected ${manager.streamingFlow.value} worn ${manager.busyFlow.value} ${ProfilePages.texts(platforms)}",
            StartedApp.page(activity) is BaseLiveSettingFragment)

        // The glasses' Wi-Fi: their scan lists the networks they see; a picked one asks for its password, and they join it.
        glasses.networksInRange += listOf("HomeNet", "CafeNet")
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), app.getString(LiveR.string.wifi_connect_state))
        ProfilePages.waitFor { StartedApp.page(activity) is WifiDeviceFragment }
        val wifi = StartedApp.page(activity)!!.requireView()
        // Compose lays out the rows the list gains when a frame is drawn, and Robolectric draws none: the wait runs that layout.
        ProfilePages.waitFor { laidOut(wifi); ProfilePages.texts(wifi).containsAll(glasses.networksInRange) }
        assertTrue("${StartedApp.page(activity)} ${ProfilePages.texts(wifi)} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", ProfilePages.texts(wifi).containsAll(glasses.networksInRange))
        ProfilePages.tapText(wifi, "CafeNet")
        ProfilePages.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "CafeNet" in ProfilePages.texts(it) } == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(ProfilePages.texts(dialog).toString(), "CafeNet" in ProfilePages.texts(dialog))
        ProfilePages.type(dialog, 0, "cafe-pass")
        ProfilePages.tapText(dialog, app.getString(StringResourceIds.libs_ok))
        ProfilePages.waitFor { StartedApp.page(activity) is BaseLiveSettingFragment }
        assertEquals("cafe-pass", glasses.wifiConfigs.single { it.basicInfo.ssid == "CafeNet" }.pskInfo.password)
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is BaseLiveSettingFragment)

        val settings = StartedApp.page(activity)!!.requireView()
        ProfilePages.type(settings, 0, "rtmp://127.0.0.1/live/k96")
        ProfilePages.tapText(settings, app.getString(LiveR.string.aliveStart))
        ProfilePages.waitFor { StartedApp.page(activity) is OnLivingFragment }
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is OnLivingFragment)

        assertEquals("rtmp://127.0.0.1/live/k96", glasses.liveStream?.liveUrl)
        val living = StartedApp.page(activity) as OnLivingFragment
        ProfilePages.tapText(living.requireView(), app.getString(StringResourceIds.onlive_stop_live))
        assertTrue(living.viewModel.mState.value.isShowEndLivingDialog)
        assertTrue(glasses.liveStream != null)
        // Confirmed: the glasses stop streaming, and the app leaves the live page.
        ProfilePages.tapText(living.requireView(), app.getString(StringResourceIds.sure), last = true)
        ProfilePages.waitFor { StartedApp.page(activity) !is OnLivingFragment }
        assertEquals(null, glasses.liveStream)
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is MainFragment)
    }

    @Test
    fun stopOnTheDouyinTestPageBeforeAnyGrantLeavesThePageShown() {
        StartedApp.online()
        StartedApp.signIn(97L)
        val activity = StartedApp.launch().get()
        ProfilePages.agreeOnFirstRun(activity)
        ProfilePages.waitFor { StartedApp.page(activity) is MainFragment }
        LiveRouter.LiveTest.navigatorToLiveInterfaceTest(StartedApp.page(activity)!!, LivePlatform.DOUYIN)
        ProfilePages.waitFor { StartedApp.page(activity) is DouYinLiveTestFragment }
        // No Douyin grant is stored: the stop tap does nothing.
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), "抖音关播")
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is DouYinLiveTestFragment)
    }
}
