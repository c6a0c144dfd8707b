package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import shadows.ShadowMMKV
import java.io.File

/**
 * The recording list screen lists the glasses' recordings kept in the local database, by name.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this Compose screen its own Robolectric sandbox: Compose's snapshot dispatch
// stops in a sandbox where another Compose screen ran before a test of another sandbox.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.helper"])
class NormalRecordingListFragmentTest {

    /** Binds the screen's view model the way the speech hub module does. */
    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<RecordingListViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
                KotlinViewModelProvider.of(context) { RecordingListViewModel() }
            }
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun recordingFromTheDatabaseIsListed() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // The app's start hands the glasses library its context (MiWearCoreClient.init).
        com.xiaomi.wearable.context = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val name = "standup-${System.nanoTime()}"
        val recording = MediaBean().apply {
            deviceCategory = 1
            mimeType = "audio/ogg"
            downloadState = MediaBean.Complete
            fileName = name
            path = File(app.filesDir, "$name.ogg").path
            fileAdded = System.currentTimeMillis()
        }
        DbHelper.saveMedia(recording)
        AudioTranscriptionDbHelper.saveMediaList(listOf(recording), "")

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = NormalRecordingListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val looper = shadowOf(Looper.getMainLooper())

        var texts = emptyList<String>()
        repeat(300) {
            if (name in texts) return@repeat
            // Bounded idling: the screen keeps frames coming, so the looper is never fully idle
            // (idle() and idleFor() would run frame after frame): run a bounded number of its tasks.
            repeat(50) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(10)
            texts = screen.requireView().composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all().mapNotNull { it.text() }
        }
        assertTrue("list shows $texts", name in texts)
    }
}
