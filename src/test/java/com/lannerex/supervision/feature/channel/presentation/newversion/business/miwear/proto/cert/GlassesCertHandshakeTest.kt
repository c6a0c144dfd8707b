/*
 * Runs the connected-glasses handshake against the in-process cloud, with a network, base URL,
 * server certificate and signed-in user set up first. A bond saved to the database drives
 * DeviceOperatorFactory's reconnect, and the glasses must then receive a system time. The glasses
 * ask for the server certificate and then send a CSR for their own. Both answers are checked
 * against what the cloud holds, and products published to that cloud come back from
 * ProductManager. Every step waits with waitFor, because replies arrive on other threads and
 * through posted callbacks.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.cert

import com.lannerex.supervision.StartedApp
import android.Manifest
import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import cloud.glasses
import com.google.gson.Gson
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import shadows.ShadowMMKV

/**
 * Once bonded glasses are connected the app sets their clock; the glasses then ask for the
 * server's certificate and for their own, which the app fetches from the cloud and sends down;
 * the product configs come from the same cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GlassesCertHandshakeTest {

    /**
     * Drops cached device decorators and the SPP factory, so the next test builds its own
     * connection.
     */
    @After
    fun tearDown() {
        DeviceDecoratorFactory.clearDecorator()
        sppClientFactory = null
    }

    /**
     * Polls for up to 20 s while running main-looper work. It returns silently on timeout, so the
     * assertion that follows carries the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun connectedGlassesGetTimeCertificatesAndProducts() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // Opens the database only when reading boxStore throws, so a store that is already open is
        // not opened again.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // An active network with Wi-Fi transport and internet capability, so the app treats the
        // phone as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val cloud = CloudServer.shared
        // Points the app's new base URL at the in-process cloud server, which must be set before
        // any request is built.
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        cloud.glasses.serverCert = "server-cert-1"
        StartedApp.signIn(7L)

        val key = ByteArray(16) { (it * 7).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-CERT", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val source = MiWearSourceDevice("4403", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:03", "SN-CERT", "", null))
        // The bond keeps the source device as JSON written with the app's custom Gson. It is saved
        // before the operator is created from it.
        val bond = BondDevice(deviceId = 4403, model = "23169", mac = "AA:BB:CC:DD:EE:03", sid = "4403",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)

        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        var connected = false
        operator.reConnect(bond, onSuccess = { connected = true })
        // Waits until both the connection has succeeded and the glasses have been given a system
        // time.
        waitFor { connected && glasses.systemTime != null }
        assertTrue(connected)
        assertNotNull(glasses.systemTime!!.date)

        // Without a CSR this asks for the server certificate. The glasses receive JSON whose
        // "cert" field must equal the value set on the cloud.
        glasses.requestCert()
        waitFor { glasses.serverCert != null }
        assertEquals("server-cert-1", Gson().fromJson(glasses.serverCert, Map::class.java)?.get("cert"))

        // With a CSR the cloud records a pair under the device id "4403": first the CSR and second
        // the certificate it issued. The glasses must receive that same certificate.
        glasses.requestCert("csr-of-SN-CERT")
        waitFor { glasses.deviceCert != null }
        val issued = cloud.glasses.deviceCerts["4403"]!!
        assertEquals("csr-of-SN-CERT", issued.first)
        assertEquals(issued.second, Gson().fromJson(glasses.deviceCert, Map::class.java)?.get("cert"))

        // A complete product record under category "wearable". Its pd_id 23169 is the id the fetch
        // must return.
        cloud.glasses.publishProduct("wearable", mapOf(
            "alias" to "", "big_icon" to "", "big_preview" to "", "blt_name" to "O95", "category" to "wearable",
            "create_time" to 0, "feature" to listOf<String>(), "group_id" to 1, "ios_big_icon" to "", "model" to "o95",
            "ota_type" to 0, "pd_id" to 23169, "pd_name" to "Glasses", "pd_size" to mapOf<String, Any>(), "pd_type" to 1,
            "small_icon" to "", "status_android" to 1, "status_ios" to 1, "subcategory" to "glasses", "update_time" to 0,
            "last_modify_time" to 0,
        ))
        var fetched: List<Product>? = null
        // The products arrive through the callback, so the test still polls for them after
        // runBlocking returns.
        runBlocking { ProductManager.fetchProductsFromServer({ fetched = it }, {}) }
        waitFor { fetched != null }
        assertEquals(listOf(23169), fetched!!.map { it.productId })
    }
}
