package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.StartedApp
import android.Manifest
import android.app.Application
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import account.AccountManager2
import android.os.Looper
import cloud.CloudServer
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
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
import java.util.concurrent.CopyOnWriteArrayList

/** The glasses' firmware-upgrade screen: the glasses' disconnect while an upgrade is being prepared ends the upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], application = MiWearOTAViewModelTest.KodeinApp::class)
class MiWearOTAViewModelTest {

    /** An application carrying the base Kodein graph, as the app's own Application does. */
    class KodeinApp : Application(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(this@KodeinApp))
            import(baseModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    private val key = ByteArray(16) { (it * 7).toByte() }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun disconnectDuringPreparationEndsTheUpgrade() {
        connectGlasses(GlassesStandIn(serialNumber = "SN-OTA", token = key))

        val viewModel = MiWearOTAViewModel()
        assertTrue(viewModel.isChannelConnected())
        var initialised = false
        viewModel.sendEvent(MiWearOTAEvent.InitData(otaState = 2) { initialised = true })
        waitFor { initialised }
        assertTrue(initialised)
        assertEquals(DeviceOTAState.Failed, viewModel.mState.value.deviceUpdateState)

        val effects = CopyOnWriteArrayList<MiWearOTAEffect>()
        val collecting = GlobalScope.launch(Dispatchers.Unconfined) { viewModel.mEffect.collect { effects.add(it) } }
        viewModel.sendEvent(MiWearOTAEvent.DeviceDisconnected)
        waitFor { effects.isNotEmpty() }
        collecting.cancel()
        assertEquals(listOf(MiWearOTAEffect.Dismiss), effects.toList())
        assertEquals(DeviceOTAState.Checking, viewModel.mState.value.deviceUpdateState)
    }

    private fun connectGlasses(glasses: GlassesStandIn) {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)

        val source = MiWearSourceDevice("4405", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:05", "SN-OTA", "", null))
        val bond = BondDevice(deviceId = 4405, model = "23169", mac = "AA:BB:CC:DD:EE:05", sid = "4405",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        StartedApp.signIn(72L)
        BlueDeviceDbHelper.saveBondDevice(bond)
        var reconnected = false
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { reconnected = true })
        waitFor { reconnected }
    }
}
