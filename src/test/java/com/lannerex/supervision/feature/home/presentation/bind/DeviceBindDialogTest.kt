package com.lannerex.supervision.feature.home.presentation.bind

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import androidx.fragment.app.FragmentActivity
import com.example.feature_home.databinding.FragmentHomeBottomFindoneBinding
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.feature.home.FeatureKodeinModule
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomSearchFragment
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import repository.MiWearBindRepository
import resources.AppResourceIds
import shadows.ShadowMMKV
import java.util.concurrent.TimeUnit

/** The pairing dialog the add-device page opens: it scans, one glasses found shows the found-one sheet with their name, cancel closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceBindDialogTest {

    /** Gives the dialog its view model from the home feature module, as the app's graph does. */
    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(FeatureKodeinModule.kodeinModule)
            bind<MiWearBindRepository>() with singleton { MiWearBindDataRepository(RetrofitFactory.createService(MiWearBindService::class.java)) }
        }
    }

    /** An unregistered beacon of the glasses model 23169 (0x5A81) on the glasses' service, whose MAC ends in macLow. */
    private fun beacon(macLow: Byte): ByteArray {
        val serviceData = byteArrayOf(
            0x95.toByte(), 0xFE.toByte(), 0x30, (5 shl 4).toByte(),
            0x81.toByte(), 0x5A, 0x07, macLow, 0x02, 0x03, 0x04, 0x05, 0x06, 0x01
        )
        val name = "O95".toByteArray()
        return byteArrayOf(0x02, 0x01, 0x06) +
            byteArrayOf((serviceData.size + 1).toByte(), 0x16) + serviceData +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name
    }

    private fun step(dialog: DeviceBindDialog) = dialog.childFragmentManager.findFragmentById(AppResourceIds.ViewIds.fragment_container)

    @Test
    fun oneGlassesFoundShowsTheFoundOneSheet() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = DeviceBindDialog()
        dialog.show(activity.supportFragmentManager, "DeviceAddBottomDialog")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(step(dialog) is HomeBottomSearchFragment)

        // The glasses keep advertising: the scan reports them again once the sheet has changed.
        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        repeat(2) {
            callback.onScanResult(1, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:31"), ScanRecord.parseFromBytes(beacon(0x31)), -50, 0L))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }

        val found = step(dialog) as HomeBottomFineOneFragment
        val sheet = FragmentHomeBottomFindoneBinding.bind(found.requireView())
        assertEquals("O95", sheet.tvDeviceName.text.toString())

        sheet.tvCancel.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(activity.supportFragmentManager.findFragmentByTag("DeviceAddBottomDialog"))
    }
}
