package com.lannerex.supervision.feature.audioglasses.presentation.recording

import account.AccountManager2
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.db.bean.RecordingBean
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
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.sound.sampled.AudioSystem
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/** The SS2 recordings on the phone, from the settings' history files: listed, and one shared as an MP3. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SuperVisionApplication::class, shadows = [ShadowMMKV::class],
    instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.recording"],
)
class RecordListTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /** 16-bit little-endian samples' RMS. */
    private fun level(pcm: ByteArray) = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        .let { s -> sqrt((0 until s.limit()).sumOf { s[it].toDouble() * s[it] } / s.limit()) }

    @Test
    fun aPhoneRecordingIsListedAndSharedAsAnMp3() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(2455L)
        val activity = ProfilePages.openSettings()
        // A call the SS2 glasses recorded onto the phone: two seconds of 16 kHz mono PCM a side, a tone from the far side.
        val dir = File(RecordingHelper.getRecordingDirPath()).apply { mkdirs() }
        val tone = ByteBuffer.allocate(64_000).order(ByteOrder.LITTLE_ENDIAN)
        repeat(32_000) { tone.putShort((8000 * sin(2 * PI * 440 * it / 16000)).toInt().toShort()) }
        val down = File(dir, "1700000000000_dn.pcm").apply { writeBytes(tone.array()) }
        val up = File(dir, "1700000000000_up.pcm").apply { writeBytes(ByteArray(64_000)) }
        RecordingDbHelper.saveOrUpdate(RecordingBean(model = "12550", fileNickName = "Team call", fileName = "1700000000000",
            fileDnPath = down.path, fileUpPath = up.path, recordType = 1))
        // An app that takes shared files.
        val app = RuntimeEnvironment.getApplication()
        val sharer = ComponentName("org.example.share", "org.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND, "*/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val history = ProfilePages.open(activity, StartedApp.page(activity)!!, ProfileResources.IdResources.stHistory)!!
        val ss2 = activity.getString(ProfileResources.StringResources.ss2DefaultName)
        ProfilePages.waitFor { ss2 in ProfilePages.texts(history.requireView()) }
        ProfilePages.tapText(history.requireView(), ss2)
        ProfilePages.waitFor { StartedApp.page(activity) is RecordListFragment }
        val list = StartedApp.page(activity)!!
        assertTrue("shown: $list", list is RecordListFragment)
        // Opened from the history files, the page shows the glasses' tab, which says no glasses are connected; the user then picks the phone's.
        val noGlasses = activity.getString(R.string.ss2RecordNoConnectTip)
        ProfilePages.waitFor { noGlasses in ProfilePages.texts(list.requireView()) }
        assertTrue(ProfilePages.texts(list.requireView()).toString(), noGlasses in ProfilePages.texts(list.requireView()))
        ProfilePages.settle(1000)
        ProfilePages.tapText(list.requireView(), activity.getString(R.string.ss2RecordPhoneFile))
        // Robolectric draws no frames, and Compose lays out rows added to a lazy list on a drawn frame:
        // the wait lays the page out, as Compose's own test rule does.
        ProfilePages.waitFor { "Team call" in ProfilePages.texts(list.requireView()) }
        assertTrue(ProfilePages.texts(list.requireView()).toString(), "00:02" in ProfilePages.texts(list.requireView()))

        // A long press on its row selects files; the row is picked and shared: the app converts it to MP3 and hands that on.
        var row = ProfilePages.nodes(list.requireView()).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == "Team call" }
        while (SemanticsActions.OnLongClick !in row.config) row = row.parent!!
        row.config[SemanticsActions.OnLongClick].action!!()
        ProfilePages.settle()
        ProfilePages.tapText(list.requireView(), "Team call")
        ProfilePages.tapText(list.requireView(), activity.getString(R.string.ss2RecordShareAudio))
        ProfilePages.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Team call.MP3", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // The MP3 (decoded with jump3r) holds the two seconds, both sides mixed: the tone at half its level.
        val mp3 = File(dir, "Team call.MP3")
        val wav = File(dir, "shared.wav")
        de.sciss.jump3r.Main().run(arrayOf("--decode", "--silent", mp3.path, wav.path))
        AudioSystem.getAudioInputStream(wav).use { audio ->
            assertEquals(2000.0, audio.frameLength * 1000.0 / audio.format.frameRate, 100.0)
            assertEquals(level(tone.array()) / 2, level(audio.readAllBytes()), level(tone.array()) / 10)
        }
    }
}
