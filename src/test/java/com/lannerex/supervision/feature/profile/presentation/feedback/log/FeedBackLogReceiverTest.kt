package com.lannerex.supervision.feature.profile.presentation.feedback.log

import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The feedback-log trigger (the broadcast the periodic firmware-log run sends) queues one upload of the request's logs. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FeedBackLogReceiverTest {

    @Test
    fun triggerQueuesTheUploadWorkerForTheRequest() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // Work is queued but not run here: the upload itself needs the speech service and the glasses.
        runCatching { WorkManager.initialize(app, Configuration.Builder().setExecutor(Executor { }).build()) }

        FeedBackLogReceiver().onReceive(app, Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER")
            .putExtra("request_id", "req-42").putExtra("request_type", "voice").putExtra("request_has_room_log", false))

        val infos = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(UploadFeedBackLogWorker::class.java.simpleName).get(10, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        assertEquals(true, infos[0].tags.contains(UploadFeedBackLogWorker::class.java.name))
    }
}
