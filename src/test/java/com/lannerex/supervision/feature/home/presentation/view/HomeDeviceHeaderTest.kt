/*
 * Builds a DeviceStateView and drives it through syncBindDeviceState and then
 * syncDeviceConnectState, checking which of its two content cards is visible and what its name and
 * status views show. Every call acts on the same view, so each check depends on the state left by
 * the calls before it.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.AppResourceIds

/** The home screen's device header: the bound glasses replace the add-device card, and a lost link shows the retry text. */
@RunWith(RobolectricTestRunner::class)
class HomeDeviceHeaderTest {

    @Test
    fun headerFollowsTheBoundDeviceAndItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // The application instance is set before the view is constructed on the next line.
        LibBaseApplication.instance = app
        // The wrapper gives the view's context an AppCompat theme.
        val header = DeviceStateView(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
        val addCard = header.requireViewById<View>(AppResourceIds.ViewIds.noDeviceContent)
        val stateCard = header.requireViewById<View>(AppResourceIds.ViewIds.deviceStateContent)

        header.syncBindDeviceState(BondDevice(deviceId = 7L, model = "65537", nickname = "Hall glasses"))
        assertEquals(View.GONE, addCard.visibility)
        assertEquals(View.VISIBLE, stateCard.visibility)
        // The name view shows the bond device's nickname, not its model.
        assertEquals("Hall glasses", header.requireViewById<TextView>(AppResourceIds.ViewIds.tvName).text.toString())

        header.syncDeviceConnectState(SVConnectState.Disconnected)
        // The expected text is resolved from the same application's resources, so the check does
        // not depend on the locale the test runs in.
        assertEquals(app.getString(AppResourceIds.string.deviceDisconnectPlsRetry), header.requireViewById<TextView>(AppResourceIds.ViewIds.tvStatus).text.toString())

        // Idle is shown as no bound device: the add-device card comes back.
        header.syncDeviceConnectState(SVConnectState.Idle)
        assertEquals(View.VISIBLE, addCard.visibility)
        assertEquals(View.GONE, stateCard.visibility)
    }
}
