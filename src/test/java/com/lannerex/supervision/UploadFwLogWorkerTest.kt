package com.lannerex.supervision

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 8: the periodic firmware-log run broadcasts the pending feedback and scene-log triggers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class UploadFwLogWorkerTest {

    @After
    fun clearStore() = ShadowMMKV.store.clear()

    @Test
    fun runBroadcastsPendingFeedbackAndSceneLogTriggers() {
        val app = RuntimeEnvironment.getApplication()
        MMKVUtils.put("KEY_FEED_BACK_ID", "fb-1")
        MMKVUtils.put("scene_feed_back_mode_start_time", System.currentTimeMillis())
        MMKVUtils.put("scene_feed_back_max_time", 1L)
        MMKVUtils.put("KEY_REQUEST_ID_SCENE_LOG", "req-7")
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") }
        )

        val result = runBlocking { UploadFwLogWorker(app, params).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val sent = shadowOf(app).broadcastIntents
        assertEquals(
            listOf("com.lannerex.supervision.ACTION_TASK_TRIGGER", "com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER"),
            sent.map { it.action }
        )
        assertEquals("req-7", sent[1].getStringExtra("request_id"))
        assertEquals(true, sent[1].getBooleanExtra("is_retry", false))
    }
}
