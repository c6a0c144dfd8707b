/*
 * Checks companion presence with the app in the background. ActivityManager is made to report the
 * app's process as cached, and a bond is saved. The companion service is created through
 * Robolectric and told that the bonded MAC appeared, and the operator built from the same bond
 * must then report connected. When the MAC disappears, a DeviceDisappearedEvent carrying that bond
 * must be posted.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.companion.service

import com.lannerex.supervision.StartedApp
import android.Manifest
import account.AccountManager2
import android.app.ActivityManager
import android.os.Looper
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.event.DeviceDisappearedEvent
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import app.eventbus.LiveEvents
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Companion presence with the app in the background: the system reports the bonded glasses in
 * range and the service reconnects them; when they leave, the app is told which ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ConnectivityCompanionDeviceServiceTest {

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
    @Suppress("DEPRECATION")
    fun glassesInRangeAreReconnectedInTheBackground() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        StartedApp.signIn(7L)
        // A process record for the app's own package with cached importance, so process queries
        // see the app in the background.
        val background = ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply {
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(background))

        // Key bytes i * 13 cut to a byte; 15 * 13 = 195 becomes -61.
        val key = ByteArray(16) { (it * 13).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-NEAR", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val mac = "AA:BB:CC:DD:EE:05"
        val source = MiWearSourceDevice("4405", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", mac, "SN-NEAR", "", null))
        val bond = BondDevice(deviceId = 4405, model = "23169", mac = mac, sid = "4405",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)
        val gone = mutableListOf<BondDevice>()
        // observeForever needs no lifecycle owner, so every posted event lands in the list for the
        // whole test.
        LiveEvents.getChannelOf(DeviceDisappearedEvent::class.java).observeForever { gone.add(it.bondDevice) }

        // Only create() is run; the test then drives the presence callbacks itself.
        val service = Robolectric.buildService(ConnectivityCompanionDeviceService::class.java).create().get()
        // The address arrives in lower case while the bond holds it in upper case, so the
        // reconnect the test expects depends on the lookup ignoring case.
        service.onDeviceAppeared(mac.lowercase())
        // Built from the same bond after the appearance, then polled for the connection the
        // service started.
        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        waitFor { operator.isConnected() }
        assertTrue(operator.isConnected())

        // The upper-case form this time. Idling the main looper delivers the posted event before
        // the list is checked.
        service.onDeviceDisappeared(mac)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4405L), gone.map { it.deviceId })
    }
}
