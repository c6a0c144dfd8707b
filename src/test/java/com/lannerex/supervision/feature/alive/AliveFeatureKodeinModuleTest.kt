package com.lannerex.supervision.feature.alive

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfig
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigAction
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigViewModel
import com.lannerex.supervision.feature.alive.presentation.config.AliveType
import com.lannerex.supervision.feature.alive.presentation.config.FetchAliveConfigState
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import shadows.ShadowMMKV

/** The alive module that FeatureManager loads at start gives the live-stream settings screen a config view model that reads the cloud's offered resolutions and marks the ones in use. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AliveFeatureKodeinModuleTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    @Test
    fun configViewModelMarksTheResolutionInUse() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        StartedApp.signIn(31L)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 9, model = DeviceCodeChecker.CODE_65537, mac = "AA", sid = "sid-9"))
        fun rate(r: String) = mapOf("videoBitRate" to r, "videoBitRateHuman" to "$r kbps")
        cloud.publishLiveClarities(DeviceCodeChecker.CODE_65537, listOf(
            mapOf("resolution" to "720P", "resolutionHuman" to "HD", "videoBitRateList" to listOf(rate("2000"))),
            mapOf("resolution" to "1080P", "resolutionHuman" to "FHD", "videoBitRateList" to listOf(rate("2000"), rate("4000"))),
        ))
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "alive").commitNow()
        val viewModel = activity.kodein.direct.on(fragment).instance<AliveConfigViewModel>()

        viewModel.onAction(AliveConfigAction.AlivingConfigInitialtion(
            AliveConfig(videoBitRate = "4000", resolution = "1080P", liveType = AliveType.AliveRTMP, screenOrientation = "vertical")
        ))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value?.fetchStatus !is FetchAliveConfigState.FetchAliveConfigSuccess &&
            viewModel.state.value?.fetchStatus !is FetchAliveConfigState.FetchAliveFailed &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val status = viewModel.state.value?.fetchStatus
        assertTrue("$status", status is FetchAliveConfigState.FetchAliveConfigSuccess)
        val config = (status as FetchAliveConfigState.FetchAliveConfigSuccess).configData!!
        assertEquals(listOf(false, true), config.configList.map { it.resolutionChosen })
        assertEquals(listOf(false, true), config.configList[1].videoBitRateList.map { it.videoBitRateChosen })
        assertEquals("vertical", config.screenOrientation)
    }
}
