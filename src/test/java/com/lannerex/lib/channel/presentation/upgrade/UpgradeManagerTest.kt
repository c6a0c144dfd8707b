package com.lannerex.lib.channel.presentation.upgrade

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cloud.CloudServer
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import shadows.ShadowMMKV
import z3.R

/** App self-update: the cloud offers only a newer release, and the offered APK is downloaded. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this test its own Robolectric sandbox: in the shared one, after this round's
// screen tests, the download that the dialog's tap starts does not finish (the leftover state was not found).
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.lib.channel.presentation.upgrade"])
class UpgradeManagerTest {

    @Test
    fun newerReleaseIsOfferedAndDownloaded() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            },
        )
        val cloud = CloudServer.shared
        MMKVUtils.put("BASE_URL_NEW", cloud.baseUrl)
        val installed = DeviceInfo2(app).appVersionCode.toInt()
        val offered = AtomicReference<UpgradeDialog>()

        // Nothing newer is published: the check asks the cloud and offers nothing.
        UpgradeManager.checkUpdate("miwear.phovideo.o95cn", "", needTip = false) { offered.set(this) }
        waitFor { cloud.requests.contains("GET /glasses/version/check_upgrade") }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(offered.get())

        val apk = ByteArray(200_000) { (it % 251).toByte() }
        cloud.publishAppRelease("com.xiaomi.lannerex", installed + 1, "1.1.0", "Faster sync", apk)
        UpgradeManager.checkUpdate("miwear.phovideo.o95cn", "", needTip = false) { offered.set(this) }
        waitFor { offered.get() != null }

        // The offered release is shown on an AppCompat screen, and its "Update" tap downloads it
        // into the app's apk folder.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100_000, 100_000, 100_000)
        val dialog = offered.get()
        dialog.show(activity.supportFragmentManager, "upgrade")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
        val downloaded = File(app.getExternalFilesDir("")!!, "apk/apk_1.1.0_${installed + 1}.apk")
        waitFor { downloaded.length() == apk.size.toLong() }
        assertArrayEquals(apk, downloaded.readBytes())
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
