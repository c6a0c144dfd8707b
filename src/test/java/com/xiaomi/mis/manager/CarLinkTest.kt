package com.xiaomi.mis.manager

import account.AccountManager2
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import cloud.CloudServer
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.time.Duration

/**
 * The car link on a phone without the vendor's cross-device service (not the vendor's system): the
 * start's car-proxy set-up and the glasses home's reconnect leave the car unlinked, and nothing
 * waits for a Wi-Fi Direct link to look for a car.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.mis.manager"])
class CarLinkTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun withoutTheVendorServiceTheCarStaysUnlinked() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(48L)
        CloudServer.shared.bindDevice("48", mapOf(
            "sid" to "4801", "identifier" to "id4801", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:48:01", "sn" to "SN4801", "phone_id" to ""),
        ))
        val activity = StartedApp.launch().get()
        StartedApp.waitFor {
            (StartedApp.page(activity) as? MainFragment)?.childFragmentManager
                ?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container) is MiWearHomeFragment
        }
        // The home asks the system's car service to reconnect after a few seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) })
        assertFalse(MisManager.isCarConnected())
    }
}
