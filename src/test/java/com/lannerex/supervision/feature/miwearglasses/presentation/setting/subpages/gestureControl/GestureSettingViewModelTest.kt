package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import com.lannerex.supervision.StartedApp
import com.xiaomi.ability.common.LibContextHolder
import android.Manifest
import account.AccountManager2
import android.os.Looper
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses' gesture settings: a photo-gesture choice made on the screen is stored on the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GestureSettingViewModelTest {

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun photoGestureIsStoredOnTheGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val key = ByteArray(16) { (it * 5).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-GES", token = key)
        glasses.mediaSetting.videoDuration = 60
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        LibContextHolder.init(app) // as the app's start does (LibraryInitializer)
        MiWearInializer.initMiWear(app)

        val source = MiWearSourceDevice("4404", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:04", "SN-GES", "", null))
        val bond = BondDevice(deviceId = 4404, model = "23169", mac = "AA:BB:CC:DD:EE:04", sid = "4404",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        StartedApp.signIn(71L)
        BlueDeviceDbHelper.saveBondDevice(bond)
        var reconnected = false
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { reconnected = true })
        waitFor { reconnected }

        val viewModel = GestureSettingViewModel()
        viewModel.sendEvent(GestureSettingEvent.Reset)
        waitFor { viewModel.mState.value.originMediaSetting.videoDuration == 60 }
        viewModel.sendEvent(GestureSettingEvent.SetPhotoControl(2))
        waitFor { glasses.mediaSetting.shootingMode == 2 }

        assertEquals(2, glasses.mediaSetting.shootingMode)
        assertEquals(60, glasses.mediaSetting.videoDuration)
    }
}
