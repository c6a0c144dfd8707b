package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.Sentence
import com.xiaomi.wearable.core.gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import shadows.ShadowMMKV
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/** The transcription page shows a recording's stored transcript, and a tapped sentence moves the player there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.compont"])
class AudioTranscriptionFragmentTest {

    /** Binds the page's view model the way the speech hub module does. */
    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<AudioTranscriptionViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
                KotlinViewModelProvider.of(context) { AudioTranscriptionViewModel() }
            }
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Bounded idling: the page keeps frames coming, so the looper is never fully idle. */
    private fun runUntil(done: () -> Boolean): Boolean {
        repeat(300) {
            if (done()) return true
            // Frames wait on the clock: move it in small steps and run a bounded number of tasks.
            repeat(50) {
                if (looper.isIdle) ShadowSystemClock.advanceBy(Duration.ofMillis(4))
                if (!looper.isIdle) looper.runOneTask()
            }
            Thread.sleep(10)
        }
        return done()
    }

    /** 10 s of silent 8 kHz 16-bit mono WAV, so the player knows the track's length. */
    private fun silentWav(file: File): File = file.also {
        val data = 8000 * 2 * 10
        RandomAccessFile(it, "rw").use { f ->
            fun i32(v: Int) = f.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun i16(v: Int) = f.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            f.writeBytes("RIFF"); i32(36 + data); f.writeBytes("WAVEfmt "); i32(16); i16(1); i16(1)
            i32(8000); i32(16000); i16(2); i16(16); f.writeBytes("data"); i32(data); f.write(ByteArray(data))
        }
    }

    private class Page(val fragment: AudioTranscriptionFragment, val texts: () -> List<SemanticsNode>)

    /** A recording with two transcribed phrases in the database, opened on the page as the navigation does. */
    private fun openPage(): Page {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        com.xiaomi.wearable.context = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val name = "meeting-${System.nanoTime()}"
        val recording = MediaBean().apply {
            id = (System.nanoTime() % 100000).toInt()
            mimeType = "audio/wav"
            downloadState = MediaBean.Complete
            fileName = "$name.wav"
            path = silentWav(File(app.filesDir, "$name.wav")).path
            useId = "52"
        }
        DbHelper.saveMedia(recording)
        val rows = DbHelper.boxStore.boxFor(AudioTranscriptionBean::class.java)
        listOf(
            Phrase(1, "", 0, 4000, "Good morning everyone.", listOf(Sentence(0, 4000, "Good morning everyone.", null))),
            Phrase(2, "", 5000, 3000, "Let us begin.", listOf(Sentence(5000, 3000, "Let us begin.", null))),
        ).forEach { phrase ->
            rows.put(AudioTranscriptionBean(id = recording.id, path = recording.path, userId = recording.useId).apply {
                transcriptionId = "task-$name"
                speakerName = if (phrase.speaker == 1) "Alice" else "Bob"
                srcStr = gson.toJson(phrase)
            })
        }

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val page = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
            id = 1
            setClassName(AudioTranscriptionFragment::class.java.name)
        }
        val graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(page)
            setStartDestination(1)
        }
        nav.setGraph(graph, Bundle().apply { putBinder("Record", BinderWrapperBean(recording)) })
        assertTrue(runUntil { host.childFragmentManager.primaryNavigationFragment?.view != null })
        val fragment = host.childFragmentManager.primaryNavigationFragment as AudioTranscriptionFragment
        return Page(fragment) {
            // Lays the page out now: the list composes its rows while it is measured.
            fragment.requireView().composeRoot()?.also { it.view.layOut() }?.semanticsOwner?.unmergedRootSemanticsNode?.all().orEmpty()
        }
    }

    @Test
    fun storedTranscriptShowsItsSentences() {
        val page = openPage()
        var shown = emptyList<String?>()
        runUntil {
            shown = page.texts().map { it.text() }
            "Good morning everyone." in shown && "Let us begin." in shown
        }
        assertTrue("page shows $shown", "Good morning everyone." in shown && "Let us begin." in shown)
        assertTrue("page shows $shown", "Alice" in shown && "Bob" in shown)
    }

    @Test
    fun tappingASentenceSeeksThePlayerToIt() {
        val page = openPage()
        val player = ViewModelProvider(page.fragment)[AudioTranscriptionViewModel::class.java].mediaPlayer
        assertTrue("track length known", runUntil { player.duration.value > 0 && page.texts().any { it.text() == "Let us begin." } })

        val sentence = page.texts().first { it.text() == "Let us begin." }
        val root = page.fragment.requireView().composeRoot() as View
        val bounds = sentence.boundsInRoot
        val x = bounds.left + 5f
        val y = bounds.center.y
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))

        runUntil { player.position.value == 5000L }
        assertEquals(5000L, player.position.value)
    }
}
