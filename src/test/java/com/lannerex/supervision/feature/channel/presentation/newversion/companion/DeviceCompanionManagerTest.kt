package com.lannerex.supervision.feature.channel.presentation.newversion.companion

import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceCompanionManagerTest {

    @Test
    fun associationRequestThenPresenceObservingOfTheGlasses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mac = "AA:BB:CC:DD:EE:01"
        val manager = DeviceCompanionManager()
        val cdm = activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager

        var result: Pair<Boolean, IntentSender?>? = null
        manager.startAssociation(activity, mac) { ok, sender -> result = ok to sender }
        val chooser = PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE).intentSender
        shadowOf(cdm).lastAssociationCallback.onAssociationPending(chooser)
        assertEquals(true, result?.first)
        assertSame(chooser, result?.second)

        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        assertFalse(manager.onDeviceAssociateAllowed(activity, device))
        shadowOf(cdm).addAssociation(mac)
        assertTrue(manager.onDeviceAssociateAllowed(activity, device))
        assertEquals(mac, shadowOf(cdm).lastObservingDevicePresenceDeviceAddress)
    }
}
