package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.xiaomi.wearable.spp.sppClientFactory
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.utils.ByteUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    fun start(): GlassesHome {
        val context = RuntimeEnvironment.getApplication()
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(uid)
        CloudServer.shared.bindDevice("$uid", mapOf(
            "sid" to sid, "identifier" to "id$sid", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to mac, "sn" to glasses.serialNumber, "phone_id" to "", "encrypt_key" to ByteUtil.byteToString(key(uid))),
        ))
        sppClientFactory = { glasses }
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(context).grantPermissions(*requested)
        context.getSystemService(BluetoothManager::class.java)!!.adapter.enable()
        shadowOf(context.getSystemService(LocationManager::class.java)!!).setLocationEnabled(true)
        app = StartedApp.launch()
        StartedApp.waitFor { home() != null }
        return this
    }

    fun stop() {
        app.pause().stop().destroy()
        sppClientFactory = null
    }

    fun home(): MiWearHomeFragment? =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container) as? MiWearHomeFragment

    /** The page on top of the app's navigation. */
    fun page(): Fragment? = StartedApp.page(activity)

    /** The texts the compose views on screen show. */
    fun texts(): List<String> = nodes().map { it.text() }

    fun tap(label: String) {
        nodes().first { SemanticsActions.OnClick in it.config && it.text().contains(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        StartedApp.idle()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        fun walk(v: View) {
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
