package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import shadows.ShadowMMKV
import java.util.concurrent.TimeUnit

/** The live screen shows the streaming status; its stop button asks for confirmation first. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class OnLivingScreenTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<OnLivingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
                KotlinViewModelProvider.of(context) { OnLivingViewModel() }
            }
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun stopButtonAsksBeforeEndingTheLive() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = OnLivingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val root = screen.requireView().composeRoot()!!

        val texts = root.semanticsOwner.unmergedRootSemanticsNode.all().mapNotNull { it.text() }
        assertTrue(texts.contains(app.getString(StringResourceIds.on_liveing)))
        assertFalse(screen.viewModel.mState.value.isShowEndLivingDialog)

        var node: SemanticsNode? = root.semanticsOwner.unmergedRootSemanticsNode.all()
            .first { it.text() == app.getString(StringResourceIds.onlive_stop_live) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertTrue(screen.viewModel.mState.value.isShowEndLivingDialog)
    }
}
