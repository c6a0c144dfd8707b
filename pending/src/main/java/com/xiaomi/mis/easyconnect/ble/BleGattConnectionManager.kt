/*
 * Manages BLE links to peers in two roles at once: as a GATT client for links this side opens, and
 * as a GATT server for links peers open, with per-address state in gattClientMap and
 * gattServerMap. Outgoing messages go through sendData, which appends a big-endian CRC32, and then
 * createBLEPackets, which splits them into a header-and-length first packet followed by raw
 * continuation packets no larger than the negotiated MTU. Incoming client notifications and server
 * write requests go through parseBLEPackets, which reassembles frames per address, and then
 * checkCrcForBle; only then is the payload, without its CRC, handed to a listener. A client link
 * counts as connected only after a fixed chain: connect, MTU request, service discovery, then the
 * notification descriptor write. Every listener call is posted to one background handler, so
 * listeners receive events in the order they were posted.
 */
package com.xiaomi.mis.easyconnect.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import com.xiaomi.mis.easyconnect.utils.CRC32Utils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BleGattConnectionManager(private val context: Context) {
    /**
     * Client-role state keyed by peer address, one BleGattDataBase per link this side opened. An
     * entry is created in connectDevice and removed when that link drops while a listener is set.
     * It is a concurrent map because it is read from GATT callbacks and written from the public
     * methods.
     */
    var gattClientMap = ConcurrentHashMap<String, BleGattDataBase>()
    /**
     * Server-role state keyed by peer address. An entry is added when a peer connects to the local
     * GATT server and removed when that peer disconnects.
     */
    var gattServerMap = ConcurrentHashMap<String, BleGattDataBase>()
    /**
     * Holds the most recent packet list built by clientSendData for each client address; each send
     * replaces the previous list.
     */
    var gattDataMap = ConcurrentHashMap<String, List<ByteArray>>()
    private val mBleClient : BleViaGattClient by lazy { BleViaGattClient(context) }
    private val mBleServer : BleViaGattServer by lazy { BleViaGattServer(context) }
    /**
     * Six-byte marker at the start of every frame's first packet. Bytes 6 and 7 after it hold the
     * payload length, high byte first.
     */
    private val header = byteArrayOf(0xFF.toByte(), 0xDD.toByte(), 0xFF.toByte(), 0xDD.toByte(), 0xFF.toByte(), 0xDD.toByte())
    /**
     * Handler on the "misBle" thread. Every listener call is posted here, so listeners never run
     * on a Bluetooth callback thread and see events in post order.
     */
    val connectHandler : Handler
    /**
     * Listener for the server role. It is set by registerServerConnectionCallback and cleared by
     * unregisterServerConnectionCallback; posted events read it only when they run.
     */
    var mIBleServerConnectionCallback: IBleConnectionCallback? = null
    var mContext: Context? = context
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Assigned by openGattServer and used to answer write requests; it stays null until the server
     * has been opened.
     */
    var mBluetoothGattServer: BluetoothGattServer? = null


    companion object {
        /**
         * Equals PackageManager.PERMISSION_GRANTED, so it works both as the permission-check
         * result and as the success status passed to connectionState.
         */
        private const val BLUETOOTH_CONNECT_STATUS_OK = 0
        private const val TAG = "BleGattConnectionManger"
    }

    init {
        val bleHandlerThread = HandlerThread("misBle")
        bleHandlerThread.start()
        connectHandler = Handler(bleHandlerThread.looper)
        mBluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Client-role callback. One instance is created per connectDevice call, but it holds no state
     * of its own and looks everything up in gattClientMap by peer address.
     */
    inner class BleGattClientCallback : BluetoothGattCallback() {
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            MisLogger.i(TAG, "Receive Data. device:${gatt.device}, len = ${characteristic.value.size}")
            super.onCharacteristicChanged(gatt, characteristic)
            // Partial frames are kept in the map entry. A null result means the frame is still
            // incomplete or the packet was rejected. Each return inside the let block below leaves
            // the whole callback.
            val parseData = parseBLEPackets(characteristic.value, gatt.device.address)
            MisLogger.i(TAG, "device: ${gatt.device}, parseData = ${BleUtils.bytesToHexString(parseData)}")
            parseData?.let {
                MisLogger.d(TAG, "GATT Client: parse data is not null")
                // parseData ends with the sender's 4-byte CRC; a mismatch drops the whole frame.
                val crcResult = checkCrcForBle(parseData)
                if (!crcResult) {
                    MisLogger.e(TAG, "GATT Client: crc is false")
                    return
                }
                // Strips the trailing CRC. checkCrcForBle has already ensured there are at least 4
                // bytes.
                val pureData = ByteArray(parseData.size - 4)
                System.arraycopy(parseData, 0, pureData, 0, pureData.size)
                if (!gattClientMap.containsKey(gatt.device.address)) {
                    return
                }
                // Notifications can arrive before onDescriptorWrite marks the entry connected.
                // Such frames are cached here and delivered there after the connected event, so
                // the listener never receives data before it learns of the connection.
                if (gattClientMap[gatt.device.address]!!.connectState != BluetoothGatt.STATE_CONNECTED) {
                    MisLogger.w(TAG, "Warning due to receive data before connection")
                    gattClientMap[gatt.device.address]!!.dataCacheBeforeConnectionComplete.add(pureData)
                } else {
                    if (gattClientMap[gatt.device.address]!!.clientCallback == null) {
                        MisLogger.e(TAG, "client callback is null, ignore")
                        return
                    }
                    val clientCallback = gattClientMap[gatt.device.address]?.clientCallback ?: return
                    // Posted rather than called directly, so it runs after any event already
                    // queued on connectHandler for this device.
                    connectHandler.post {
                        clientCallback.onDataReceive(gatt.device.address, pureData)
                    }
                }
            }
        }

        /**
         * Only logs; the data path uses notifications, not reads.
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            MisLogger.i(TAG, "Receive Data: onCharacteristicRead, data len = ${characteristic?.value?.size}")
            super.onCharacteristicRead(gatt, characteristic, status)
        }

        /**
         * Only logs; nothing here gates the sending of the next packet.
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?, status: Int
        ) {
            MisLogger.i(TAG, "device: ${gatt.device} data send success")
            super.onCharacteristicWrite(gatt, characteristic, status)
        }

        /**
         * Drives the first step of client setup: on connect it requests an MTU, and on disconnect
         * it tears the entry down.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            MisLogger.i(TAG, "Client ConnState, status=$status, newState=$newState")
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // The entry is closed and removed only when it has a listener. A state change
                    // for an address that is not in the map is ignored.
                    if (gattClientMap.containsKey(gatt.device.address)) {
                        val clientCallback = gattClientMap[gatt.device.address]?.clientCallback
                        if (clientCallback != null) {
                            connectHandler.post {
                                clientCallback.connectionState(
                                    BluetoothProfile.STATE_DISCONNECTED,
                                    gatt.device.address,
                                    status
                                )
                            }
                            // Releases the client interface. Removing the entry makes
                            // isChannelActive false and stops sendData from routing to this
                            // address.
                            gatt.close()
                            gattClientMap.remove(gatt.device.address)
                        }
                    }
                }

                BluetoothProfile.STATE_CONNECTED -> {
                    MisLogger.i(TAG, "Connection State is Connected")
                    // No entry means connectDevice has not registered this link, so the setup
                    // chain is not started.
                    val gattClient = gattClientMap[gatt.device.address]
                        ?: return
                    // Keeps the live BluetoothGatt, which clientSendData and
                    // disconnectClientDevice use.
                    gattClient.gatt = gatt
                    if (mContext != null) {
                        // Without BLUETOOTH_CONNECT the chain stops here, and the entry stays in
                        // STATE_CONNECTING.
                        if (ContextCompat.checkSelfPermission(
                                mContext!!, Manifest.permission.BLUETOOTH_CONNECT
                            ) != BLUETOOTH_CONNECT_STATUS_OK
                        ) {
                            return
                        }
                    }
                    MisLogger.i(TAG, "start request mtu")
                    // The granted MTU arrives in onMtuChanged, which continues with service
                    // discovery.
                    gatt.requestMtu(512)
                }
            }
        }

        /**
         * Last step of client setup. Once the notification descriptor has been written, the entry
         * becomes connected, the listener is told, and cached frames are delivered.
         */
        override fun onDescriptorWrite(
            gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
        ) {
            MisLogger.i(TAG, "device: ${gatt.device} onDescriptorWrite")
            super.onDescriptorWrite(gatt, descriptor, status)
            val device = gatt.device.address
            if (gattClientMap[device] == null) {
                MisLogger.e(TAG, "device is not in map, try to ignore")
                return
            }
            val connectedGatt = gattClientMap[device]!!
            connectedGatt.let {
                it.connectState = BluetoothGatt.STATE_CONNECTED
                val clientCallback = it.clientCallback
                if (clientCallback == null) {
                    MisLogger.e(TAG, "client callback is null, ignore")
                    return
                }
                connectHandler.post {
                    clientCallback.connectionState(
                        BluetoothGatt.STATE_CONNECTED,
                        gatt.device.address,
                        BLUETOOTH_CONNECT_STATUS_OK
                    )
                }
                // Posted after the connected event on the same handler, so the listener sees the
                // connection first and then the cached frames in arrival order. Clearing the cache
                // ensures each frame is delivered once.
                if (it.dataCacheBeforeConnectionComplete.isNotEmpty()) {
                    for (data in it.dataCacheBeforeConnectionComplete) {
                        connectHandler.post {
                            clientCallback.onDataReceive(
                                device, data
                            )
                        }
                    }
                    it.dataCacheBeforeConnectionComplete.clear()
                }
            }
        }

        /**
         * Second step of client setup: stores the usable payload size, then starts service
         * discovery.
         */
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            MisLogger.i(TAG, "device: ${gatt.device} mtu exchange to $mtu")
            val connectedGatt = gattClientMap[gatt.device.address]
            if (connectedGatt == null) {
                MisLogger.e(TAG, "bleGattDataBase is null")
                return
            }
            // Three bytes of each ATT packet go to the opcode and handle, so the payload is mtu -
            // 3, capped at 480. For example, 512 gives 480 and 185 gives 182.
            if (mtu > 483) {
                connectedGatt.mtu = 480
            } else {
                connectedGatt.mtu = mtu - 3
            }
            // Without the permission, discovery never starts and setup stalls in STATE_CONNECTING.
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT
                ) != BLUETOOTH_CONNECT_STATUS_OK
            ) {
                return
            }
            gatt.discoverServices()
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
            super.onReliableWriteCompleted(gatt, status)
            MisLogger.i(TAG, "onReliableWriteCompleted")
        }

        override fun onServiceChanged(gatt: BluetoothGatt) {
            super.onServiceChanged(gatt)
        }

        /**
         * Third step of client setup. Only peers that expose the target service go on to the
         * notification subscription. Others are disconnected, and that comes back through
         * onConnectionStateChange.
         */
        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            MisLogger.i(TAG, "device: ${gatt.device} onServicesDiscovered")
            super.onServicesDiscovered(gatt, status)
            if (!gattClientMap.containsKey(gatt.device.address)) {
                MisLogger.i(TAG, "client map: $gattClientMap")
                MisLogger.i(TAG, "device ${gatt.device.address} is not in gatt client map, return")
                return
            }

            val service = gatt.getService(UUID.fromString("567AAF01-A678-4664-B92C-40609941B772"))
            if (service != null) {
                MisLogger.i(TAG, "device: ${gatt.device} find target service")
                writeGattDescriptorSync(gatt)
            } else {
                // Service not found
                MisLogger.e(TAG, "device: ${gatt.device}, not find target service")
                gatt.disconnect()
            }
        }
    }

    /**
     * Enables notifications on the ...0001 characteristic by writing the standard Client
     * Characteristic Configuration descriptor (0x2902), and switches the ...0000 characteristic to
     * write-without-response. Setup finishes when onDescriptorWrite reports this write.
     */
    fun writeGattDescriptorSync(gatt: BluetoothGatt) {
        val service = gatt.getService(UUID.fromString("567AAF01-A678-4664-B92C-40609941B772"))
        val characteristic = service.getCharacteristic(UUID.fromString("567AAF01-A678-4664-B92C-406099410001"))
        val characteristic2 = service.getCharacteristic(UUID.fromString("567AAF01-A678-4664-B92C-406099410000"))
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) != BLUETOOTH_CONNECT_STATUS_OK
        ) {
            return
        }
        characteristic2.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        MisLogger.i(TAG, "set notification enable ${gatt}.device")
        // setCharacteristicNotification only enables local delivery; the peer starts notifying
        // only after the descriptor write below.
        val isNotificationEnabled = gatt.setCharacteristicNotification(characteristic, true)
        if (!isNotificationEnabled) {
            MisLogger.e(TAG, "set notification fail ${gatt}.device")
        }

        val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"))
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // Failure is only logged. If the write is never issued, onDescriptorWrite never fires and
        // the entry stays in STATE_CONNECTING.
        val isDescriptorWritten = writeGattDescriptorSync(gatt, descriptor)
        if (!isDescriptorWritten) {
            MisLogger.e(TAG, "ERROR: writeGattDescriptor failed")
        } else {
            MisLogger.i(TAG, "writeGattDescriptor enable")
        }
    }

    @SuppressLint("MissingPermission")
    fun writeGattDescriptorSync(gattClient: BluetoothGatt, descriptor: BluetoothGattDescriptor): Boolean {
        return gattClient.writeDescriptor(descriptor)
    }

    /**
     * Expects the payload followed by a 4-byte CRC32, high byte first, matching what sendData
     * appends. The last four bytes are folded into a Long, so 12 34 56 78 gives 0x12345678, and
     * CRC32Utils compares that value with the CRC of the rest. Inputs shorter than 4 bytes fail,
     * including the empty array that parseBLEPackets returns for empty input.
     */
    fun checkCrcForBle(data: ByteArray): Boolean {
        if (data.size < 4) {
            MisLogger.e(TAG, "check receive data: data len ${data.size} is too short")
            return false
        }
        val checkCrc = ByteArray(4)
        val pureData = ByteArray(data.size - 4)
        System.arraycopy(data, data.size - 4, checkCrc, 0, checkCrc.size)
        System.arraycopy(data, 0, pureData, 0, pureData.size)
        var receiveCrcValue: Long = 0
        for (i in checkCrc.indices) {
            receiveCrcValue = receiveCrcValue shl 8
            receiveCrcValue = receiveCrcValue or (checkCrc[i].toLong() and 0xFF)
        }
        MisLogger.i(TAG, "check receive data: ${BleUtils.bytesToHexString(checkCrc)}, CRC is ${CRC32Utils.calcCrc32(pureData)}")
        return CRC32Utils.calcCrc32(pureData, receiveCrcValue)
    }

    /**
     * Afterwards isChannelActive is false for every address, and sendData drops all messages until
     * new links are set up.
     */
    fun clearGattConnectInfo() {
        MisLogger.i(TAG, "clearGattConnectInfo")
        gattClientMap.clear()
        gattServerMap.clear()
        mBleServer.removeService()
    }

    /**
     * Expects a frame that already carries its CRC (see sendData). Nothing is sent if there is no
     * client entry for the address, or if createBLEPackets returns null for a frame over 65535
     * bytes.
     */
    fun clientSendData(address: String, data: ByteArray) {
        MisLogger.i(TAG, "device: $address, send data = ${BleUtils.bytesToHexString(data)}")
        val mtu = gattClientMap[address]?.mtu
        val packetEntity = if (mtu == null) {
            null
        } else {
            createBLEPackets(data, mtu)
        }
        packetEntity?.let { gattDataMap.put(address, it) }
        packetEntity?.let {
            // Packets go out back to back in order. The receiver depends on that order, because
            // continuation packets carry no header or sequence number.
            for (blePacket in packetEntity) {
                mBleClient.sendData(gattClientMap[address]?.gatt, blePacket)
                MisLogger.i(TAG, "device: $address, packet = ${BleUtils.bytesToHexString(blePacket)}")
            }
        }
        gattClientMap[address]?.gatt
    }

    /**
     * Only removes the service through mBleServer; mIBleServerConnectionCallback is left
     * unchanged.
     */
    fun closeGattServer() {
        MisLogger.i(TAG, "close gatt server")
        mBleServer.removeService()
    }

    /**
     * Starts client setup. The entry is stored as STATE_CONNECTING with the caller's listener, and
     * becomes connected only when onDescriptorWrite runs. If mBleClient.connectDevice returns
     * null, nothing is stored and the listener is never called.
     */
    fun connectDevice(address: String, callback: IBleConnectionCallback) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        val device = mBluetoothAdapter!!.getRemoteDevice(address)
        val gattClientCallback = BleGattClientCallback()
        val gatt = mBleClient.connectDevice(address, gattClientCallback)
        if (gatt == null) return
        val gattDataBase = BleGattDataBase()
        gattDataBase.device = device
        gattDataBase.connectState = BluetoothGatt.STATE_CONNECTING
        gattDataBase.clientCallback = callback
        // Stored after the connect call, keyed by the address that the client callbacks look up.
        gattClientMap[device.address] = gattDataBase
    }

    /**
     * Splits one frame into packets of at most mtu bytes. The first packet holds the header, a
     * 2-byte big-endian payload length, and as much payload as fits; later packets are raw payload
     * chunks. Example with 1000 bytes and mtu 480: dataPacketLen is 1008, the first packet is 480
     * bytes carrying 472 payload bytes, then come packets of 480 and 48, and 472 + 480 + 48 =
     * 1000. Returns null for payloads over 65535 bytes, because the length field has only two
     * bytes.
     */
    fun createBLEPackets(data: ByteArray, mtu: Int): List<ByteArray>? {
        MisLogger.i(TAG, "data len = ${data.size},  mtu = $mtu")
        val blePackets = mutableListOf<ByteArray>()
        val dataPacketLen = data.size + 8
        // A short frame fits in one packet: 10 bytes with mtu 480 gives an 18-byte first packet,
        // and the loop below never runs.
        val firstPacketLen = mtu.coerceAtMost(data.size + 8)
        val firstPacketData = ByteArray(firstPacketLen)
        System.arraycopy(header, 0, firstPacketData, 0, header.size)
        if (data.size > 0xFFFF) {
            MisLogger.i(TAG, "send data is out of range 65535, data len = $dataPacketLen")
            return null
        } else {
            firstPacketData[6] = ((data.size ushr 8) and 0xFF).toByte()
            firstPacketData[7] = (data.size and 0xFF).toByte()
        }
        // firstPacketLen - 8 payload bytes fit after the 8-byte prefix; mtu must be at least 8 for
        // this count to be non-negative.
        System.arraycopy(data, 0, firstPacketData, 8, firstPacketLen - 8)
        blePackets.add(firstPacketData)
        // remainingDataLen counts packet bytes still to send. From here on these equal payload
        // bytes, since later packets have no prefix. remainingDataOffset is the index of the next
        // payload byte.
        var remainingDataLen = dataPacketLen - firstPacketLen
        MisLogger.i(TAG, "test data = ${BleUtils.bytesToHexString(firstPacketData)}")
        var remainingDataOffset = firstPacketLen - 8
        while (remainingDataLen > 0) {
            MisLogger.i(TAG, "remainingDataLen = $remainingDataLen")
            val packetLen = mtu.coerceAtMost(remainingDataLen)
            val packetData = ByteArray(packetLen)
            System.arraycopy(data, remainingDataOffset, packetData, 0, packetLen)
            blePackets.add(packetData)
            remainingDataOffset += packetLen
            remainingDataLen -= packetLen
        }
        return blePackets
    }

    /**
     * Only asks mBleClient to disconnect; the entry is removed when the client
     * onConnectionStateChange reports the disconnect.
     */
    fun disconnectClientDevice(address: String) {
        val gatt = gattClientMap[address]?.gatt ?: return
        mBleClient.disconnectDevice(gatt)
    }

    /**
     * Checks both roles, so a peer known in both maps is disconnected in each.
     */
    fun disconnectDevice(address: String) {
        if (gattClientMap.containsKey(address)) {
            disconnectClientDevice(address)
        }
        if (gattServerMap.containsKey(address)) {
            disconnectServerDevice(address)
        }
    }

    /**
     * A server-role disconnect uses the stored BluetoothDevice; the entry is removed in
     * BleGattServerCallback.onConnectionStateChange.
     */
    fun disconnectServerDevice(address: String) {
        val gattServerCallback = gattServerMap[address]?.device ?: return
        mBleServer.disconnectDevice(gattServerCallback)
    }

    fun initAfterBtOn() {
        openGattServer()
    }

    /**
     * True while either role holds an entry. For clients that starts at connectDevice, before
     * setup completes.
     */
    fun isChannelActive(address: String): Boolean {
        val clientActive = gattClientMap.containsKey(address)
        val serverActive = gattServerMap.containsKey(address)
        return (clientActive || serverActive)
    }

    /**
     * Each call creates a new BleGattServerCallback and replaces mBluetoothGattServer with what
     * mBleServer returns.
     */
    fun openGattServer() {
        val serverCallback = BleGattServerCallback()
        mBluetoothGattServer = mBleServer.openGattServer(serverCallback)
    }

    /**
     * Reassembles one frame per address from consecutive packets. It uses the receive buffer in
     * the entry from gattClientMap first, then gattServerMap. It returns the full payload, CRC
     * included, when a frame completes, and null while more packets are needed or when a packet is
     * rejected. Empty input is returned unchanged.
     */
    fun parseBLEPackets(data: ByteArray, address: String): ByteArray? {
        if (data.isEmpty()) return data
        val bleDataBase: BleGattDataBase? = if (gattClientMap.containsKey(address)) {
            gattClientMap[address]
        } else if (gattServerMap.containsKey(address)) {
            gattServerMap[address]
        } else {
            null
        }
        if (bleDataBase == null) {
            MisLogger.e(TAG, "device $address is not in gatt map, ignore packet")
            return null
        }
        val bleGattDataBase = bleDataBase
        var parseData: ByteArray? = null
        // A buffer is already open, so this packet is a continuation and must not exceed the space
        // left.
        if (bleGattDataBase.receiveData != null) {
            // receive data
            val offset = bleGattDataBase.receiveData!!.size - bleGattDataBase.receiveDataLen!!
            MisLogger.i(TAG, "offset = $offset, data size = ${data.size}")
            MisLogger.i(TAG, "offset = $offset, data size = ${data.size}")
            // A packet larger than the free space discards the partial frame. The packet itself is
            // dropped too rather than read as a new first packet.
            if (offset >= data.size) {
                System.arraycopy(
                    data,
                    0,
                    bleGattDataBase.receiveData!!,
                    bleGattDataBase.receiveDataLen!!,
                    data.size
                )
                bleGattDataBase.receiveDataLen = bleGattDataBase.receiveDataLen!! + data.size
            } else {
                // error
                bleGattDataBase.receiveData = null
                bleGattDataBase.receiveDataLen = 0
            }

            // An exact fill completes the frame: with 48 bytes free, a 48-byte packet ends it, the
            // buffer is returned and the entry is reset. Because offset is taken before the copy,
            // the reset branch above never matches this check.
            if (offset == data.size) {
                parseData = bleGattDataBase.receiveData
                bleGattDataBase.receiveData = null
                bleGattDataBase.receiveDataLen = 0
            }
        } else {
            // first packet
            if (data.size < header.size + 2) {
                MisLogger.e(TAG, "parse ble packet error, first packet len = ${data.size}")
                return null
            }
            for (i in header.indices) {
                if (header[i] != data[i]) {
                    MisLogger.i(TAG, "parse ble packet error")
                    return null
                }
            }

            val packetLen = header.size
            // Big-endian length of the payload after the 8-byte prefix; for example, 0x03 0xE8
            // gives 1000.
            val packetCount =
                ((data[packetLen].toInt() and 0xFF) shl 8) or (data[packetLen + 1].toInt() and 0xFF)
            MisLogger.i(TAG, "receive len = ${data.size - 8}, len in data = $packetCount")

            // Three cases follow. The frame fits in this packet, or it continues in later packets
            // and a buffer is sized to the announced length, or the packet holds more than
            // announced and is rejected with null.
            if (packetCount == (data.size - 8)) {
                // in one packet
                parseData = ByteArray(packetCount)
                System.arraycopy(data, 8, parseData, 0, packetCount)
            } else if (packetCount > data.size - 8) {
                // next packet
                bleGattDataBase.receiveData = ByteArray(packetCount)
                System.arraycopy(data, 8, bleGattDataBase.receiveData!!, 0, data.size - 8)
                bleGattDataBase.receiveDataLen = data.size - 8
                MisLogger.i(TAG, "First packet,bleDataBase.receiveData=${bleGattDataBase.receiveData}")
            } else {
                MisLogger.e(TAG, "receive packet error")
            }
        }
        return parseData
    }

    /**
     * Sets the listener before opening the server, so that server events posted after opening find
     * it in place.
     */
    fun registerServerConnectionCallback(iConnectionCallback: IBleConnectionCallback) {
        mIBleServerConnectionCallback = iConnectionCallback
        openGattServer()
    }

    /**
     * Appends the CRC32 of the bytes, high byte first (ByteBuffer's default order), then routes by
     * role with the client map taking priority. For example, 10 bytes become a 14-byte frame whose
     * length field is 0x000E. An address in neither map is dropped without any log.
     */
    fun sendData(address: String, bytes: ByteArray) {
        val crc32 = CRC32Utils.calcCrc32(bytes)
        val crcBytes: ByteArray = ByteBuffer.allocate(4).putInt(crc32.toInt()).array()
        val result = ByteArray(bytes.size + crcBytes.size)
        System.arraycopy(bytes, 0, result, 0, bytes.size)
        System.arraycopy(crcBytes, 0, result, bytes.size, crcBytes.size)
        if (gattClientMap.containsKey(address)) {
            clientSendData(address, result)
        } else if (gattServerMap.containsKey(address)) {
            serverSendData(address, result)
        }
    }

    /**
     * Same packetization as clientSendData, but each packet is delivered to the connected peer
     * through mBleServer, using the MTU set by the server-side onMtuChanged.
     */
    fun serverSendData(address: String, data: ByteArray) {
        MisLogger.i(TAG, "server send data: $data")
        val mtu = gattServerMap[address]?.mtu
        val packetEntity = if (mtu == null) {
            null
        } else {
            createBLEPackets(data, mtu)
        }
        packetEntity?.let {
            for (item in packetEntity) {
                mBleServer.sendData(address, item)
            }
        }
    }

    /**
     * Clears the listener first, so server events still queued on connectHandler reach no one.
     */
    fun unregisterServerConnectionCallback() {
        mIBleServerConnectionCallback = null
        closeGattServer()
    }

    /**
     * Server-role callbacks. Peers that connect to the local GATT server are tracked in
     * gattServerMap and reported through mIBleServerConnectionCallback.
     */
    inner class BleGattServerCallback : BluetoothGattServerCallback() {

        @SuppressLint("MissingPermission")
        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray
        ) {
            // Each write carries one packet, which goes through the same reassembly and CRC check
            // as client notifications. The return inside let leaves the whole method, so a CRC
            // failure also skips the response below.
            super.onCharacteristicWriteRequest(
                device, requestId, characteristic, preparedWrite, responseNeeded, offset, value
            )
            MisLogger.i(TAG, "GATT Server: Characteristic write request - ${characteristic.uuid}, data: ${BleUtils.bytesToHexString(value)}")
            characteristic.value = value
            val parseData = parseBLEPackets(value, device.address)
            parseData?.let {
                MisLogger.i(TAG, "GATT Server: parse data is not null")
                val validateResult = checkCrcForBle(parseData)
                if (!validateResult) {
                    MisLogger.i(TAG, "Gatt Server: receive data crc is null")
                    return
                }
                val pureData = ByteArray(parseData.size - 4)
                System.arraycopy(parseData, 0, pureData, 0, pureData.size)

                connectHandler.post {
                    mIBleServerConnectionCallback?.onDataReceive(
                        device.address, pureData
                    )
                }
            }

            // Incomplete and rejected packets are still acknowledged with GATT_SUCCESS; only a CRC
            // failure skips this.
            if (responseNeeded) {
                mBluetoothGattServer?.sendResponse(
                    device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null
                )
            }
        }

        override fun onConnectionStateChange(
            device: BluetoothDevice,
            status: Int,
            newState: Int
        ) {
            super.onConnectionStateChange(device, status, newState)
            MisLogger.i(TAG, "GATT Server: connect state = $newState, status = $status")
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Removed before the event is posted, so isChannelActive is already false when
                    // the listener hears of it.
                    gattServerMap.remove(device.address)
                    MisLogger.i(TAG, "GATT Server: Device disconnected - ${device.address}")
                    connectHandler.post {
                        mIBleServerConnectionCallback?.connectionState(
                            newState, device.address, status
                        )
                    }
                }

                BluetoothProfile.STATE_CONNECTED -> {
                    MisLogger.i(TAG, "GATT Server: Device connected - ${device.address}")
                    // A peer this side already reached as a client is not tracked again in the
                    // server role, so it keeps a single entry.
                    if (gattClientMap.containsKey(device.address)) {
                        MisLogger.w(TAG, "gattClientMap is contains key ${device.address}, return")
                        return
                    }
                    if (gattServerMap.containsKey(device.address)) {
                        MisLogger.e(TAG, "BleGattServerCallback: gattServerMap is contains key ${device.address}, ignore")
                        return
                    }
                    // The listener is not told yet; the connected event is sent from
                    // onDescriptorWriteRequest.
                    val gattDataBase = BleGattDataBase()
                    gattDataBase.device = device
                    gattDataBase.connectState = BluetoothGatt.STATE_CONNECTING
                    gattServerMap[device.address] = gattDataBase
                }

                else -> {}
            }
        }

        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray
        ) {
            MisLogger.i(TAG, "GATT Server: onDescriptorWriteRequest")
            super.onDescriptorWriteRequest(
                device,
                requestId,
                descriptor,
                preparedWrite,
                responseNeeded,
                offset,
                value
            )

            // Any descriptor write from a tracked peer counts as the server-role connection, and
            // connectionState is posted on every such write.
            gattServerMap[device.address] ?: return
            connectHandler.post {
                mIBleServerConnectionCallback?.connectionState(
                    BluetoothGatt.STATE_CONNECTED, device.address, BLUETOOTH_CONNECT_STATUS_OK
                )
            }

            // Without BLUETOOTH_CONNECT no response is sent. Otherwise connect(device, false) is
            // called, and the response then echoes the written value.
            if (responseNeeded) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.BLUETOOTH_CONNECT
                    ) != BLUETOOTH_CONNECT_STATUS_OK
                ) {
                    return
                }

                mBluetoothGattServer?.connect(device, false)
                mBluetoothGattServer?.sendResponse(
                    device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value
                )
            }
        }

        override fun onExecuteWrite(device: BluetoothDevice?, requestId: Int, execute: Boolean) {
            super.onExecuteWrite(device, requestId, execute)
            MisLogger.i(TAG, "onExecuteWrite: request id = $requestId, execute = $execute ")
        }

        /**
         * Same rule as the client side: the payload size is mtu - 3, capped at 480. A device that
         * is not tracked is ignored.
         */
        override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
            MisLogger.i(TAG, "device = ${device.address}, mtu = $mtu")
            super.onMtuChanged(device, mtu)
            val currentDevice = gattServerMap[device.address]
            if (currentDevice == null) {
                MisLogger.i(TAG, "onMtuChanged: bleGattDataBase is null")
                return
            }
            if (mtu > 483) {
                currentDevice.mtu = 480
            } else {
                currentDevice.mtu = mtu - 3
            }
        }

        override fun onNotificationSent(device: BluetoothDevice, status: Int) {
            super.onNotificationSent(device, status)
            MisLogger.i(TAG, "onNotificationSent")
        }

        override fun onServiceAdded(status: Int, service: BluetoothGattService?) {
            super.onServiceAdded(status, service)
        }
    }
}
