package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pManager
import com.lannerex.supervision.app.SuperVisionApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import shadows.ShadowMMKV

/**
 * The phone can't open a P2P group, so the app falls back to the glasses' hotspot (the AP page): it finds
 * the hotspot in a Wi-Fi scan, asks for it by a network request and takes it once the phone has joined.
 * Scan results, the network and the join are the system's part, played here.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.hotspotimport"])
class GlassesHotspotImportTest : GlassesMediaImportTestBase() {
    @Test
    fun withoutP2pThePhotoComesOverTheGlassesHotspot() {
        val context = RuntimeEnvironment.getApplication()
        val wifi = context.getSystemService(WifiManager::class.java)!!
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(context.getSystemService(WifiP2pManager::class.java)!!).setNextActionFailure(WifiP2pManager.P2P_UNSUPPORTED)
        import(97) { home, glasses ->
            home.waitFor { glasses.hotspot != null && wifi.networkSuggestions.isNotEmpty() }
            val ssid = glasses.hotspot!!.ssid
            assertEquals(ssid, wifi.networkSuggestions.single().ssid)
            // The scan finds the hotspot; the network request the app then makes becomes available.
            shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = ssid }))
            val request = { shadowOf(connectivity).networkCallbacks.firstOrNull { it.javaClass.name.endsWith("WifiNetworkCallback") } }
            home.waitFor { context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); request() != null }
            request()!!.onAvailable(ShadowNetwork.newInstance(97))
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
            context.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        }
    }
}

