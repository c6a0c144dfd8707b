package com.lannerex.supervision.feature.profile.presentation.feedback.log

import account.AccountManager2
import android.content.Intent
import cloud.CloudServer
import cloud.feedbackDesk
import cloud.speech
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.xiaomi.aimiwear.sdk.aivs.utils.FeedbackAsrUtil
import com.xiaomi.aimiwear.sdk.aivs.utils.FileUtils
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.wearable.standin.GlassesStandIn
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * A voice feedback ends ("提交反馈吧"): the assistant has kept what the user said and the recording in the app's cache and
 * sends the feedback-log trigger; the receiver's upload worker sends the app log with that text to the feedback cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.profile.presentation.feedback.log"])
class VoiceFeedBackLogUploadTest {
    private var home: GlassesHome? = null

    @After
    fun tearDown() {
        home?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /** A feedback turn comes once the assistant's engine holds a token the speech cloud issued (the uploads carry it). */
    private fun engineSignedIn() {
        val token = AtomicReference("")
        home!!.waitFor {
            if (token.get().isEmpty()) AiCapabilityWrapper.INSTANCE.getToken(token::set)
            synchronized(CloudServer.shared.speech) { token.get().substringAfter("access_token:") in CloudServer.shared.speech.tokens }
        }
    }

    @Test
    fun feedbackTriggerUploadsTheAppLogWithTheSpokenText() {
        val app = RuntimeEnvironment.getApplication()
        // The system runs the app in its default process, named after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        val desk = CloudServer.shared.feedbackDesk
        val glasses = GlassesStandIn(serialNumber = "SN-FB-62", token = GlassesHome.key(62))
        home = GlassesHome(62L, glasses).start().connected()
        engineSignedIn()

        // What the assistant's feedback turn keeps (TimeOutPolicyImpl.onSendTriggered, saveVoiceFeedback), then its trigger.
        FeedbackAsrUtil.writeToCacheFile(app, "眼镜拍照没有声音", "fb62")
        FileUtils.saveFileToCacheDirAsPcm(app, "VoiceFeedBack_fb62", ByteArray(3200) { (it % 50).toByte() })
        app.sendBroadcast(Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER").setPackage(app.packageName)
            .putExtra("request_id", "fb62").putExtra("request_type", "voice"))

        val sent = { synchronized(desk) { desk.feedback.firstOrNull { it.userId == "62" } } }
        home!!.waitFor { sent() != null }
        val feedback = sent()!!
        assertEquals(listOf(680, "眼镜拍照没有声音", "SN-FB-62"), listOf(feedback.module, feedback.request["content"], feedback.request["imeiSha2"]))
        val zip = synchronized(desk) { desk.logs[feedback.id]!!.first() }
        assertEquals("log_fb62_app.zip", zip.first)
        val entries = ZipInputStream(ByteArrayInputStream(zip.second)).use { z ->
            generateSequence { z.nextEntry }.associate { it.name to z.readBytes() }
        }
        assertEquals("眼镜拍照没有声音", entries["logs/FeedBack_fb62.txt"]?.toString(Charsets.UTF_8))
        assertEquals(3244, entries["logs/VoiceFeedBack_fb62.wav"]?.size)
    }

    /**
     * The scene service asks for the app's logs (FeedBackUtil.startSceneLogWorker's trigger, app logs only): the receiver's
     * upload worker zips the app log and sends it with the capability engine's token to the scene log service.
     */
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.profile.data.repository"])
    fun sceneTriggerUploadsTheAppLog() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        val desk = CloudServer.shared.feedbackDesk
        home = GlassesHome(63L, GlassesStandIn(serialNumber = "SN-SC-63", token = GlassesHome.key(63))).start().connected()
        engineSignedIn()
        File(app.filesDir, "log").apply { mkdirs() }.resolve("app.log").writeText("scene 63")

        app.sendBroadcast(Intent("com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER").setPackage(app.packageName)
            .putExtra("request_id", "sc63").putExtra("is_retry", false).putExtra("request_has_room_log", false)
            .putExtra("request_time", "1700000000000").putExtra("request_has_upload_log_type", 0))

        val sent = { synchronized(desk) { desk.sceneLogs["sc63"]?.firstOrNull() } }
        home!!.waitFor { sent() != null }
        val (fields, zip) = sent()!!
        // No glasses log asked: this upload is the last file.
        assertEquals(listOf("1700000000000", "1"), listOf(fields["start-time"], fields["is-last-file"]))
        assertEquals("sc63_logs.zip", zip.first)
        val entries = ZipInputStream(ByteArrayInputStream(zip.second)).use { z -> generateSequence { z.nextEntry }.map { it.name }.toList() }
        assertTrue(entries.toString(), "logs/androidlog.zip" in entries)
    }
}
