/*
 * Feeds O95 actions into an O95StateLiveData and reads its value after each main-looper drain. The
 * sequence is device info, a reconnect error code, capabilities, then Empty, which shows when the
 * holder reports connected and which fields survive a disconnect.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95

import android.os.Looper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.xiaomi.wear.protobuf.nano.SystemProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The glasses count as connected once their capabilities arrive; a disconnect clears the link
 * state but keeps what is known about the device.
 */
@RunWith(RobolectricTestRunner::class)
class O95StateLiveDataTest {

    /**
     * Runs everything queued on the main looper, so holder.value is up to date before each assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun capabilitiesConnectAndDisconnectKeepsDeviceInfo() {
        val holder = O95StateLiveData()
        val info = SystemProtos.DeviceInfo().apply { model = "O95" }

        // Device info and an error code arrive without capabilities, so the holder is not
        // connected yet but keeps the code.
        holder.dispatch(O95Action.SyncDeviceInfoState(info))
        holder.dispatch(O95Action.SyncReconnectErrCode(7))
        idle()
        assertFalse(holder.isConnected())
        assertEquals(7, holder.value?.reconnectErrorCode)

        // Capabilities alone flip isConnected to true.
        holder.dispatch(O95Action.SyncDeviceCapability(DeviceCapability(supportRecord = true)))
        idle()
        assertTrue(holder.isConnected())

        // Empty clears the link state and alertStatus, while the device info and capabilities
        // stay.
        holder.dispatch(O95Action.Empty)
        idle()
        assertFalse(holder.isConnected())
        assertEquals(DeviceState.Disconnected, holder.value?.deviceState)
        assertNull(holder.value?.alertStatus)
        assertEquals("O95", holder.value?.deviceInfo?.model)
        assertTrue(holder.value?.deviceCapability?.supportRecord == true)
    }
}
