package com.lannerex.supervision.feature.miwearglasses.presentation.media.process

import androidx.work.Configuration
import androidx.work.WorkManager
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.process.VideoProcessService
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The start's recovery of video enhancement that a previous run left unfinished. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoTaskQueueTest {

    @Test
    fun unfinishedVideoIsQueuedAgainAndTheProcessServiceStarts() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        DbHelper.saveMedia(MediaBean().apply {
            deviceCategory = 1
            identifier = "v1"
            fileName = "v1.zip"
            path = "/sdcard/DCIM/v1.zip"
            mimeType = "video/zip"
            downloadState = MediaBean.Complete
            processState = MediaBean.Process_Processing
        })

        VideoTaskQueue.recover()

        assertEquals(VideoProcessService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals("v1", VideoTaskQueue.takeNext()?.identifier)
        assertNull(VideoTaskQueue.takeNext())
    }
}
