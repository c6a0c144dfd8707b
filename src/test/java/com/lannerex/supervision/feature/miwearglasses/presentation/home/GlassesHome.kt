package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A new user's way to the glasses home: signed in, O95 glasses bound in the cloud stand-in (their key in
 * the device detail), Bluetooth and location on, every manifest permission granted, and the glasses
 * stand-in at the other end of the SPP link.
 */
class GlassesHome(val uid: Long, val glasses: GlassesStandIn) {
    lateinit var app: ActivityController<NavHostActivity>
    val activity: NavHostActivity get() = app.get()

    val sid = "${uid}01"
    val mac = "AA:BB:CC:00:%02X:01".format(uid % 256)

    /** Starts the app; unless [bound], the user has no glasses yet (the home offers to add a device). */
    fun start(bound: Boolean = true): GlassesHome {
        val context = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(uid)
        if (bound) CloudServer.shared.bindDevice("$uid", mapOf(
            "sid" to sid, "identifier" to "id$sid", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to mac, "sn" to glasses.serialNumber, "phone_id" to "", "encrypt_key" to ByteUtil.byteToString(key(uid))),
        ))
        sppClientFactory = { glasses }
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(context).grantPermissions(*requested)
        context.getSystemService(BluetoothManager::class.java)!!.adapter.enable()
        shadowOf(context.getSystemService(LocationManager::class.java)!!).setLocationEnabled(true)
        // Some glasses pages ask for a frame on every frame while they show (the settings page), so
        // frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        app = StartedApp.launch()
        waitFor { if (bound) home() != null else shownHome() is DeviceAddFragment }
        return this
    }

    fun stop() {
        try {
            app.pause().stop().destroy()
        } finally {
            sppClientFactory = null
            ShadowChoreographer.setPaused(false)
        }
    }

    fun home(): MiWearHomeFragment? = shownHome() as? MiWearHomeFragment

    /** The page the home container shows (the glasses home, or the add-device page once none is bound). */
    fun shownHome(): Fragment? =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    /** Waits until the glasses are connected: the home shows the battery they report. */
    fun connected(): GlassesHome {
        waitFor { glasses.systemTime != null && "${glasses.batteryCapacity}" in texts() }
        return this
    }

    /** The page on top of the app's navigation. */
    fun page(): Fragment? = StartedApp.page(activity)

    /** The texts the compose views on screen show. */
    fun texts(): List<String> = nodes().map { it.text() }

    /**
     * Taps the clickable element showing [label], scrolling the page's lists down until it shows; one on screen first
     * (a hidden bottom sheet stays composed below the window).
     */
    fun tap(label: String) {
        scrollTo { SemanticsActions.OnClick in it.config && it.text().contains(label) }
        val clickable = nodes().filter { SemanticsActions.OnClick in it.config && it.text().contains(label) }
            .sortedBy { it.boundsInRoot.top >= activity.window.decorView.height }
        (clickable.firstOrNull { it.text() == label } ?: clickable.firstOrNull() ?: error("no '$label' to tap in ${texts()}"))
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the clickable icon described as [description]. */
    fun tapDescribed(description: String) {
        nodes().first { SemanticsActions.OnClick in it.config && description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the lowest clickable element showing no text on the page (a button that draws its label). */
    fun tapLowest() {
        nodes().filter { SemanticsActions.OnClick in it.config && it.text().isEmpty() }.maxByOrNull { it.boundsInRoot.bottom }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the switch in the row titled [label] (the clickable element without text nearest to it). */
    fun toggle(label: String) {
        scrollTo { it.text() == label }
        val title = nodes().first { it.text() == label }.boundsInRoot.center
        nodes().filter { SemanticsActions.OnClick in it.config && it.text().isEmpty() }
            .minBy { (it.boundsInRoot.center - title).getDistance() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the button without text nearest to [label] (a button that draws only its border). */
    fun tapButtonNear(label: String) {
        val title = nodes().first { it.text() == label }.boundsInRoot.center
        nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.text().isEmpty() }
            .minBy { (it.boundsInRoot.center - title).getDistance() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]-th text field of the page, counted from the top. */
    fun type(index: Int, text: String) {
        nodes().filter { SemanticsActions.SetText in it.config }.sortedBy { it.boundsInRoot.top }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Scrolls the page's lists down until a node matching [shown] is there. */
    private fun scrollTo(shown: (SemanticsNode) -> Boolean) {
        for (step in 0 until 30) {
            if (nodes().any(shown)) break
            // A lazy list goes to its next item (an index past its end is refused), other scrollables move on.
            for (node in nodes()) {
                node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.let { runCatching { it(step + 1) } }
                    ?: node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
            }
            idle(100)
        }
    }

    /** Moves the clock on in 100 ms steps, letting background work run between them. */
    fun idle(ms: Long = 300) = repeat((ms / 100).toInt()) {
        // Compose's own dispatch of state changes runs only in the first app a test sandbox starts.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Up to 600 steps: this class runs instrumented, so its clock is the one the steps move on, not the real one. */
    fun waitFor(done: () -> Boolean) {
        var steps = 0
        while (!done() && steps++ < 600) idle(100)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        // Pages hidden beneath the one on top are left out.
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    companion object {
        /** The bind key the cloud and these glasses share. */
        fun key(uid: Long) = ByteArray(16) { (it * 3 + uid).toByte() }
    }
}
