package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto

import com.lannerex.supervision.StartedApp
import android.Manifest
import android.app.Application
import account.AccountManager2
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import cloud.glasses
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.convert
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.O95DeviceDecorator
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import com.xiaomi.fitness.device.manager.OOBCallback
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.miwear.interf.BindDeviceStateCallback
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import shadows.ShadowMMKV

/**
 * Binding new O95 glasses: the glasses and the cloud agree a key through the app (bind start,
 * server verify, device verify, confirm), the cloud issues the glasses' token and binds them to
 * the account, the app stores the device the cloud then lists and connects with that token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], application = GlassesBindHandshakeTest.App::class)
class GlassesBindHandshakeTest {

    /** The app's container as the connect's OTA query reads it (the Application is KodeinAware). */
    class App : Application(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(this@App))
            import(baseModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun newGlassesAreBoundThroughTheCloudStoredAndListed() {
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
        StartedApp.signIn(7L)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)

        val secret = ByteArray(16) { (it * 5 + 1).toByte() }
        cloud.glasses.bindSecrets["4405"] = secret
        val glasses = GlassesStandIn(model = "o95", serialNumber = "SN-BIND", did = "4405", mac = "AA:BB:CC:DD:EE:05", bindSecret = secret)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)

        val found = DeviceInfo(model = "23169", name = "My glasses", mac = "AA:BB:CC:DD:EE:05")
        val product = Product(model = "o95", productId = 23169, productName = "Glasses", type = 6)
        val decorator = DeviceOperatorFactory.createOperator<O95StateLiveData>(found) as O95DeviceDecorator
        var boundDid: String? = null
        var failure: Int? = null
        decorator.bindWearable(found.convert(product),
            MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java)),
            object : BindDeviceStateCallback {
                override fun onBindStart() {}
                override fun onBindSuccess(did: String?) { boundDid = did }
                override fun onBindFailure(status: Int) { failure = status }
                override fun showPairingCode(code: String?, callback: OOBCallback?) {}
            })
        waitFor { boundDid != null || failure != null }
        assertEquals(cloud.requests.filter { it.contains("/glasses/") }.toString(), null, failure)
        assertEquals("4405", boundDid)
        assertTrue(glasses.bound)

        val stored = BlueDeviceDbHelper.getBondDeviceByMiWearDid("4405")!!
        assertEquals("AA:BB:CC:DD:EE:05", stored.mac)
        var listed: List<MiWearSourceDevice>? = null
        runBlocking {
            MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))
                .getDevices("o95", 1, 20, success = { listed = it }, error = { listed = emptyList() })
        }
        waitFor { listed != null }
        assertEquals(listOf("4405"), listed!!.map { it.sid })
        assertEquals("SN-BIND", listed!!.single().detail.sn)
    }
}
