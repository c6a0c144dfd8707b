package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fragivity.applySlideInOut
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The device list's "go bind" opens the bind tutorial's first step (the turn-on scene). The route
 * table that maps "/miwearglasses/BindTutorialFragment" to the class joins later, so the page is
 * pushed by its class with the arguments the caller sends, as RouteNavigator would after the lookup.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose's snapshot dispatch stops in a sandbox where another
// sandbox's Compose screen ran before.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.guide.component"])
class BindTutorialFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
        }
        val navHost: NavHostFragment get() = findOrCreateNavHostFragment(android.R.id.content)
        val page: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
    }

    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun texts(activity: FragmentActivity): List<String> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        fun walk(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out.map { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text } }
    }

    @Test
    fun goBindOpensTheTurnOnStepOfTheTutorial() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { ARouter.init(app as Application) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(Fragment::class)
        idle()

        host.navHost.navController.push(BindTutorialFragment::class) {
            setArgumentsValue(
                bundleOf(
                    "bind_tutorial_title" to R.string.bind_tutorial_turn_on_tile,
                    "bind_tutorial_image" to R.drawable.bind_tutorial_turn_on,
                    "bind_tutorial_image_title" to R.string.bind_tutorial_turn_on_image_tile,
                    "bind_tutorial_image_desc" to R.string.bind_tutorial_turn_on_image_desc,
                    "bind_tutorial_button_desc" to R.string.bind_tutorial_turn_on_button_desc,
                    "bind_tutorial_scene" to BindTutorialFragment.SCENE_TURN_ON
                )
            )
            applySlideInOut()
        }
        idle()

        assertTrue("shown: ${host.page}", host.page is BindTutorialFragment)
        val shown = texts(host)
        for (id in listOf(
            R.string.bind_tutorial_turn_on_tile,
            R.string.bind_tutorial_turn_on_image_tile,
            R.string.bind_tutorial_turn_on_image_desc,
            R.string.bind_tutorial_turn_on_button_desc,
        )) assertTrue("${host.getString(id)} in $shown", host.getString(id) in shown)
        // Only the new-bind scene shows the reset tip.
        assertTrue(host.getString(R.string.bind_tutorial_blue_tooth_button_tip) !in shown)
    }
}
