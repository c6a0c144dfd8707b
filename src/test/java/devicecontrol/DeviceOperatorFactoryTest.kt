/*
 * Builds the state a bonded pair of glasses needs before DeviceOperatorFactory can act on it: the
 * database, a MiWear core with a GlassesStandIn behind sppClientFactory, a signed-in account, and
 * a saved BondDevice whose miWearDevice is the source device as JSON. The test then checks three
 * things. The factory returns the same operator for the same bond. reConnect calls onSuccess and
 * leaves the operator connected. A GetDeviceInfo command comes back through the sync callback with
 * the glasses' serial number.
 */
package devicecontrol

import com.lannerex.supervision.StartedApp
import android.Manifest
import account.AccountManager2
import android.os.Looper
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetDeviceInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The operator registry for a bonded pair of glasses: the factory picks the operator by model and
 * keeps one per device, the operator reconnects over the glasses' link and then carries commands.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceOperatorFactoryTest {

    @After
    fun tearDown() {
        sppClientFactory = null
    }

    /**
     * Polls for up to 20 s, the longest wait of these link tests, running due main-looper tasks
     * and sleeping 10 ms between checks.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun bondedGlassesReconnectAndAnswerACommand() {
        val app = RuntimeEnvironment.getApplication()
        // The application instance and the database are set up first, before anything reads them
        // or saves the bond.
        LibBaseApplication.instance = app
        DbHelper.initDb(app)
        // The key bytes are 0, 5, 10 … 75. The same array is the glasses' token and, through
        // byteToString, the key string in the source device's detail.
        val key = ByteArray(16) { (it * 5).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-REG", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)

        // The detail carries the key string, the MAC the bond also uses, and SN-REG, the serial
        // the GlassesStandIn was built with.
        val source = MiWearSourceDevice("4402", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:02", "SN-REG", "", null))
        // The bond repeats 4402 as deviceId and sid, and keeps the source device serialized with
        // GsonUtils2.customGson as its miWearDevice.
        val bond = BondDevice(deviceId = 4402, model = "23169", mac = "AA:BB:CC:DD:EE:02", sid = "4402",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        // An account is signed in with 7L before the bond is saved.
        StartedApp.signIn(7L)
        BlueDeviceDbHelper.saveBondDevice(bond)

        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        // assertSame checks that a second createFromBondDevice for the same bond returns the
        // operator the first call created.
        assertSame(operator, DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond))

        var reconnected = false
        // Only onSuccess is passed. On failure, reconnected stays false, and the wait runs out
        // before isConnected is asserted.
        operator.reConnect(bond, onSuccess = { reconnected = true })
        waitFor { reconnected }
        assertTrue(operator.isConnected())

        var reply: SyncResult? = null
        // onSyncError does nothing. An error therefore shows as reply staying null, and the !!
        // below then fails.
        operator.sendMiWearCommand(GetDeviceInfo, object : IDeviceSyncCallback.Stub() {
            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) { reply = result }
            override fun onSyncError(did: String?, type: Int, code: Int) {}
        })
        waitFor { reply != null }
        assertEquals("SN-REG", reply!!.packet!!.system.deviceInfo.serialNumber)
    }
}
