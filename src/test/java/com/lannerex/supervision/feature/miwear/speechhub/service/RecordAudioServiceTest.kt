package com.lannerex.supervision.feature.miwear.speechhub.service

import android.app.NotificationManager
import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.utils.AudioTranscriptionManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/**
 * A recording handed to the background transcription service: the speech cloud refuses the upload
 * of a user it holds no token for (after the uploader's three retries, 3 s apart), and the
 * notification manager the start registers tells the user so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RecordAudioServiceTest {

    @Test
    fun failedUploadOfARecordingIsNotified() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        SpeechHubStarter.start()
        val recording = File(app.filesDir, "rec_20260101_120000.opus").apply { writeBytes(ByteArray(16)) }

        RecordAudioService.getInstance().startTranscription(
            AudioTranscriptionManager.TranscriptionRequest(recording.path, "42"), null, 3_000L, "")

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val deadline = System.currentTimeMillis() + 20_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("录音上传失败，点击查看",
            shadowOf(notifications.allNotifications[0]).contentText.toString())
    }
}
