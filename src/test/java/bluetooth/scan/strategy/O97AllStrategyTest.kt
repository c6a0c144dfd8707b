/*
 * Drives the bind screen's scan helper with O97AllStrategy on Robolectric's shadow Bluetooth
 * stack. The test turns the adapter on and starts the scan. It takes the one callback the helper
 * registered with the shadow LE scanner and feeds it two hand-built advertisements, one bonded and
 * one not. The success callback stores the reported list, and its sorted model codes show that
 * both devices are kept and that the low model byte 0x81 is read as unsigned.
 */
package bluetooth.scan.strategy

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceBindScanHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The bind screen's scan for O97 glasses lists bonded and unbonded glasses with their model codes. */
@RunWith(RobolectricTestRunner::class)
class O97AllStrategyTest {

    /** Manufacturer data 0x0A67: the model code in bytes 3 and 4, the bond flag in byte 5, the address from byte 11. */
    private fun advertisement(model: Int, bonded: Boolean, macLow: Byte): ByteArray {
        // The byte positions in the doc comment count from after the company-id bytes 0x67, 0x0A
        // (0x0A67 little-endian), which Android's ScanRecord strips from manufacturer data. For
        // example, model 0x5A81 puts 0x5A and 0x81 in bytes 3 and 4: read unsigned that gives
        // 23169, read signed it would give 22913.
        val data = byteArrayOf(0x67, 0x0A, 0x00, 0x00, 0x00, (model shr 8).toByte(), model.toByte(),
            if (bonded) 0x01 else 0x00, 0, 0, 0, 0, 0, 0x12, 0x34, 0x56, 0x78, 0x9A.toByte(), macLow)
        // A flags AD structure comes first, then the manufacturer-specific one, whose length byte
        // counts the 0xFF type byte plus the data.
        return byteArrayOf(0x02, 0x01, 0x06, (data.size + 1).toByte(), 0xFF.toByte()) + data
    }

    @Test
    fun bondedGlassesAreListedAndModelBytesReadUnsigned() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        var found: List<DeviceInfo> = emptyList()
        DeviceBindScanHelper().setScanStrategy(O97AllStrategy()).scanDevices(onSuccess = { found = it })
        // Runs the main looper's queued and delayed work for 3 s, so the scan has started before
        // its callback is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        // single() fails the test if the helper registered no callback or more than one.
        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        listOf(advertisement(15360, bonded = true, macLow = 0x01), advertisement(0x5A81, bonded = false, macLow = 0x02))
            .forEachIndexed { i, bytes ->
                val record = ScanRecord.parseFromBytes(bytes)
                // Each result gets its own address: ...:00 for the bonded advertisement and ...:01
                // for the unbonded one.
                callback.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:0$i"), record, -40, 0L))
            }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Sorting keeps the check independent of the order in which the helper reports devices.
        assertEquals(listOf("15360", "23169"), found.map { "${it.model}" }.sorted())
    }
}
