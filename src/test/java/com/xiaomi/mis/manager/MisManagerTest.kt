/*
 * Checks that MisManager.initMisProxy registers a receiver for Wi-Fi P2P connection changes only
 * when the ro.miui.ui.version.name system property is set. Both calls run on the same Robolectric
 * application, and the test counts matching receivers after each one.
 */
package com.xiaomi.mis.manager

import android.net.wifi.p2p.WifiP2pManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class MisManagerTest {

    /**
     * Counts only receivers whose filter has the P2P connection-changed action, so any other
     * receivers the init registers don't change the counts asserted below.
     */
    private fun p2pReceivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .count { it.intentFilter.hasAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) }

    @Test
    fun startArmsTheCarSearchOnMiuiPhonesOnly() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()

        // The first call runs without the property and must register nothing.
        MisManager.initMisProxy()
        assertEquals(0, p2pReceivers())

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140")
        // The second call runs after the override on the same application, so a count of exactly 1
        // also shows the first call left no receiver behind.
        MisManager.initMisProxy()
        assertEquals(1, p2pReceivers())
    }
}
