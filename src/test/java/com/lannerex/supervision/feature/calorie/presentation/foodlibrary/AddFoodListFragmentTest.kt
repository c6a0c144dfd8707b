package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import calorie.R
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.presentation.util.RecentFoodStore
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The food library's search screen lists the foods searched before, and a history chip becomes the search word. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this Compose screen its own Robolectric sandbox: Compose's snapshot dispatch
// stops in a sandbox where another Compose screen ran before a test of another sandbox.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view"])
class AddFoodListFragmentTest {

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

    private fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        fun walk(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun tap(activity: FragmentActivity, label: String) {
        nodes(activity).first { SemanticsActions.OnClick in it.config && it.text().contains(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun searchScreenShowsTheHistoryAndAChipBecomesTheSearchWord() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        RecentFoodStore.clear()
        RecentFoodStore.add(FoodItem(116.0, 100, 1, 7L, "", "Rice", 2, 0.3, 2.6, 25.9, "g", emptyList()))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(AddFoodListFragment::class)
        idle()
        val screen = host.page as AddFoodListFragment
        val viewModel = ViewModelProvider(screen)[FoodAddViewModel::class.java]

        tap(host, host.getString(R.string.add_food_list_search_title))
        assertEquals(listOf("Rice"), viewModel.favoriteFoods.value.map { it.name })
        assertTrue(nodes(host).any { it.text() == "Rice" })

        tap(host, "Rice")
        assertEquals("Rice", viewModel.keyword.value)
    }
}
