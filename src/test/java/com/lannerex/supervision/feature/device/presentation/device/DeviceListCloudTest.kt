package com.lannerex.supervision.feature.device.presentation.device

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cloud.CloudServer
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.repository.CommonDataRepository
import com.lannerex.supervision.library.db.DbHelper
import device.network.DeviceApi
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/** The device list screen's refresh: the glasses the cloud has bound to the signed-in user land in the local list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceListCloudTest {

    @Test
    fun refreshStoresTheUsersBoundGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            },
        )
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        cloud.bindDevice("91", mapOf(
            "sid" to "9101", "identifier" to "id9101", "name" to "Desk glasses", "model" to "o95", "status" to "1",
            "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("beaconkey" to "", "encrypt_key" to "", "irq_key" to "", "last_bind_time" to "", "mac" to "AA:BB:CC:00:91:01", "sn" to "SN9101", "token" to "", "phone_id" to null),
        ))
        StartedApp.signIn(91L)

        val viewModel = DeviceListFragmentViewModel(
            BindDataRepository(RetrofitFactory.createService(BindRetrofitService::class.java)),
            DeviceUpdateInteractor(CommonDataRepository(RetrofitFactory.createService(DeviceApi::class.java), AccountManager2, DeviceInfo2(app))),
            MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java)),
        )
        // The view model works on the main thread: run its queue until the refresh is done.
        val refresh = viewModel.fetchData()
        val deadline = System.currentTimeMillis() + 15_000
        while (!refresh.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Desk glasses"), BlueDeviceDbHelper.getAllBondDeviceList2().map { it.nickname })
        assertEquals("AA:BB:CC:00:91:01", BlueDeviceDbHelper.getBondDeviceByMac("AA:BB:CC:00:91:01")?.mac)
        AccountManager2.saveAccount(null)
    }
}
