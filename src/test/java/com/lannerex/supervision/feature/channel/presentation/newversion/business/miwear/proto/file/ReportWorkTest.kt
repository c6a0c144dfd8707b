/*
 * Checks log reporting. A bonded pair of glasses is reconnected with the privacy agreement stored
 * as given, and the test waits until the connect has handed MiWearDeviceFileHandler its report
 * callback. It then builds WorkerParameters by hand and calls ReportWork.doWork directly, without
 * WorkManager scheduling it. The run must succeed, and the glasses must count at least one
 * log-report request. The test application supplies a Kodein container so that lookups through the
 * Application can resolve Retrofit.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

import com.lannerex.supervision.StartedApp
import android.Manifest
import android.app.Application
import account.AccountManager2
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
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
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import devicecontrol.DeviceOperatorFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import java.util.UUID
import java.util.concurrent.Executor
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

/**
 * Log upload: once the glasses are connected and the user has agreed to log reports, a run of
 * the ReportWork worker asks the glasses to report their log data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], application = ReportWorkTest.App::class)
class ReportWorkTest {

    /** The app's container as the connect's OTA query reads it (the Application is KodeinAware). */
    class App : Application(), KodeinAware {
        /**
         * Kodein.lazy builds the container only on first access, after the Application object
         * exists. It joins the AndroidX module for this app, the base module, and a Retrofit
         * singleton.
         */
        override val kodein = Kodein.lazy {
            import(androidXModule(this@App))
            import(baseModule)
            // Every Retrofit lookup resolves to the one instance RetrofitFactory holds.
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
    }

    /**
     * Clears the decorator cache and the SPP factory, so the next test connects afresh.
     */
    @After
    fun tearDown() {
        DeviceDecoratorFactory.clearDecorator()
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
    fun connectRunsReportWorkWhichAsksTheGlassesForTheirLogs() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // WorkManager.initialize throws when WorkManager is already initialised in this process,
        // so that failure is ignored.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // The stored agreement flag, under the key exactly as it is spelled here.
        MMKVUtils.put("UserPrivicyAgreement", true)
        StartedApp.signIn(7L)

        // The key bytes are i * 11 cut to a byte, so the last one, 165, becomes -91.
        val key = ByteArray(16) { (it * 11).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-LOG", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MiWearInializer.initMiWear(app)
        val source = MiWearSourceDevice("4404", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:04", "SN-LOG", "", null))
        val bond = BondDevice(deviceId = 4404, model = "23169", mac = "AA:BB:CC:DD:EE:04", sid = "4404",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        // Saved before the operator is built from the bond.
        BlueDeviceDbHelper.saveBondDevice(bond)

        val operator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond)
        var connected = false
        operator.reConnect(bond, onSuccess = { connected = true })
        // The connect hands the device-file handler its report callback, which the worker runs.
        waitFor { connected && MiWearDeviceFileHandler.deviceConnectedCallback != null }
        assertTrue(connected)
        // Runs each task on the calling thread, so the worker's background and task executors add
        // no thread of their own.
        val direct = Executor { it.run() }
        // The tags include REPORT_TAG. Both updaters throw, so any progress or foreground call
        // fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf(MiWearDeviceFileHandler.REPORT_TAG), WorkerParameters.RuntimeExtras(), 1, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") }
        )

        // doWork is called on this thread and must return success.
        assertEquals(ListenableWorker.Result.success(), ReportWork(app, params).doWork())
        // The request can reach the glasses after doWork returns, so the test waits for the
        // counter.
        waitFor { glasses.logReportRequests > 0 }
        assertTrue(glasses.logReportRequests > 0)
    }
}
