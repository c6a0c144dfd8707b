/*
 * Robolectric tests of two Wi-Fi paths from the glasses: decoding a raw hotspot record into
 * WifiApData, and WifiConfigReporter delivering a config result to the wifi_config_result
 * LiveEvents channel.
 */
package wifi

import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import app.eventbus.LiveEvents
import wifi.report.WifiConfigReporter
import wifi2.WifiApInfo
import wifi2.toWifiApData

@RunWith(RobolectricTestRunner::class)
class WifiProvisioningTest {

    @Test
    fun hotspotRecordFromGlassesBecomesWifiApData() {
        val ssid = "Glasses-AP".toByteArray()
        val pass = "secret12".toByteArray()
        // Built here as code 3, a length-prefixed SSID, a length-prefixed passphrase, then 4 and
        // the four address bytes; 192 and 168 need toByte because they exceed Byte's range.
        val bytes = byteArrayOf(3, ssid.size.toByte()) + ssid + byteArrayOf(pass.size.toByte()) + pass +
            byteArrayOf(4, 192.toByte(), 168.toByte(), 43, 1)

        val data = WifiApInfo(bytes).toWifiApData()

        assertEquals("Glasses-AP", data.ssid)
        assertEquals("secret12", data.passphrase)
        assertEquals(3, data.code)
        assertEquals("192.168.43.1", data.ip)
    }

    @Test
    fun configResultFromGlassesReachesItsChannel() {
        val received = mutableListOf<Any?>()
        LiveEvents.getTypedChannel<Any?>("wifi_config_result").observeForever { received.add(it) }
        val result = SystemProtos.WiFiConfig.Result().apply { code = 1 }
        val packet = WearProtos.WearPacket().apply {
            system = SystemProtos.System().apply { wifiConfigResult = result }
        }

        WifiConfigReporter.onWifiConfigResult("did-1", packet)
        // Runs pending main-looper tasks so a posted delivery reaches the observer before the
        // assertion.
        ShadowLooper.idleMainLooper()

        // single() fails on zero or several events, and assertSame demands the very Result object.
        assertSame(result, received.single())
    }
}
