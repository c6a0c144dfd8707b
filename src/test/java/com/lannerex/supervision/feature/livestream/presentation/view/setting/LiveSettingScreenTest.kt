package com.lannerex.supervision.feature.livestream.presentation.view.setting

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.livestream.LiveConfigStore
import com.lannerex.supervision.feature.livestream.FeatureKodeinModule
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveCustomParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV
import java.util.concurrent.TimeUnit

/**
 * The live setting screen, opened for a custom RTMP address, shows the format saved for Bilibili (every
 * position but Douyin's reads it); starting without connected glasses is refused with the Bluetooth toast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], qualifiers = "w480dp-h1600dp")
class LiveSettingScreenTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun savedFormatIsShownAndStartNeedsConnectedGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        LiveConfigStore.saveCustomParamsInfo(
            LiveCustomParamsInfo(ResolutionMode.RESOLUTION_1080P, FPSMode.FPS_24, StreamMode.FRAME_RATE_FIRST, "u1", LivePlatform.BILIBILI)
        )
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = BaseLiveSettingFragment().apply { arguments = bundleOf("Position" to 2, "glasses_setting_sid" to "sid") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val root = screen.requireView().composeRoot()!!

        val texts = root.semanticsOwner.unmergedRootSemanticsNode.all().mapNotNull { it.text() }
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.live_stream_resolution), "1080P", "24fps", "流畅优先")))

        var node: SemanticsNode? = root.semanticsOwner.unmergedRootSemanticsNode.all().first { it.text() == app.getString(R.string.aliveStart) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.live_error_toast_bluetooth_disconnect), ShadowToast.getTextOfLatestToast())
    }
}
