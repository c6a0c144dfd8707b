/*
 * Runs IMiWearCoreClient end to end against a GlassesStandIn that sppClientFactory hands out. The
 * state listener, the DeviceInfo and the data handler are all registered before connect. The test
 * then pumps the main looper until onConnectSuccess fires. After that, one call carrying
 * GetDeviceInfo's packet must report code 0 to its ICallback and deliver a reply that parses to
 * the glasses' firmware and serial number. tearDown sets the global factory back to null after
 * each test.
 */
package com.xiaomi.wearable.core

import android.Manifest
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetDeviceInfo
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.client.IDataHandler
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A wear api call from the app's core client: the dual-mode glasses are added and connected over
 * SPP (auth with the bind token), then a device-info query goes out encrypted and its reply comes
 * back to the data handler.
 */
@RunWith(RobolectricTestRunner::class)
class WearCoreGlassesCallTest {

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    /**
     * Polls the check for up to 10 s. Between checks it runs due main-looper tasks and sleeps 10
     * ms so work on other threads can move on. It returns quietly on timeout, and the asserts that
     * follow then report the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun deviceInfoQueryReachesTheGlassesAfterAuth() {
        // The same 16 bytes go to the GlassesStandIn as its token and, through
        // ByteUtil.byteToString, into the DeviceInfo, so both ends of the auth step hold one
        // token.
        val token = ByteArray(16) { it.toByte() }
        val glasses = GlassesStandIn(firmwareVersion = "3.1.4", serialNumber = "SN-CORE", token = token)
        sppClientFactory = { glasses }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val client = IMiWearCoreClient.instance

        val did = "did-1"
        // Set from the listener callback and read by waitFor on the test thread.
        var connected = false
        client.addDeviceStateListener(object : IDeviceStateListener {
            override fun onConnectSuccess(did: String) { connected = true }
        })
        client.addDeviceInfo(DeviceInfo(userId = "u1", address = "AA:BB:CC:DD:EE:FF", model = "O95",
            type = DeviceInfo.TYPE_DUAL_WATCH, did = did, token = ByteUtil.byteToString(token), region = "cn"))
        var reply: WearProtos.WearPacket? = null
        // The handler is keyed by did and 199 and is in place before connect. It keeps the last
        // payload it is handed, parsed as a WearPacket, and returns true.
        client.addDeviceDataHandler(did, 199, IDataHandler { _, _, data ->
            reply = WearProtos.WearPacket.parseFrom(data); true
        })
        client.connect(did)
        waitFor { connected }
        assertTrue(connected)

        var sent: WearApiResult? = null
        // The call goes on wear type 101 with the encoded GetDeviceInfo packet. The callback
        // stores the WearApiResult it receives, which is then checked for code 0.
        client.call(101, did, MessageNano.toByteArray(GetDeviceInfo.packet), false, object : ICallback.Stub() {
            override fun onCallback(result: WearApiResult) { sent = result }
        }, 5000)
        // Waits for both the call result and the handler's reply, which may arrive in either
        // order.
        waitFor { reply != null && sent != null }

        assertEquals(0, sent!!.code)

        assertNotNull(reply)
        val info = reply!!.system.deviceInfo
        assertEquals("3.1.4", info.firmwareVersion)
        assertEquals("SN-CORE", info.serialNumber)
    }
}
