/*
 * Runs UploadUpdateFileWorker.doWork directly against an HttpServer on port 8080 of a random
 * loopback address, once with a base version the server accepts and once with one it refuses. The
 * check handler answers valid only when the baseVersion header is 2.0.0, and gives errCode 3
 * otherwise. The upload handler keeps the request body and the fileName header. The worker gets
 * hand-built WorkerParameters whose progress updater records each Progress value, so the last one
 * can be checked.
 */
package com.lannerex.supervision.library.net.retrofit.upload

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * A firmware file sent to the glasses' LAN server (here a small server on this machine's loopback,
 * port 8080 as the glasses use), which first says whether it takes an update and then stores it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class UploadUpdateFileWorkerTest {

    @Test
    fun firmwareIsUploadedAfterTheGlassesAcceptTheUpdate() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if it was already initialized in this process, and
        // runCatching lets that pass.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        // The fixed seed makes the 300000-byte payload the same on every run.
        val firmware = Random(3).nextBytes(300_000)
        val file = File(context.cacheDir, "fw_2.1.0.bin").apply { writeBytes(firmware) }

        // The glasses keep the package they received and say "valid" only for an update from the
        // version they run.
        var received: ByteArray? = null
        var receivedName: String? = null
        // The third octet ranges from 1 to 249, so the address is never 127.0.0.x and the fixed
        // port 8080 is bound away from 127.0.0.1.
        val host = "127.0.${Random.nextInt(1, 250)}.${Random.nextInt(2, 250)}"
        val glasses = HttpServer.create(InetSocketAddress(host, 8080), 0)
        glasses.createContext("/v1/ota/checkOtaStatus/") { exchange ->
            val valid = exchange.requestHeaders.getFirst("baseVersion") == "2.0.0"
            // valid true comes with errCode 0 and false with 3; the refused run below expects that
            // 3 as the UploadResult string.
            val body = JSONObject().put("valid", valid).put("errCode", if (valid) 0 else 3).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        glasses.createContext("/v1/ota/uploadOtaFile/") { exchange ->
            received = exchange.requestBody.readBytes()
            receivedName = exchange.requestHeaders.getFirst("fileName")
            val body = JSONObject().put("valid", true).put("errCode", 0).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        glasses.start()
        try {
            val progress = mutableListOf<Int>()
            // The worker reads HostIP, both versions and FilePath from its input data.
            val worker = UploadUpdateFileWorker(context, parameters(context, progress, Data.Builder()
                .putString("HostIP", host)
                .putString("FirmWareVersion", "2.1.0")
                .putString("BaseWareVersion", "2.0.0")
                .putString("FilePath", file.absolutePath)
                .build()))

            // doWork runs inside this coroutine, so both server calls have been answered by the
            // time it returns.
            val result = worker.doWork()

            assertEquals(ListenableWorker.Result.success(Data.Builder().putString("UploadResult", "true").build()), result)
            assertArrayEquals(firmware, received)
            assertEquals("fw_2.1.0.bin", receivedName)
            // 100 after all 300000 bytes were sent.
            assertEquals(100, progress.last())

            // Glasses on another version refuse the package; their error code fails the work.
            val refused = UploadUpdateFileWorker(context, parameters(context, progress, Data.Builder()
                .putString("HostIP", host)
                .putString("BaseWareVersion", "1.0.0")
                .putString("FilePath", file.absolutePath)
                .build())).doWork()
            // The refused run leaves out FirmWareVersion; the check's errCode 3 comes back as a
            // failure.
            assertEquals(ListenableWorker.Result.failure(Data.Builder().putString("UploadResult", "3").build()), refused)
        } finally {
            glasses.stop(0)
        }
    }

    /**
     * Builds parameters by hand: a fresh id, the input, no tags, default extras, run attempt 0 and
     * generation 0, single-thread executors and the default worker factory. The progress updater
     * appends Progress, or -1 if it is absent, under a lock, because the worker may call it from
     * another thread. The foreground updater does nothing.
     */
    private fun parameters(context: Context, progress: MutableList<Int>, input: Data) = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
        WorkerFactory.getDefaultWorkerFactory(),
        { _, _, data ->
            synchronized(progress) { progress.add(data.getInt("Progress", -1)) }
            // A future that is already complete, so setProgress never waits.
            SettableFuture.create<Void>().apply { set(null) }
        },
        { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
    )
}
