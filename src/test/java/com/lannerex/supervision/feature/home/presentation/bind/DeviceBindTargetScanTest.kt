package com.lannerex.supervision.feature.home.presentation.bind

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shadows.ShadowMMKV
import java.util.concurrent.TimeUnit

/** The bind dialog's target scan: only the glasses it asked for are listed, and the dialog moves to "found one". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceBindTargetScanTest {

    /** An unregistered glasses beacon on the glasses' service, whose MAC ends in macLow. */
    private fun beacon(macLow: Byte): ByteArray {
        val serviceData = byteArrayOf(
            0x95.toByte(), 0xFE.toByte(), 0x30, (5 shl 4).toByte(),
            0x4B, 0x12, 0x07, macLow, 0x02, 0x03, 0x04, 0x05, 0x06, 0x01
        )
        val name = "O95".toByteArray()
        return byteArrayOf(0x02, 0x01, 0x06) +
            byteArrayOf((serviceData.size + 1).toByte(), 0x16) + serviceData +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name
    }

    @Test
    fun targetScanListsOnlyTheAskedGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        val viewModel = DeviceBindViewModel(MiWearBindDataRepository(RetrofitFactory.createService(MiWearBindService::class.java)))
        var listed: List<DeviceInfo> = emptyList()
        viewModel.deviceListCallback.addCallback { listed = it }
        viewModel.dispatchAction(DeviceBindAction.ScanTargetDeviceAction("06:05:04:03:02:22", "4683"))
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        listOf(beacon(0x11), beacon(0x22)).forEachIndexed { i, bytes ->
            callback.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:0$i"), ScanRecord.parseFromBytes(bytes), -50, 0L))
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(listOf("06:05:04:03:02:22"), listed.map { it.mac })
        assertEquals(DeviceBindUiState.FindOneUiState(true), viewModel.uiState.value!!.uiState)
    }
}
