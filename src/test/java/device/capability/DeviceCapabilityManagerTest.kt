/*
 * Connects a GlassesStandIn that carries two capability values, using IMiWearCoreClient with a
 * DeviceInfo whose token matches the glasses'. The test pumps the main looper for up to 10 s until
 * onConnectSuccess fires. Once connected, it reads DeviceCapabilityManager.getCapabilities(did)
 * synchronously and checks it field by field. It also checks that the ShadowMMKV store now holds
 * KEY_SUPPORT_ENGLIST_TEACHER as true.
 */
package device.capability

import android.Manifest
import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.DeviceInfo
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
 * The capability words the glasses send in their auth confirm reach the O95 state as named
 * features: V2 bits 10/26/30 (record, LAN OTA, RTMP), V3 bits 1/4/8 (English teacher, parking
 * pay, AQ service); the English-teacher flag is also kept in MMKV.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceCapabilityManagerTest {

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    @Test
    fun capabilityBitsOfConnectedGlassesBecomeFeatures() {
        val token = ByteArray(16) { it.toByte() }
        // 0x44000400 is 0x40000000 + 0x4000000 + 0x400, which sets bits 30, 26 and 10. 0x112 is
        // 0x100 + 0x10 + 0x2, which sets bits 8, 4 and 1. Every other bit in both values is clear.
        val glasses = GlassesStandIn(token = token, capabilityV2 = 0x44000400, capabilityV3 = 0x112L)
        sppClientFactory = { glasses }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val client = IMiWearCoreClient.instance
        val did = "did-cap"
        var connected = false
        client.addDeviceStateListener(object : IDeviceStateListener {
            override fun onConnectSuccess(did: String) { connected = true }
        })
        client.addDeviceInfo(DeviceInfo(userId = "u1", address = "AA:BB:CC:DD:EE:01", model = "O95",
            type = DeviceInfo.TYPE_DUAL_WATCH, did = did, token = ByteUtil.byteToString(token), region = "cn"))
        client.connect(did)
        // Inline form of the polling wait: run due main-looper tasks and sleep 10 ms until
        // connected or 10 s pass.
        val end = System.currentTimeMillis() + 10000
        while (!connected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(connected)

        val capability = DeviceCapabilityManager.getCapabilities(did)

        // The three true entries match the three V2 bits set. The other three features read bits
        // the V2 value leaves clear, so they must come out false.
        assertEquals(
            listOf(true, false, false, false, true, true),
            listOf(capability.supportRecord, capability.supportHub, capability.supportHeic,
                capability.supportAliPay, capability.supportPushOTA, capability.supportRtmp)
        )
        // All three V3 bits are set, so all three V3 features must be on.
        assertTrue(capability.supportEST && capability.supportParkingPay && capability.supportAqService)
        // Read back through MMKVUtils from the shadowed in-memory store, so true means the
        // capability handling wrote the flag.
        assertTrue(MMKVUtils.getBoolean("KEY_SUPPORT_ENGLIST_TEACHER"))
    }
}
