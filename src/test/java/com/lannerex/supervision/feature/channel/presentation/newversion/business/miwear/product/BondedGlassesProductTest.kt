/*
 * Checks that a bonded pair of glasses can be reconnected. The product is looked up by model and
 * by id, and the stored source device is converted into the core's device info. The core client
 * then connects to a GlassesStandIn that the global SPP factory hands out. A state listener is
 * registered before connect, and the test polls the main looper until it reports the device id.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product

import android.Manifest
import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.fit.device.extensions.convert
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Reconnecting a bonded pair of glasses: the bond's stored model finds its product in the bundled
 * products.json, the stored source device becomes the core's device info, and the core reaches
 * the glasses over SPP with the bind key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class BondedGlassesProductTest {

    /**
     * Clears the global SPP factory so that a later test never reaches this test's glasses object.
     */
    @After
    fun tearDown() {
        sppClientFactory = null
    }

    @Test
    fun bondedGlassesFindTheirProductAndConnect() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // The !! fails the test outright if the model has no product.
        val product = ProductManager.getProductByModel("o95")!!
        assertEquals(23169, ProductManager.getProductByProductId(23169)?.productId)

        // A 16-byte bind key, 0, 3, 6 … 45, shared by the glasses and the stored device detail.
        val key = ByteArray(16) { (it * 3).toByte() }
        val glasses = GlassesStandIn(token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)

        // The key travels as the string ByteUtil.byteToString makes of it, inside the detail, next
        // to the glasses' MAC and serial number.
        val source = MiWearSourceDevice("4401", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:01", "SN1", "", null))
        val info = source.convert(product)
        var connected: String? = null
        val client = IMiWearCoreClient.instance
        // Registered before connect, so a success reported at once is not missed.
        client.addDeviceStateListener(object : IDeviceStateListener {
            override fun onConnectSuccess(did: String) { connected = did }
        })
        client.addDeviceInfo(info)
        client.connect(info.did!!)
        // Polls for up to 10 s of wall time: each pass runs the posted main-looper work, then
        // sleeps so that background threads can move on. On timeout the loop just ends, and the
        // assertion below fails.
        val end = System.currentTimeMillis() + 10000
        while (connected == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("4401", connected)
        // The converted info must report itself as dual.
        assertTrue(info.isDualWatch())
    }
}
