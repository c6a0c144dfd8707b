package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.Fragment
import cloud.CloudServer
import cloud.appSwitches
import cloud.newSession
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.aivs.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the launcher activity as the program does, on the manifest's SuperVisionApplication. */
object StartedApp {
    /** Online, as the cloud stand-in needs. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            },
        )
    }

    /** The consent was given on an earlier run. */
    fun agreed() = MMKVUtils.put("UserPrivicyAgreement", true)

    /** Signs the user in: the cloud stand-in opens a session, whose token signs the user's requests. */
    fun signIn(userId: Long) = CloudServer.shared.newSession("$userId").let { token ->
        AccountManager2.saveAccount(AccountInfo(userId, "c$userId", token, "u$userId", token, null, null, 0, null, token, null))
    }

    /**
     * The system runs the manifest's androidx.startup provider (StartupInitializer, LibraryInitializer)
     * when the app's process starts; Robolectric installs no manifest providers, so it is set up here.
     */
    fun startProcess() {
        // The cloud's picture config, which the start fetches: no pictures for the glasses, unless a test published some.
        CloudServer.shared.appSwitches.putIfAbsent("config", """{"device_picture":{"o95":""}}""")
        // The app reads its host from the saved setting; the start's region reset leaves the tester's in place.
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        MMKVUtils.put("env_host_new", CloudServer.shared.baseUrl)
        MMKVUtils.put("SELF_CHECK_HOST", CloudServer.shared.baseUrl)
        MMKVUtils.put("BILI_API_HOST", CloudServer.shared.baseUrl)
        shadows.ShadowMMKV.hostKeptThroughStart = CloudServer.shared.baseUrl
        try {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lannerex.supervision.androidx-startup")
        } finally {
            shadows.ShadowMMKV.hostKeptThroughStart = null
        }
    }

    fun launch(intent: Intent? = null): ActivityController<NavHostActivity> {
        val app = RuntimeEnvironment.getApplication()
        startProcess()
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(NavHostActivity::class.java, launch).setup().also { idle() }
    }

    fun navHost(activity: NavHostActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment

    fun page(activity: NavHostActivity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

    /** The page the app's navigation shows. */
    fun shown(activity: NavHostActivity) = (navHost(activity).navController.currentDestination as FragmentNavigator.Destination).className

    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) idle(40)
    }
}
