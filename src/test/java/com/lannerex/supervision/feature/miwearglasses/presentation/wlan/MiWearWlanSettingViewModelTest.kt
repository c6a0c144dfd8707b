package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import com.lannerex.supervision.StartedApp
import android.Manifest
import android.os.Looper
import account.AccountManager2
import cloud.CloudServer
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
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

/** The glasses Wi-Fi setting: the scan-list dialog, and a network chosen from it set on the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MiWearWlanSettingViewModelTest {

    @Test
    fun openingScanListResetsScanState() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val viewModel = MiWearWlanSettingViewModel()

        viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanState(ScanState.ScanningState))
        assertEquals(ScanState.ScanningState, viewModel.mState.value.scanState)

        viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanListDialogState(true))
        assertTrue(viewModel.mState.value.showScanListDialog)
        assertEquals(ScanState.IdleState, viewModel.mState.value.scanState)
    }

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    /** As the screen does: the glasses start a scan, its list is shown, and the open network chosen from it is set on the glasses. */
    @Test
    fun networkChosenFromTheScanListIsSetOnTheGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        val key = ByteArray(16) { (it * 5).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-WLAN", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val source = MiWearSourceDevice("4406", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:06", "SN-WLAN", "", null))
        val bond = BondDevice(deviceId = 4406, model = "23169", mac = "AA:BB:CC:DD:EE:06", sid = "4406",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        StartedApp.signIn(72L)
        BlueDeviceDbHelper.saveBondDevice(bond)
        var reconnected = false
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { reconnected = true })
        waitFor { reconnected }

        val viewModel = MiWearWlanSettingViewModel()
        var scanCode = -1
        viewModel.sendEvent(MiWearWlanSettingEvent.RequestWifiScan(true) { scanCode = it.code })
        waitFor { scanCode == 1 }
        assertEquals(1, scanCode)

        val found = SystemProtos.WiFiConfig.List().apply {
            list = arrayOf("Home", "Cafe").map { name ->
                SystemProtos.WiFiConfig().apply { basicInfo = SystemProtos.WiFiConfig.BasicInfo().apply { ssid = name; authMode = 1 } }
            }.toTypedArray()
            savedList = booleanArrayOf(false, false)
            active = -1
        }
        viewModel.sendEvent(MiWearWlanSettingEvent.WifiScanList(found, ""))
        waitFor { viewModel.mState.value.unsavedWiFi.size == 2 }
        assertEquals(listOf("Cafe", "Home"), viewModel.mState.value.unsavedWiFi.map { it.basicInfo.ssid })

        viewModel.sendEvent(MiWearWlanSettingEvent.AddWifiConfig(SetWiFIConfig.ConfigData.StubData("Cafe")))
        waitFor { glasses.wifiConfigs.isNotEmpty() }
        assertEquals("Cafe", glasses.wifiConfigs.single().basicInfo.ssid)
        viewModel.sendEvent(MiWearWlanSettingEvent.ResetWifiState)
        waitFor { viewModel.ssidFlow.value == "Cafe" }
        assertEquals("Cafe", viewModel.ssidFlow.value)
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
