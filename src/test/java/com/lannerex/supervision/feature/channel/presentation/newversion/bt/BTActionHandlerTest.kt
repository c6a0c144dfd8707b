package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.DataInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The classic Bluetooth serial link: the handler connects an RFCOMM socket to the glasses and a
 * short message goes out as its type word and UTF text.
 */
@RunWith(RobolectricTestRunner::class)
class BTActionHandlerTest {

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun serialLinkConnectsAndCarriesAMessage() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:07")
        val client = BTClient(app)

        val codes = mutableListOf<Int>()
        BTActionHandler(client).pairAndConnect(device) { codes.add(it) }
        waitFor { codes.isNotEmpty() }
        assertEquals(listOf(200), codes)
        assertTrue(client.isConnected())
        waitFor { client.stateLiveData.state.state is BTConnectState.SOCKET_CONNECT }
        assertTrue(client.stateLiveData.state.state is BTConnectState.SOCKET_CONNECT)

        // The glasses' end of the socket reads what the app wrote.
        fun field(name: String) = BTClient::class.java.getDeclaredField(name).apply { isAccessible = true }.get(client)
        waitFor { field("outputStream") != null }
        val socket = field("socket") as BluetoothSocket
        val glassesEnd = DataInputStream(shadowOf(socket).outputStreamSink)
        client.sendMessage("hello glasses")
        assertEquals(0, glassesEnd.readInt())
        assertEquals("hello glasses", glassesEnd.readUTF())
        client.release()
    }
}
