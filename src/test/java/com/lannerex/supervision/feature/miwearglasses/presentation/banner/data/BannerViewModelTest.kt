package com.lannerex.supervision.feature.miwearglasses.presentation.banner.data

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.os.Looper
import cloud.CloudServer
import cloud.surveySetting
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.utils.BannerVmFactory
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses home's survey banner: shown while the cloud switches it on, with the cloud's link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class BannerViewModelTest {

    @Test
    fun surveyBannerFollowsTheCloudSetting() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        cloud.surveySetting.enabled = true
        cloud.surveySetting.link = "https://survey.example/o95"
        StartedApp.signIn(71L)
        BlueDeviceDbHelper.saveBondDevice(
            BondDevice(deviceId = 4471, model = "23169", mac = "AA:BB:CC:DD:EE:71", sid = "4471", miWearModel = "o95", isLastConnected = true)
        )

        val viewModel = BannerVmFactory(app).create(BannerViewModel::class.java)
        val job = viewModel.onAppStart()
        val end = System.currentTimeMillis() + 20000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(viewModel.remoteFlagFlow.value)
        assertEquals("https://survey.example/o95", viewModel.urlFlow.value)

        // Closing it keeps it hidden for the next days, whatever the cloud says.
        viewModel.dismissBanner()
        assertFalse(viewModel.remoteFlagFlow.value)
    }
}
