package com.lannerex.supervision.feature.calorie.presentation.home

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import calorie.R
import com.alibaba.android.arouter.launcher.ARouter
import cloud.CloudServer
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.presentation.home.component.FoodDetailWithSignal
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import router.RouteNavigator
import shadows.ShadowMMKV
import java.time.LocalDate

/** The calorie home, opened by its route, shows the day's meals and intake that the cloud holds. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox, as for every Compose screen test.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.calorie.presentation.home.component"])
class BaseCalorieHomeFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
        }
        val navHost: NavHostFragment get() = findOrCreateNavHostFragment(android.R.id.content)
        val page: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
    }

    private fun texts(activity: FragmentActivity): List<String> {
        val out = mutableListOf<String>()
        fun walkNode(n: SemanticsNode) {
            out += n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
            n.children.forEach(::walkNode)
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun food(name: String, calorie: Double) = FoodDetail(
        name, null, calorie, 100.0, "g", 10.0, 0.0, 5.0, 0.0, 2.0, 1.0, 2, name.length, 1, 100, calorie.toInt(), false
    )

    @Test
    fun homeShowsTheDaysLunchFromTheCloud() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Today's lunch, saved to the cloud as the diary saves it.
        val today = LocalDate.now()
        val lunchTime = TimeUtils2.toStartOfDaySeconds(today) + 3 * 3600
        val recorder = CalorieViewModel()
        recorder.addFoodDetails(listOf(
            FoodDetailWithSignal("sid-1", 3, lunchTime, food("rice", 230.0)),
            FoodDetailWithSignal("sid-1", 3, lunchTime + 1, food("fish", 180.0)),
        ), null, false)
        recorder.onEditCompleted(3, today)
        val saved = System.currentTimeMillis() + 10_000
        while (recorder.getDietSummary().value?.dailyDietSummaryList?.first()?.totalCalorie != 410.0 &&
            System.currentTimeMillis() < saved) Thread.sleep(50)

        runCatching { ARouter.init(app) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(RouteNavigator.getFragment("/calorie/BaseCalorieHomeFragment")::class)
        val kcal = host.getString(R.string.food_detail_donut_desc_kk)
        val shown = System.currentTimeMillis() + 15_000
        while (texts(host).none { it == "410.0$kcal" } && System.currentTimeMillis() < shown) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val texts = texts(host)
        assertTrue(host.page is BaseCalorieHomeFragment)
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.lunch)))
        // The light section's total, then each food's row (a row's texts merge into one node).
        assertTrue(texts.toString(), texts.containsAll(listOf("410.0$kcal", "rice, 100.0g, 230.0$kcal", "fish, 100.0g, 180.0$kcal")))
    }
}
