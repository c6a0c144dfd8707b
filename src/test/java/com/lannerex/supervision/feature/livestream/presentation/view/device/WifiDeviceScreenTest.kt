package com.lannerex.supervision.feature.livestream.presentation.view.device

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.eventbus.LiveEvents
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import com.lannerex.supervision.library.db.DbHelper
import com.xiaomi.wear.protobuf.nano.SystemProtos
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
import java.util.concurrent.TimeUnit
import shadows.ShadowMMKV

/**
 * Without glasses the Wi-Fi device screen refuses to scan; a scan result from the glasses lists
 * the networks, and picking one opens the password dialog for it.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this screen its own Robolectric sandbox: glasses connected by another test
// of the shared sandbox stay connected in it.
@Config(shadows = [ShadowMMKV::class], qualifiers = "w480dp-h1600dp", instrumentedPackages = ["com.lannerex.supervision.feature.livestream.presentation.view.device"])
class WifiDeviceScreenTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            bind<WifiDeviceViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
                KotlinViewModelProvider.of(context) { WifiDeviceViewModel() }
            }
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun WifiDeviceFragment.viewModel() = KotlinViewModelProvider.of(this) { WifiDeviceViewModel() }

    private fun network(name: String) = SystemProtos.WiFiConfig().apply {
        basicInfo = SystemProtos.WiFiConfig.BasicInfo().apply { ssid = name }
    }

    @Test
    fun scanResultIsListedAndPickingANetworkAsksForItsPassword() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = WifiDeviceFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        LiveEvents.getTypedChannel<Any?>("wifi_scan_result").post(SystemProtos.WiFiConfig.List().apply {
            active = -1
            list = arrayOf(network("HomeNet"), network("CafeNet"))
            savedList = booleanArrayOf(true, false)
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.libs_wifi_config_device_not_connect), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("HomeNet"), screen.viewModel().mState.value.savedWiFi.map { it.basicInfo.ssid })
        assertEquals(listOf("CafeNet"), screen.viewModel().mState.value.unsavedWiFi.map { it.basicInfo.ssid })
        val root = screen.requireView().composeRoot()!!
        val texts = root.semanticsOwner.unmergedRootSemanticsNode.all().mapNotNull { it.text() }
        assertTrue("$texts", texts.containsAll(listOf("HomeNet", "CafeNet")))

        var node: SemanticsNode? = root.semanticsOwner.unmergedRootSemanticsNode.all().first { it.text() == "CafeNet" }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val state = screen.viewModel().mState.value
        assertTrue(state.showDialog)
        assertEquals("CafeNet", state.wifiName)
    }
}
