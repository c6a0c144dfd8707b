package com.xiaomi.wearable.standin

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.google.protobuf.nano.MessageNano
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.spp.ISppClient
import com.xiaomi.wearable.spp.SppConnectListener
import com.xiaomi.wearable.spp.SppConnectStatusChangeListener
import com.xiaomi.wearable.spp.SppDataReceiver
import com.xiaomi.wearable.spp.SppDataSendCallBack
import com.xiaomi.wearable.spp.SppPacket
import com.xiaomi.wearable.spp.SppPacketProducer

/**
 * Stand-in for the glasses on their SPP (RFCOMM) link: a plain replacement for the device and the
 * Bluetooth socket in front of it, for runs and tests where no glasses exist. It takes the place
 * of an ISppClient under the project's SppChannel / TransportV1 / SppVersionReader, parses the
 * bytes the app writes with the project's SppPacketProducer, and answers from the state it keeps
 * with the project's own messages (SppPacket frames carrying WearProtos packets):
 * - the version read on channel 0 gets the firmware link version,
 * - GetDeviceStatus (system id 1) gets the battery it holds,
 * - GetDeviceInfo (system id 2) gets its model, firmware version and serial number,
 * - SetDeviceName (system id 107) changes the name it reports,
 * - every frame that asks for a response gets the link-level response first.
 */
class GlassesStandIn(
    var model: String = "O95",
    var firmwareVersion: String = "1.0.0",
    var serialNumber: String = "SN0000001",
    var batteryCapacity: Int = 80,
    private val linkVersion: ByteArray = byteArrayOf(1, 0, 0),
) : ISppClient {
    @Volatile
    var btName: String = model
        private set

    private val thread = HandlerThread("GlassesStandIn").apply { start() }
    private val handler = Handler(thread.looper) { msg: Message ->
        if (msg.what == SppPacketProducer.PACKET_MSG) onPacket(msg.obj as SppPacket)
        true
    }
    private val producer = SppPacketProducer(handler)
    private val statusListeners = mutableListOf<SppConnectStatusChangeListener>()

    @Volatile
    private var receiver: SppDataReceiver? = null

    @Volatile
    private var connected = false

    override fun connect(useDefault: Boolean, listener: SppConnectListener) {
        connected = true
        statusListeners.forEach { it.onConnectStatusChanged(true) }
        listener.onConnectSuccess()
    }

    override fun disconnect() {
        connected = false
        statusListeners.forEach { it.onConnectStatusChanged(false) }
    }

    override fun close() = disconnect()

    override fun destroy() {
        disconnect()
        thread.quitSafely()
    }

    override fun isConnected(): Boolean = connected

    override fun getVersion(): Int = 0

    override fun getVersionName(): String = linkVersion.joinToString(".")

    override fun getConnectionType(): Int = 2

    override fun getLastConnectTime(): Long = 0

    override fun write(data: ByteArray?) {
        data?.let { producer.parseDataToPacket(it) }
    }

    override fun sendData(data: ByteArray?, sendCallBack: SppDataSendCallBack?) {
        data?.let { producer.parseDataToPacket(it) }
        sendCallBack?.onCallback(0, "")
    }

    override fun setDataReceiver(listener: SppDataReceiver?) {
        receiver = listener
    }

    override fun registerStatusChangeListener(listener: SppConnectStatusChangeListener) {
        statusListeners.add(listener)
    }

    override fun removeStatusChangeListener(listener: SppConnectStatusChangeListener) {
        statusListeners.remove(listener)
    }

    private fun onPacket(packet: SppPacket) {
        if (packet.needResponse()) {
            val code = when (packet.opCode) {
                SppPacket.OPCODE_NOTIFY -> SppPacket.OPCODE_NOTIFY_RESPONSE
                SppPacket.OPCODE_WRITE -> SppPacket.OPCODE_WRITE_RESPONSE
                else -> SppPacket.OPCODE_READ_RESPONSE
            }
            val payload = if (packet.channelType == SppPacket.CHANNEL_VERSION) linkVersion else null
            reply(packet.channelType, code, packet.opCodeSN, payload)
        }
        if (packet.channelType == SppPacket.CHANNEL_PROTO_TX) {
            val request = packet.payLoad?.let { WearProtos.WearPacket.parseFrom(it) } ?: return
            answer(request)?.let {
                reply(SppPacket.CHANNEL_PROTO_RX, SppPacket.OPCODE_NOTIFY, packet.opCodeSN, MessageNano.toByteArray(it))
            }
        }
    }

    private fun answer(request: WearProtos.WearPacket): WearProtos.WearPacket? {
        if (request.type != 2) return null
        val system = SystemProtos.System()
        when (request.id) {
            1 -> system.setDeviceStatus(SystemProtos.DeviceStatus().apply {
                battery = SystemProtos.DeviceStatus.Battery().apply { capacity = batteryCapacity }
            })
            2 -> system.setDeviceInfo(SystemProtos.DeviceInfo().apply {
                model = this@GlassesStandIn.model
                firmwareVersion = this@GlassesStandIn.firmwareVersion
                serialNumber = this@GlassesStandIn.serialNumber
            })
            107 -> {
                btName = request.system?.deviceName?.btName ?: btName
                return null
            }
            else -> return null
        }
        return WearProtos.WearPacket().apply {
            type = request.type
            id = request.id
            setSystem(system)
        }
    }

    private fun reply(channel: Int, opCode: Int, sn: Byte, payload: ByteArray?) {
        val packet = SppPacket.Builder()
            .channelType(channel)
            .needResponseFlag(false)
            .flag(if (payload == null) SppPacket.FLAG_RESPONSE else SppPacket.FLAG_DATA)
            .opCodeSN(sn)
            .dataType(0.toByte())
            .opCode(opCode)
            .payLoad(payload)
            .build()
        receiver?.onDataReceived(packet.toBytes())
    }
}
