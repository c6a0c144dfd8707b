/*
 * Checks that the Wi-Fi config handler can open the glasses' hotspot and close it again over a
 * reconnected link. Both calls run in GlobalScope on Dispatchers.IO while waitFor keeps the main
 * looper turning. The opened result must carry code 0 and the glasses' own SSID and password.
 * After the close, the glasses must hold no hotspot.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi

import com.lannerex.supervision.StartedApp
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The glasses' hotspot for the Wi-Fi link: the app opens it, keeps its credentials, and closes it again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GlassesHotspotTest {

    /**
     * Clears the global SPP factory for the next test.
     */
    @After
    fun tearDown() {
        sppClientFactory = null
    }

    /**
     * Polls for up to 20 s while running main-looper work; on timeout the assertion that follows
     * fails.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun hotspotOpensWithItsCredentialsAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        StartedApp.signIn(7L)
        // Key bytes i * 17 cut to a byte; 15 * 17 = 255 becomes -1.
        val key = ByteArray(16) { (it * 17).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-WIFI", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val source = MiWearSourceDevice("4406", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:06", "SN-WIFI", "", null))
        val bond = BondDevice(deviceId = 4406, model = "23169", mac = "AA:BB:CC:DD:EE:06", sid = "4406",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        // Saved before the operator is built from the bond.
        BlueDeviceDbHelper.saveBondDevice(bond)
        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        var connected = false
        operator.reConnect(bond, onSuccess = { connected = true })
        waitFor { connected }
        assertTrue(connected)

        // setOperator returns the handler, so the chain yields it ready to use.
        val handler = MiWearWiFiConfigHandler().setOperator(operator)
        // Runs off the main thread, so the waitFor below can keep running the main-looper work the
        // call depends on.
        val opened = GlobalScope.async(Dispatchers.IO) { handler.enableWiFiAP() }
        waitFor { opened.isCompleted }
        // await runs only after the job has completed, so runBlocking does not hold the main
        // thread while work is pending. The !! fails the test if the handler returned null.
        val result = runBlocking { opened.await() }!!
        assertEquals(0, result.code)
        assertEquals(glasses.hotspot!!.ssid, result.wifiAp.ssid)
        assertEquals(glasses.hotspot!!.password, result.wifiAp.password)

        // The result is not awaited; the glasses clearing their hotspot is the sign that the close
        // went through.
        GlobalScope.async(Dispatchers.IO) { handler.disableWiFiAP() }
        waitFor { glasses.hotspot == null }
        assertNull(glasses.hotspot)
    }
}
