package com.lannerex.supervision.feature.livestream.presentation.view.network

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceDetail
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import devicecontrol.DeviceOperatorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/** The live device's new network: opened through its route, typed in, set on the glasses, and their result shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.livestream.presentation.view.network"])
class ConfigNewNetworkScreenTest {

    @After
    fun tearDown() {
        sppClientFactory = null
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /**
     * Depth-first search that returns this view if it is a ViewRootForTest, otherwise the first
     * match in a child's subtree, and null for a view with none.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    /**
     * Pre-order list of this node followed by all of its descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * The unmerged tree keeps each text and action on its own node, so a text inside a clickable
     * row can be matched by itself.
     */
    private fun ViewRootForTest.nodes() = semanticsOwner.unmergedRootSemanticsNode.all()

    private fun ViewRootForTest.click(text: String) {
        // A node's Text entries are joined with ", " and must equal the text exactly; first throws
        // NoSuchElementException if no node matches.
        var node: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == text }
        // Climbs to the nearest ancestor that has an OnClick action, because the node holding the
        // text may carry none itself.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs the recomposition and posted work that the click caused before the next
        // lookup.
        StartedApp.idle()
    }

    @Test
    fun newNetworkIsSetOnTheGlassesAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(63L)
        val key = ByteArray(16) { (it * 7).toByte() }
        val glasses = GlassesStandIn(serialNumber = "SN-LIVE", token = key)
        sppClientFactory = { glasses }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.page(activity) != null }
        val home = StartedApp.page(activity)!!

        val source = MiWearSourceDevice("4463", "id", "My glasses", "o95", "1", 0, 0,
            MiWearDeviceDetail("", ByteUtil.byteToString(key), "", "", "AA:BB:CC:DD:EE:63", "SN-LIVE", "", null))
        val bond = BondDevice(deviceId = 4463, model = "23169", mac = "AA:BB:CC:DD:EE:63", sid = "4463",
            miWearModel = "o95", miWearDevice = GsonUtils2.customGson.toJson(source))
        BlueDeviceDbHelper.saveBondDevice(bond)
        var reconnected = false
        // The flag is set only in onSuccess, so the wait below ends only after a successful
        // reconnect.
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bond).reConnect(bond, onSuccess = { reconnected = true })
        StartedApp.waitFor { reconnected }

        LiveRouter.LiveDevice.navigatorToConfigNewNetworkFragment(home)
        StartedApp.waitFor { StartedApp.page(activity) is ConfigNewNetworkFragment }
        val screen = StartedApp.page(activity) as ConfigNewNetworkFragment
        // Idling lets the composition run before the Compose root is looked up.
        StartedApp.idle()
        val root = screen.requireView().composeRoot()!!

        root.click(app.getString(R.string.live2_join_new_network))
        // The fields are in tree order: the first takes the SSID and the second the password, as
        // the checks below expect.
        val fields = root.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals(2, fields.size)
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("LiveNet"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret-42"))
        StartedApp.idle()
        root.click(app.getString(R.string.libs_ok))

        // The wait needs both the config on the glasses and the screen gone, so neither check
        // below can run early.
        StartedApp.waitFor { glasses.wifiConfigs.isNotEmpty() && StartedApp.page(activity) !is ConfigNewNetworkFragment }
        assertEquals("LiveNet", glasses.wifiConfigs.single().basicInfo.ssid)
        assertEquals("secret-42", glasses.wifiConfigs.single().pskInfo.password)
        assertEquals(app.getString(R.string.libs_wifi_connect_success), ShadowToast.getTextOfLatestToast())
        // The identity check requires the same fragment instance as before, not a newly created
        // home page.
        assertTrue(StartedApp.page(activity) === home)
    }
}
