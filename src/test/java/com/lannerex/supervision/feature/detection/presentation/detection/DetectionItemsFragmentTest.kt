package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.StartedApp
import account.AccountManager2
import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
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
import androidx.navigation.fragment.NavHostFragment
import cloud.CloudServer
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.detection.FeatureKodeinModule
import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.junit.Assert.assertEquals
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

/** The self-test screen the detection home opens: it lays out the test pages and a verdict moves it to the next one. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this Compose screen its own Robolectric sandbox: Compose's snapshot dispatch
// stops in a sandbox where another Compose screen ran before a test of another sandbox.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.detection.presentation.detection.componect"])
class DetectionItemsFragmentTest {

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
    fun failingTheBluetoothCheckMovesTheScreenToTheCameraPage() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        runCatching { ARouter.init(app as Application) }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        StartedApp.signIn(21L)
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 3, model = "23324", mac = "CC", sid = "sid-3"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.navHost.loadRoot(Fragment::class)
        idle()

        HexaRouter.Detection.navigagtionToTest(host.page!!)
        idle()
        val screen = host.page as DetectionItemsFragment
        val viewModel = host.kodein.direct.on(screen).instance<DetectionItemsViewModel>()
        assertEquals(12, viewModel.mState.value.testItems.size)
        assertTrue(viewModel.mState.value.currentPage is DetectionPage.BluetoothPage)
        assertTrue(nodes(host).any { it.text() == "1/12 " + host.getString(R.string.libs_detection_bluetooth) })

        // Starting the Bluetooth check marks it running; the user then judges it failed.
        tap(host, host.getString(R.string.libs_start_detection))
        assertEquals(TestState.TestingState, viewModel.mState.value.currentPage.testState.value)
        tap(host, host.getString(R.string.libs_detection_failed))

        val state = viewModel.mState.value
        assertEquals(1, state.currentIndex)
        assertTrue(state.currentPage is DetectionPage.CameraPage)
        assertEquals(TestState.FailState, state.testItems[0].testState.value)
    }
}
