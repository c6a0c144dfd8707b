/*
 * Drives an SSstateLiveData through BLE connection states and a channel action. It checks that
 * isConnected turns true only on ChannelSuccess and false again on disconnect.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import android.os.Looper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An SS device counts as connected only once its channel is up, not on the BLE link alone. */
@RunWith(RobolectricTestRunner::class)
class SSstateLiveDataTest {

    /**
     * Drains the main looper so each state change is visible to the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun connectedOnlyWhileTheChannelIsUp() {
        val holder = SSstateLiveData()

        // A ready BLE link only moves the state to Connecting.
        holder.onConnectionStateChanged(ConnectionState.State.READY)
        idle()
        assertEquals(DeviceState.Connecting, holder.value?.deviceState)
        assertFalse(holder.isConnected())

        // The channel succeeding is what makes isConnected true.
        holder.dispatch(SSAction.SyncState(DeviceState.ChannelSuccess))
        idle()
        assertTrue(holder.isConnected())

        // A BLE disconnect resets the state to Disconnected and isConnected to false.
        holder.onConnectionStateChanged(ConnectionState.State.DISCONNECTED)
        idle()
        assertEquals(DeviceState.Disconnected, holder.value?.deviceState)
        assertFalse(holder.isConnected())
    }
}
