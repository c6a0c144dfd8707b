package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import com.lannerex.supervision.StartedApp
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import account.AccountManager2
import cloud.CloudServer
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwearglasses.FeatureKodeinModule
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import shadows.ShadowMMKV

/**
 * The glasses home's "use guide" opens the usage guide. The route table that maps
 * "/miwearglasses/MiWearUseGuideFragment" to the class joins later, so the page is pushed by its
 * class, as RouteNavigator would after the lookup. With the bonded glasses not connected the wear
 * check answers "off" and the guide starts on its first page, taking a photo (1 of 9).
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose's snapshot dispatch stops in a sandbox where another
// sandbox's Compose screen ran before.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage"])
class MiWearUsageGuideFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
            import(FeatureKodeinModule.kodeinModule)
            bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
        }
        val navHost: NavHostFragment get() = findOrCreateNavHostFragment(android.R.id.content)
        val page: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
    }

    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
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
    fun theGuideStartsOnThePhotoPage() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { ARouter.init(app as Application) }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        // The glasses home that opens the guide belongs to a bonded pair of these glasses; they are
        // not connected now.
        StartedApp.signIn(73L)
        BlueDeviceDbHelper.saveBondDevice(
            BondDevice(deviceId = 4405, model = "23169", mac = "AA:BB:CC:DD:EE:05", sid = "4405", miWearModel = "o95")
        )
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(Fragment::class)
        idle()

        host.navHost.navController.push(MiWearUsageGuideFragment::class)
        idle(1000)

        val screen = host.page
        assertTrue("shown: $screen", screen is MiWearUsageGuideFragment)
        val viewModel = host.kodein.direct.on(screen!!).instance<MiWearUsageGuideViewModel>()
        val state = viewModel.mState.value
        assertTrue("page: ${state.currentPage}", state.currentPage is MiWearUsageGuidePage.UsageStep9)
        // The title bar counts the photo page as the first of nine.
        val shown = texts(host)
        assertTrue("$shown", "1/9" in shown)
    }
}
