package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import account.AccountManager2
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import cloud.CloudServer
import cloud.selfCheck
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.xiaomi.wearable.standin.SsGlassesStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import shadows.BleGlassesLink
import shadows.ShadowJniBridge
import shadows.ShadowMMKV
import java.time.Duration

/** The SS glasses' after-sale self-test, entered by the app's own route: its steps on the glasses, its ticket and report at the after-sale service. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SuperVisionApplication::class, shadows = [ShadowMMKV::class, ShadowJniBridge::class],
    instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool"],
)
// The tests share one sandbox; each test's glasses have an address (a mac) of their own, and each test's end
// releases the operators as the app's sign-out does (see SSGlassesHomeTest).
class AfterSaleToolTest {
    private val processStartHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var controller: ActivityController<NavHostActivity>
    private val afterSaleMode = 0x143

    @After
    fun signOut() {
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            DeviceDecoratorFactory.clearDecorator()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        Thread.setDefaultUncaughtExceptionHandler(processStartHandler)
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    /** Starts the app of a user whose glasses are bound and in reach, and waits until their home shows them connected. */
    private fun connectedHome(glasses: SsGlassesStandIn, userId: Long): NavHostActivity {
        BleGlassesLink.attach(glasses)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        CloudServer.shared.bindServiceDevice("$userId", mapOf(
            "deviceId" to userId * 100 + 1, "model" to "${glasses.modelCode}", "nickname" to glasses.name,
            "sn" to "SN$userId", "mac" to glasses.macId, "sid" to "${userId * 100 + 1}",
        ))
        controller = StartedApp.launch()
        val activity = controller.get()
        waitFor(60_000) { home(activity)?.view?.findViewById<TextView>(R.id.tvStatus)?.text?.contains("${glasses.battery}%") == true }
        return activity
    }

    /**
     * The after-sale self-test, which no page links to: the app's own route to it, with the glasses' serial number and
     * model; its first page, once it shows the serial number.
     */
    private fun openTool(activity: NavHostActivity, sn: String, model: String): Fragment {
        // The tool's pages animate while they show, asking for a frame on every frame: frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        HexaRouter.AudioGlasses.navigateToAfterSaleTool(StartedApp.page(activity)!!, sn, model)
        waitFor { (page(activity) as? AfterSaleTestToolFragment)?.let { shows(it, sn) } == true }
        assertTrue("shown: ${page(activity)}", page(activity) is AfterSaleTestToolFragment)
        return page(activity)!!
    }

    private fun waitFor(millis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The page shown, once its view is made. */
    private fun page(activity: NavHostActivity) = StartedApp.page(activity)?.takeIf { it.view != null }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(page: Fragment) = page.requireView().composeRoot()!!.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode.all()

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    private fun shows(page: Fragment, text: String) = nodes(page).any { it.text().contains(text) }

    /** Taps the text shown, on the clickable node that holds it. */
    private fun tap(page: Fragment, text: String) = nodes(page).filter { it.text().contains(text) }
        .firstNotNullOf { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        .let { config -> config.config[SemanticsActions.OnClick].action!!.invoke() }

    /** Waits for the step's page to show [text], then taps it. */
    private inline fun <reified T : Fragment> step(activity: NavHostActivity, text: String) {
        waitFor { (page(activity) as? T)?.let { shows(it, text) } == true }
        assertTrue("shown: ${page(activity)}", page(activity) is T)
        tap(page(activity)!!, text)
    }

    @Test
    fun theToolRunsItsStepsOnTheGlassesAndItsReportReachesTheTicket() {
        val service = CloudServer.shared.selfCheck
        val bizId = service.openTicket("SN4901")
        synchronized(service) { service.operators += "4901" }
        val glasses = SsGlassesStandIn("C0:00:00:00:49:01")
        val activity = connectedHome(glasses, 4901L)
        val tool = openTool(activity, "SN4901", "${glasses.modelCode}")
        val pass = activity.getString(R.string.afterSalePassButton)
        val start = activity.getString(R.string.afterSaleStart)

        // The service holds a ticket for the glasses: they enter after-sale mode and the light test opens.
        tap(tool, start)
        step<AfterSaleTestLightFragment>(activity, activity.getString(R.string.afterSaleLightOnButton))
        assertEquals(listOf<Byte>(1), glasses.items[afterSaleMode]?.toList())
        waitFor { glasses.items[289]?.toList() == listOf<Byte>(2) }
        assertEquals(listOf<Byte>(2), glasses.items[289]?.toList())
        step<AfterSaleTestLightFragment>(activity, activity.getString(R.string.afterSaleLightOffButton))
        step<AfterSaleTestLightFragment>(activity, pass)
        step<AfterSaleTestSARFragment>(activity, start)
        step<AfterSaleTestSARFragment>(activity, pass)
        step<AfterSaleTestTouchFragment>(activity, activity.getString(R.string.singleEarButtonTest))
        step<AfterSaleTestTouchFragment>(activity, activity.getString(R.string.turnOffTest))
        step<AfterSaleTestTouchFragment>(activity, pass)
        step<AfterSaleTestSpeakerFragment>(activity, start)
        step<AfterSaleTestSpeakerFragment>(activity, activity.getString(R.string.afterSaleFailButton))
        step<AfterSaleTestMicFragment>(activity, start)
        step<AfterSaleTestMicFragment>(activity, pass)
        // The last step takes the glasses out of after-sale mode; the report goes to the device's ticket.
        step<AfterSaleTestReportFragement>(activity, activity.getString(R.string.afterSaleReportButton))
        waitFor { synchronized(service) { service.reports["SN4901"] } != null }
        val report = synchronized(service) { service.reports["SN4901"] }!!.single()
        assertEquals(bizId, (report["base"] as Map<*, *>)["bizId"])
        val results = (report["items"] as List<*>).associate { (it as Map<*, *>)["item"] to it["result"] }
        assertEquals(mapOf(
            activity.getString(R.string.afterSaleReportLight) to "PASS", activity.getString(R.string.afterSaleReportSar) to "PASS",
            activity.getString(R.string.afterSaleReportTouch) to "PASS", activity.getString(R.string.afterSaleReportSpeaker) to "FAIL",
            activity.getString(R.string.afterSaleReportMic) to "PASS",
        ), results)
        assertEquals(listOf<Byte>(0), glasses.items[afterSaleMode]?.toList())
    }

    @Test
    fun aReportTheServiceRefusesToAuthorizeShowsAsFailed() {
        val service = CloudServer.shared.selfCheck
        service.openTicket("SN4903")
        synchronized(service) { service.operators += "4903" }
        val glasses = SsGlassesStandIn("C0:00:00:00:49:03")
        val activity = connectedHome(glasses, 4903L)
        val tool = openTool(activity, "SN4903", "${glasses.modelCode}")
        val pass = activity.getString(R.string.afterSalePassButton)
        val start = activity.getString(R.string.afterSaleStart)
        tap(tool, start)
        step<AfterSaleTestLightFragment>(activity, activity.getString(R.string.afterSaleLightOnButton))
        step<AfterSaleTestLightFragment>(activity, activity.getString(R.string.afterSaleLightOffButton))
        step<AfterSaleTestLightFragment>(activity, pass)
        step<AfterSaleTestSARFragment>(activity, start)
        step<AfterSaleTestSARFragment>(activity, pass)
        step<AfterSaleTestTouchFragment>(activity, activity.getString(R.string.singleEarButtonTest))
        step<AfterSaleTestTouchFragment>(activity, activity.getString(R.string.turnOffTest))
        step<AfterSaleTestTouchFragment>(activity, pass)
        step<AfterSaleTestSpeakerFragment>(activity, start)
        step<AfterSaleTestSpeakerFragment>(activity, pass)
        step<AfterSaleTestMicFragment>(activity, start)
        step<AfterSaleTestMicFragment>(activity, pass)
        // The user's operator rights end before the report goes: the service refuses to authorize it, and the
        // report's sheet says it failed, offering a retry.
        synchronized(service) { service.operators -= "4903" }
        step<AfterSaleTestReportFragement>(activity, activity.getString(R.string.afterSaleReportButton))
        waitFor { page(activity)?.let { shows(it, "检测报告上传失败") } == true }
        assertTrue(shows(page(activity)!!, activity.getString(R.string.afterSaleReportRetry)))
        assertEquals(null, synchronized(service) { service.reports["SN4903"] })
    }

    @Test
    fun withoutATicketForTheGlassesTheToolDoesNotStart() {
        val glasses = SsGlassesStandIn("C0:00:00:00:49:02")
        val activity = connectedHome(glasses, 4902L)
        val tool = openTool(activity, "SN4902", "${glasses.modelCode}")
        val asked = synchronized(CloudServer.shared) { CloudServer.shared.requests.count { it == "POST /mat/api" } }
        tap(tool, activity.getString(R.string.afterSaleStart))
        val noTicket = activity.getString(R.string.afterSaleNoTicket)
        waitFor { ShadowToast.getTextOfLatestToast() == noTicket }
        assertEquals(noTicket, ShadowToast.getTextOfLatestToast())
        // The service was asked, and has no ticket for the glasses.
        assertEquals(asked + 1, synchronized(CloudServer.shared) { CloudServer.shared.requests.count { it == "POST /mat/api" } })
        assertTrue("shown: ${page(activity)}", page(activity) === tool)
        assertEquals(null, glasses.items[afterSaleMode])
    }
}
