/*
 * Tests the SPP layer directly against a GlassesStandIn, without the core client. SppVersionReader
 * gets the glasses' data routed into onVersionDataReceive and must report a version and a name. A
 * TransportV1 on an SppChannel sends packets built by frame. It reports each send's code to a
 * Callback and passes incoming packets to its TaskDataReceiver. Before each test, setUp puts in a
 * logger whose methods all do nothing.
 */
package com.xiaomi.wearable.transport

import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetDeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetDeviceName
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.core.client.Logger
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.SppPacket
import com.xiaomi.wearable.spp.SppUtil
import com.xiaomi.wearable.spp.SppVersionReader
import com.xiaomi.wearable.standin.GlassesStandIn
import com.xiaomi.wearable.transport.layerl0.SppChannel
import com.xiaomi.wearable.transport.queue.TaskDataReceiver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The SPP link to the glasses: version handshake and proto command round trips over TransportV1. */
@RunWith(RobolectricTestRunner::class)
class GlassesSppLinkTest {

    @Before
    fun setUp() {
        // Replaces the global logger before each test with one whose five methods discard every
        // message.
        logger = object : Logger {
            override fun e(tag: String, msg: String) {}
            override fun e(tag: String, msg: String, exception: Throwable) {}
            override fun d(tag: String, msg: String) {}
            override fun i(tag: String, msg: String) {}
            override fun w(tag: String, msg: String) {}
        }
    }

    /**
     * Same polling as the other link tests, with a 5 s limit: run due main-looper tasks, sleep 10
     * ms, and return quietly on timeout.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** As SppTaskQueueV1 frames a task: wear type to SPP channel, fresh sequence number, write. */
    private fun frame(type: Int, packet: WearProtos.WearPacket): SppPacket =
        SppPacket.Builder().channelType(SppUtil.wearChannelTypeToSppChannelType(type)).needResponseFlag(false)
            .opCodeSN(SppUtil.generateSNCode()).dataType(0.toByte()).flag(1).opCode(2)
            .payLoad(MessageNano.toByteArray(packet)).build()

    @Test
    fun versionReadReportsTheGlassesLinkVersion() {
        val glasses = GlassesStandIn()
        var version = -1
        var name = ""
        val reader = SppVersionReader(glasses, object : SppVersionReader.VersionCallback {
            override fun onVersion(v: Int, n: String) { version = v; name = n }
            override fun onVersionTimeout() {}
        })
        // Data the glasses send is routed straight into the reader's onVersionDataReceive. This is
        // the path on which onVersion is expected to arrive.
        glasses.setDataReceiver { reader.onVersionDataReceive(it) }
        reader.readVersion()
        // version starts at -1, so any reported version, 0 included, ends the wait.
        waitFor { version >= 0 }
        assertEquals(0x010000, version)
        assertEquals("1.0.0", name)
    }

    @Test
    fun commandsReachTheGlassesAndRepliesComeBackOnTheProtoChannel() {
        val glasses = GlassesStandIn(model = "O95", firmwareVersion = "2.3.4", serialNumber = "SN42")
        // The channel is set on the transport and opened before the receiver is attached and the
        // first packet goes out.
        val transport = TransportV1()
        val channel = SppChannel(glasses)
        transport.setChannel(channel)
        channel.open()
        // A thread-safe list, because onReceiveData may add to it from another thread while the
        // test thread polls it.
        val received = CopyOnWriteArrayList<SppPacket>()
        transport.setTaskDataReceiver(object : TaskDataReceiver<SppPacket> {
            override fun onReceiveData(data: SppPacket) { received.add(data) }
        })

        val rename = SetDeviceName("My glasses")
        // Int.MIN_VALUE means no callback yet. Any code the transport reports, 0 included, differs
        // from it.
        var renameResult = Int.MIN_VALUE
        transport.sendPacket(frame(101, rename.packet), object : Callback {
            override fun onCallback(packetId: Int, code: Int, message: String?) { renameResult = code }
        })
        waitFor { renameResult != Int.MIN_VALUE }
        assertEquals(0, renameResult)

        // This send passes no callback, so the reply is read only through the TaskDataReceiver.
        transport.sendPacket(frame(101, GetDeviceInfo.packet), null)
        waitFor { received.isNotEmpty() }

        // single() requires exactly one received packet. The rename's result came only through its
        // callback, and the query produced one reply.
        val reply = received.single()
        // Converting the reply's SPP channel type back must give 101, the wear type both frames
        // were built with.
        assertEquals(101, SppUtil.sppTypeToWearChannelType(reply.channelType))
        val info = WearProtos.WearPacket.parseFrom(reply.payLoad).system.deviceInfo
        assertEquals("2.3.4", info.firmwareVersion)
        assertEquals("SN42", info.serialNumber)
        // btName confirms that the earlier SetDeviceName actually reached the glasses, not only
        // that its send reported 0.
        assertEquals("My glasses", glasses.btName)
    }
}
