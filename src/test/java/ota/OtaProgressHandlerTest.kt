/*
 * Feeds OtaProgressHandler progress reports built as WearPackets of type 2 and id 87 with an
 * OtaProgress body, serialized and parsed back before use. Each callback method appends one string
 * to events, so the whole sequence is compared in a single assertion. The callback is attached at
 * the start of the test. tearDown clears it and resets the progress code, because the handler
 * keeps that state across calls.
 */
package ota

import com.google.protobuf.nano.MessageNano
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import otaprogress.OtaProgressCallback

/** Firmware OTA progress reports from the glasses (system id 87) reach the OTA screen's callback. */
@RunWith(RobolectricTestRunner::class)
class OtaProgressHandlerTest {

    /**
     * Every callback appends here in call order. Percent values are formatted as Float, so 90f
     * appears as 90.0.
     */
    private val events = mutableListOf<String>()

    private val callback = object : OtaProgressCallback {
        override fun onPrepare(did: String) { events += "prepare" }
        override fun onDownloading(did: String, percent: Float) { events += "download $percent" }
        override fun onInstalling(did: String, percent: Float) { events += "install $percent" }
        override fun onDownloadFail(did: String) { events += "download failed" }
        override fun onInstallFail(did: String) { events += "install failed" }
        override fun onRestart(did: String) { events += "restart" }
        override fun onLowBattery(did: String, minBattery: Int) { events += "low battery $minBattery" }
        override fun onLowTemperature(did: String, code: Int) { events += "temperature $code" }
    }

    /** A progress report as it arrives from the glasses, parsed from its wire bytes. */
    private fun report(code: Int, percent: Float = 0f, minBattery: Int = 0): WearProtos.WearPacket {
        // Type 2 and id 87 are set on the outer packet, and the OtaProgress sits inside a System
        // message.
        val packet = WearProtos.WearPacket().apply {
            type = 2
            id = 87
            setSystem(SystemProtos.System().setOtaProgress(SystemProtos.OtaProgress().also {
                it.code = code
                it.percent = percent
                it.minBattery = minBattery
            }))
        }
        // The round trip through bytes hands the handler a packet as parsed from the wire, not the
        // object built above.
        return WearProtos.WearPacket.parseFrom(MessageNano.toByteArray(packet))
    }

    @After
    fun tearDown() {
        OtaProgressHandler.clearCallback()
        OtaProgressHandler.resetProgressCode()
    }

    @Test
    fun progressReportsDriveTheCallbackAndTheInProgressState() {
        OtaProgressHandler.attachCallback(callback)

        // Code 0 leads to onPrepare, code 1 to onDownloading with 42.5, and code 2 to onInstalling
        // with 90.0, according to the asserted sequence.
        OtaProgressHandler.onReceivedProgress("did", report(0))
        OtaProgressHandler.onReceivedProgress("did", report(1, percent = 42.5f))
        // After a download report, the handler counts as in progress.
        assertTrue(OtaProgressHandler.isOtaInProgress)
        OtaProgressHandler.onReceivedProgress("did", report(2, percent = 90f))
        // Code 6 reaches onLowBattery with minBattery 30. After it, the handler no longer counts
        // as in progress.
        OtaProgressHandler.onReceivedProgress("did", report(6, minBattery = 30))
        assertFalse(OtaProgressHandler.isOtaInProgress)
        // Code 10 reaches onLowTemperature, which receives the code itself as its second argument.
        OtaProgressHandler.onReceivedProgress("did", report(10))

        assertEquals(listOf("prepare", "download 42.5", "install 90.0", "low battery 30", "temperature 10"), events)
    }
}
