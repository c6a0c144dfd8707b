package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

import android.Manifest
import account.AccountManager2
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * Log upload: when the glasses connect and the user has agreed to log reports, the ReportWork
 * worker runs at once and asks the glasses to report their log data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ReportWorkTest {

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
    fun connectRunsReportWorkWhichAsksTheGlassesForTheirLogs() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        MMKVUtils.put("UserPrivicyAgreement", true)
        AccountManager2.saveAccount(AccountInfo(7, null, null, null, null, null, null, 0, null, "token", null))

        val key = ByteArray(16) { (it * 11).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-LOG", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val source = MiWearSourceDevice("4404", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:04", "SN-LOG", "", null))
        val bond = BondDevice(deviceId = 4404, model = "23169", mac = "AA:BB:CC:DD:EE:04", sid = "4404",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)

        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        var connected = false
        operator.reConnect(bond, onSuccess = { connected = true })
        val workManager = WorkManager.getInstance(app)
        fun reportRuns() = workManager.getWorkInfosByTag(MiWearDeviceFileHandler.REPORT_TAG).get()
        waitFor { connected && glasses.logReportRequests > 0 && reportRuns().any { it.state == WorkInfo.State.SUCCEEDED } }

        assertTrue(connected)
        assertTrue(glasses.logReportRequests > 0)
        // The one-time run is done; the hourly one waits for its next period.
        assertTrue(reportRuns().any { it.state == WorkInfo.State.SUCCEEDED })
        assertTrue(reportRuns().any { it.state == WorkInfo.State.ENQUEUED })
    }
}
