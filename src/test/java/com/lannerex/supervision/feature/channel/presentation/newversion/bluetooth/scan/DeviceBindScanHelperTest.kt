/*
 * Checks that a bind scan using the unbonded-glasses strategy reports only glasses whose beacon is
 * not marked registered. The test enables a Robolectric Bluetooth adapter, starts the scan, and
 * takes the single callback the scanner registered. It feeds that callback two hand-built
 * advertisements, one registered and one not, and then checks the one device that reaches
 * onSuccess.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import org.robolectric.RuntimeEnvironment
import bluetooth.scan.strategy.O95UnBondStrategy
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceBindScanHelperTest {

    /** A beacon advertisement on the glasses' service; frame control bit 0 marks it registered. */
    private fun beacon(registered: Boolean, macLow: Byte): ByteArray {
        // The frame control byte is 0x51 when registered and 0x50 when not. The assertions expect
        // the product id 0x124B, which is bytes 0x4B and 0x12 taken low byte first. They also
        // expect the MAC to come from macLow and the five bytes after it in reverse order.
        val serviceData = byteArrayOf(
            0x95.toByte(), 0xFE.toByte(), 0x30, ((if (registered) 0x01 else 0x00) or (5 shl 4)).toByte(),
            0x4B, 0x12, 0x07, macLow, 0x02, 0x03, 0x04, 0x05, 0x06, 0x01
        )
        val name = "O95".toByteArray()
        // Each structure starts with a length that counts its type byte plus its data, hence size
        // + 1. The 14 service-data bytes, for example, get the length 15.
        return byteArrayOf(0x02, 0x01, 0x06) +
            byteArrayOf((serviceData.size + 1).toByte(), 0x16) + serviceData +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name
    }

    @Test
    fun bindScanKeepsOnlyUnbondedGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app // as the app's attachBaseContext does; the parsers read their names from it
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        var found: List<DeviceInfo> = emptyList()
        DeviceBindScanHelper().setScanStrategy(O95UnBondStrategy()).scanDevices(onSuccess = { found = it })
        // Idling three seconds of main-looper time lets the helper start its scan, so the scanner
        // holds the callback read below; single() throws if it holds none or several.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        listOf(beacon(registered = true, macLow = 0x11), beacon(registered = false, macLow = 0x22)).forEachIndexed { i, bytes ->
            val record = ScanRecord.parseFromBytes(bytes)
            // The remote device addresses end in :00 and :01, yet the asserted MAC comes from the
            // service data, not from these addresses.
            callback.onScanResult(ScanSettingsCallbackType, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:0$i"), record, -50, 0L))
        }
        // Gives the helper main-looper time to filter the results and call onSuccess.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(listOf("06:05:04:03:02:22"), found.map { it.mac })
        assertEquals(0x124B, found.single().device!!.productId)
    }

    private companion object {
        /**
         * Passed as the callback type of every delivered scan result.
         */
        const val ScanSettingsCallbackType = 1
    }
}
