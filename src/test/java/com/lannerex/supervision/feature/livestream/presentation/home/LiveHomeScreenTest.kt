package com.lannerex.supervision.feature.livestream.presentation.home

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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/**
 * The live home screen lists the three platforms; picking one selects it, and going on without
 * connected glasses is refused with the disconnect toast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveHomeScreenTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<BaseLiveHomeListViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
                KotlinViewModelProvider.of(context) { BaseLiveHomeListViewModel() }
            }
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Clicks the nearest clickable node holding [text]. */
    private fun ViewRootForTest.click(text: String) {
        var node: SemanticsNode? = semanticsOwner.unmergedRootSemanticsNode.all().first { it.text() == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun platformIsPickedAndGoingOnNeedsConnectedGlasses() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = BaseLiveHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val root = screen.requireView().composeRoot()!!

        val texts = root.semanticsOwner.unmergedRootSemanticsNode.all().mapNotNull { it.text() }
        val titles = listOf(StringResourceIds.item_douyin_title, StringResourceIds.item_bilibili_title, StringResourceIds.item_custom_rtmp_title)
            .map { app.getString(it) }
        assertTrue(texts.containsAll(titles))

        root.click(app.getString(StringResourceIds.item_bilibili_title))
        assertEquals(1, screen.viewModel().getState().value.selectIndex)

        root.click(app.getString(StringResourceIds.libs_next))
        assertEquals(app.getString(StringResourceIds.record_error_bt_disconnect), ShadowToast.getTextOfLatestToast())
    }

    private fun BaseLiveHomeFragment.viewModel(): BaseLiveHomeListViewModel =
        KotlinViewModelProvider.of(this) { BaseLiveHomeListViewModel() }
}
