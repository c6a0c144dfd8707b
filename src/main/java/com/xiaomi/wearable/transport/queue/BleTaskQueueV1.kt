/*
 * Binds wearable API tasks to BLE GATT channels and routes frames that arrive on those channels to
 * bleApiCall. open() builds the channels, from the stored private UUID strings when the API
 * version is 0 or from fixed constants otherwise, then registers notification responses. close()
 * unregisters and resets them. run() picks a sender by task type, chooses a data-type byte,
 * encrypts when that byte is 1, sends, and maps the channel's result code onto the task. Channel
 * callbacks feed dispatchMessage, which decrypts type-1 payloads and chooses between handleData
 * and the two-argument dispatchMessage.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.miot.ble.Constants
import com.xiaomi.miot.ble.channel.Channel
import com.xiaomi.miot.ble.channel.IChannelSender
import com.xiaomi.miot.core.bluetooth.ble.channel.FullDuplexChannel
import com.xiaomi.miot.core.bluetooth.ble.channel.HalfDuplexChannel
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager
import com.xiaomi.miot.core.bluetooth.ble.manager.WearBleManager
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse
import com.xiaomi.wearable.ChannelInfo
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.utils.ByteUtil
import com.xiaomi.wearable.wear.api.BleApiCall
import com.xiaomi.wearable.wear.api.DataParser
import java.util.UUID

class BleTaskQueueV1 constructor(private val bleApiCall: BleApiCall) :
    TaskQueueV1(bleApiCall), IBleOperation {

    companion object {
        private const val TAG = "BleTaskQueue"
    }

    /**
     * Guards enableNotifications and disableNotifications against repeats. It is cleared by
     * disableNotifications, by close, and by a proto channel failure.
     */
    private var mNotificationsEnabled = false

    /**
     * Read only on the version 0 path of initChannels, so it must be set before open. If it is
     * null there, no service is resolved and no channel is built.
     */
    private var mPrivateUUID: DeviceInfo.PrivateUUID? = null
    /**
     * Each channel stays null until initChannels finds its characteristics on the service, so
     * every use below is null-guarded.
     */
    private var mProtoChannel: FullDuplexChannel? = null
    private var mFitnessChannel: HalfDuplexChannel? = null
    private var mVoiceChannel: HalfDuplexChannel? = null
    private var mMassDataChannel: HalfDuplexChannel? = null
    private var mOtaChannel: FullDuplexChannel? = null
    private var mSensorCaptureChannel: HalfDuplexChannel? = null

    private fun initChannels() {
        var service: UUID? = null
        var protoTX: UUID? = null
        var protoRX: UUID? = null
        var fitness: UUID? = null
        var voice: UUID? = null
        var mass: UUID? = null
        var otaTX: UUID? = null
        var otaRX: UUID? = null
        var sensorCapture: UUID? = null
        // On version 0, a null or empty characteristic string leaves that channel unbuilt.
        // sensorCapture is never assigned on this path, so version 0 gets no sensor capture
        // channel and never calls enableParallel.
        if (bleApiCall.version == 0) {
            mPrivateUUID?.let {
                service = UUID.fromString(it.service)
                protoTX = if (it.protoTX.isNullOrEmpty()) null else UUID.fromString(it.protoTX)
                protoRX = if (it.protoRX.isNullOrEmpty()) null else UUID.fromString(it.protoRX)
                fitness = if (it.fitness.isNullOrEmpty()) null else UUID.fromString(it.fitness)
                voice = if (it.voice.isNullOrEmpty()) null else UUID.fromString(it.voice)
                mass = if (it.mass.isNullOrEmpty()) null else UUID.fromString(it.mass)
                otaTX = if (it.otaTX.isNullOrEmpty()) null else UUID.fromString(it.otaTX)
                otaRX = if (it.otaRX.isNullOrEmpty()) null else UUID.fromString(it.otaRX)
            }
        } else {
            service = Constants.MI_WEAR_SERVICE_UUID
            protoTX = Constants.MI_WEAR_CHARACTERISTIC_PROTO_TX_UUID
            protoRX = Constants.MI_WEAR_CHARACTERISTIC_PROTO_RX_UUID
            fitness = Constants.MI_WEAR_CHARACTERISTIC_FITNESS_UUID
            voice = Constants.MI_WEAR_CHARACTERISTIC_VOICE_UUID
            mass = Constants.MI_WEAR_CHARACTERISTIC_MASS_UUID
            otaTX = Constants.MI_WEAR_CHARACTERISTIC_OTA_TX_UUID
            otaRX = Constants.MI_WEAR_CHARACTERISTIC_OTA_RX_UUID
            sensorCapture = Constants.MI_WEAR_CHARACTERISTIC_SENSOR_CAPTURE_UUID
            enableParallel()
        }
        // With no service, no channel is created, and updateOptions and the crypto counter reset
        // are also skipped.
        service?.let {
            // The proto channel needs both its TX and RX characteristics present; one alone builds
            // nothing.
            if (protoTX != null && protoRX != null && bleManager.hasCharacteristic(
                    it,
                    protoTX
                )
                && bleManager.hasCharacteristic(it, protoRX)
            ) {
                mProtoChannel =
                    FullDuplexChannel(
                        bleManager,
                        false,
                        it,
                        protoTX as UUID,
                        protoRX as UUID
                    ) { type: Byte, data: ByteArray? ->
                        // Data type 2 on the proto channel is routed as message type 100, the rest as 101
                        if (type.toInt() == 2) {
                            dispatchMessage(
                                100,
                                type.toInt(),
                                data
                            )
                        } else {
                            dispatchMessage(
                                101,
                                type.toInt(),
                                data
                            )
                        }
                    }
            }
            // The fitness (102) and voice (103) channels only receive here. getChannelSend has no
            // task type that sends on them.
            if (fitness != null && bleManager.hasCharacteristic(it, fitness)) {
                mFitnessChannel = HalfDuplexChannel(
                    bleManager,
                    false,
                    it,
                    fitness as UUID?
                ) { type: Byte, data: ByteArray? ->
                    dispatchMessage(
                        102,
                        type.toInt(),
                        data
                    )
                }
            }
            if (voice != null && bleManager.hasCharacteristic(it, voice)) {
                mVoiceChannel = HalfDuplexChannel(
                    bleManager,
                    false,
                    it,
                    voice as UUID?
                ) { type: Byte, data: ByteArray? ->
                    dispatchMessage(
                        103,
                        type.toInt(),
                        data
                    )
                }
            }
            if (mass != null && bleManager.hasCharacteristic(it, mass)) {
                // The mass data channel has no receive callback, so nothing arriving on it reaches
                // dispatchMessage. It is used only for sending type 104 tasks.
                mMassDataChannel = HalfDuplexChannel(bleManager, false, it, mass as UUID?, null)
            }
            if (otaTX != null && otaRX != null && bleManager.hasCharacteristic(
                    it,
                    otaTX
                ) && bleManager.hasCharacteristic(it, otaRX)
            ) {
                // OTA frames are dispatched as message type 105, the same number that
                // getChannelSend maps to this channel for sending.
                mOtaChannel = FullDuplexChannel(
                    bleManager,
                    false,
                    it,
                    otaTX as UUID,
                    otaRX as UUID
                ) { type: Byte, data: ByteArray? ->
                    dispatchMessage(
                        105,
                        type.toInt(),
                        data
                    )
                }
            }
            // Sensor capture frames are dispatched as 107. Like fitness and voice, this channel
            // has no send mapping.
            if (sensorCapture != null && bleManager.hasCharacteristic(it, sensorCapture)) {
                mSensorCaptureChannel = HalfDuplexChannel(
                    bleManager,
                    false,
                    it,
                    sensorCapture
                ) { type: Byte, data: ByteArray? ->
                    dispatchMessage(
                        107,
                        type.toInt(),
                        data
                    )
                }
            }
            // Runs after every channel is built, so each one gets the current MTU and version
            // flags.
            updateOptions()
            // The crypto counter is reset only when the manager is a WearBleManager.
            if (bleManager is WearBleManager) {
                bleApiCall.cryptoCounter.resetCount()
            }
        }
    }

    /**
     * rowData is the frame as received, and data is its decrypted form when dataType is 1.
     * Example: version 0 and not yet authenticated, type 101, parsed packet type 1 goes
     * undecrypted to the two-argument dispatchMessage. Any other parsed type goes to handleData
     * with data. Once authenticated, or on any other version, type 100 always takes the raw path
     * and every other type takes handleData.
     */
    private fun dispatchMessage(type: Int, dataType: Int, rowData: ByteArray?) {
        // Data type 1 marks an encrypted payload
        val data: ByteArray? =
            if (rowData != null && dataType == 1) {
                // If decryption returns null, data is null and every handleData branch below is
                // skipped, so the frame is dropped.
                bleApiCall.decryptData(type, rowData)
            } else {
                rowData
            }
        logger.i(
            TAG,
            "dispatchMessage: data = $rowData, type = $type, dataType = $dataType, rawData = ${data?.size}"
        )
        if (bleApiCall.version == 0 && !bleApiCall.authenticated) {
            if (type == 101) {
                // A frame that fails to parse ends dispatch with nothing delivered.
                val response = DataParser.parsePacket(rowData)
                    ?: return
                logger.i(
                    TAG,
                    "dispatchMessage() called with: type = $type, response = ${response.type}"
                )
                // The check uses the type of the parsed packet, not the dataType byte from the
                // channel.
                if (response.type == 1) {
                    dispatchMessage(type, rowData)
                } else {
                    data?.let {
                        bleApiCall.handleData(type, it)
                    }
                }
            } else {
                data?.let {
                    bleApiCall.handleData(type, it)
                }
            }

        } else {
            if (type == 100) {
                dispatchMessage(type, rowData)
            } else {
                data?.let {
                    bleApiCall.handleData(type, it)
                }
            }
        }
    }

    /**
     * registerNotificationResponse is called only on channels whose registerNotificationCallback
     * returned true.
     */
    private fun registerNotificationResponses() {
        mProtoChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
        mFitnessChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
        mVoiceChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
        mMassDataChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
        mOtaChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
        mSensorCaptureChannel?.let {
            if (it.registerNotificationCallback()) {
                it.registerNotificationResponse()
            }
        }
    }

    /**
     * close calls this before resetChannels, while the channel references are still set.
     */
    private fun unregisterNotificationResponses() {
        mProtoChannel?.unregisterNotificationResponse()
        mFitnessChannel?.unregisterNotificationResponse()
        mVoiceChannel?.unregisterNotificationResponse()
        mMassDataChannel?.unregisterNotificationResponse()
        mOtaChannel?.unregisterNotificationResponse()
        mSensorCaptureChannel?.unregisterNotificationResponse()
    }

    /**
     * Each channel is reset and then dropped, so the next open builds fresh channels from the
     * current UUIDs.
     */
    private fun resetChannels() {
        mProtoChannel?.reset()
        mProtoChannel = null
        mFitnessChannel?.reset()
        mFitnessChannel = null
        mVoiceChannel?.reset()
        mVoiceChannel = null
        mMassDataChannel?.reset()
        mMassDataChannel = null
        mOtaChannel?.reset()
        mOtaChannel = null
        mSensorCaptureChannel?.reset()
        mSensorCaptureChannel = null
    }

    /**
     * Task types 100 and 101 share the proto channel, 104 uses mass data and 105 uses OTA. Any
     * other type returns null, and run fails the task with -7.
     */
    private fun getChannelSend(apiTask: WearApiTask): IChannelSender? {
        return when (apiTask.type) {
            100 -> mProtoChannel
            101 -> mProtoChannel
            105 -> mOtaChannel
            104 -> mMassDataChannel
            else -> null
        }
    }

    /**
     * Example: task 105 on version 2 gives 1, so run encrypts it. The same task on version 0 gives
     * 0 and is sent as is. Task 100 always gets 2, and that value never triggers encryption.
     */
    private fun getDataType(apiTask: WearApiTask): Byte {
        return when (apiTask.type) {
            101,
            104,
            105 -> {
                if (bleApiCall.version == 0) {
                    0
                } else {
                    1
                }
            }
            100 -> 2
            else -> {
                0
            }
        }.toByte()
    }

    /**
     * Read from bleApiCall on each access rather than cached.
     */
    private val bleManager: IBleManager
        get() = bleApiCall.bleManager

    /**
     * Channels must exist before their notification responses can be registered, hence this order.
     */
    override fun open() {
        initChannels()
        registerNotificationResponses()
    }

    /**
     * Clearing the flag lets enableNotifications run again after a later open.
     */
    override fun close(reason: Int) {
        super.close(reason)
        mNotificationsEnabled = false
        unregisterNotificationResponses()
        resetChannels()
    }

    override fun enableNotifications(response: BleResponse<Void>) {
        // Repeat calls answer at once with null. The flag is set before enabling and cleared when
        // the proto channel reports failure.
        if (mNotificationsEnabled) {
            response.onResponse(null)
            return
        }
        mNotificationsEnabled = true
        // Only the proto channel reports back to response; the others enable with no result.
        // Without a proto channel, response is answered at once with null.
        val protoChannel = mProtoChannel
        if (protoChannel != null) {
            protoChannel.enableNotification(FullDuplexChannel.NotificationResult(object : BleResponse<Void> {
                override fun onResponse(data: Void?) {
                    response.onResponse(data)
                }

                override fun onFailed(status: Int) {
                    mNotificationsEnabled = false
                    response.onFailed(status)
                }
            }))
        } else {
            response.onResponse(null)
        }
        mFitnessChannel?.enableNotification(null)
        mVoiceChannel?.enableNotification(null)
        mMassDataChannel?.enableNotification(null)
        mOtaChannel?.enableNotification(null)
        mSensorCaptureChannel?.enableNotification(null)
    }

    /**
     * Does nothing unless notifications were enabled. It disables every channel that exists and
     * reports no result.
     */
    fun disableNotifications() {
        if (!mNotificationsEnabled) {
            return
        }
        mNotificationsEnabled = false
        mProtoChannel?.disableNotification()
        mFitnessChannel?.disableNotification()
        mVoiceChannel?.disableNotification()
        mMassDataChannel?.disableNotification()
        mOtaChannel?.disableNotification()
        mSensorCaptureChannel?.disableNotification()
    }

    /**
     * Only the proto RX, fitness and voice channels can match. A uuid for OTA, mass data or sensor
     * capture returns null.
     */
    private fun getRXChannel(uuid: UUID?): Channel? {
        return if (mProtoChannel != null && mProtoChannel!!.rxChannel.characteristicUUID == uuid) {
            mProtoChannel!!.rxChannel
        } else if (mFitnessChannel != null && mFitnessChannel!!.characteristicUUID == uuid) {
            mFitnessChannel
        } else if (mVoiceChannel != null && mVoiceChannel!!.characteristicUUID == uuid) {
            mVoiceChannel
        } else {
            null
        }
    }

    /**
     * Versions 0 and 1 pass false for both flags, and version 2 and above pass true for both, with
     * the manager's requested MTU.
     */
    private fun updateOptions() {
        val mtu = bleManager.requestedMtu
        val highVersion = bleApiCall.version > 1
        val confirm = bleApiCall.version > 1
        mProtoChannel?.setOptions(mtu, highVersion, confirm)
        mFitnessChannel?.setOptions(mtu, highVersion, confirm)
        mVoiceChannel?.setOptions(mtu, highVersion, confirm)
        mMassDataChannel?.setOptions(mtu, highVersion, confirm)
        mOtaChannel?.setOptions(mtu, highVersion, confirm)
        mSensorCaptureChannel?.setOptions(mtu, highVersion, confirm)
    }

    /**
     * The running task is recorded before the sender lookup, so a task that fails with -7 or -8 is
     * still the one stored.
     */
    override fun run(apiTask: WearApiTask) {
        super.run(apiTask)
        logger.i(TAG, "run() called with: apiTask = [$apiTask]")
        mRunningApiTask = apiTask
        val sender = getChannelSend(apiTask) ?: run {
            apiTask.onSendResult(-7)
            return
        }
        val dataType = getDataType(apiTask)
        val rowData = getData(apiTask)
        var data: ByteArray? = rowData
        // Only data type 1 is encrypted; types 0 and 2 are sent exactly as getData returns them.
        if (rowData != null && dataType.toInt() == 1) {
            data = bleApiCall.encryptData(apiTask.type, rowData)
        }
        // Catches both a task with no data and an encryption that returned null.
        if (data == null) {
            apiTask.onSendResult(-8)
            return
        }
        // Results for canceled tasks are dropped. Example: channel code -3 becomes -4. Codes not
        // listed, such as -1, pass through unchanged.
        sender.send(dataType, data) { code ->
            if (apiTask.isCanceled) return@send
            // Map the channel's send codes to task result codes
            val resultCode = when (code) {
                -7 -> -11
                -6 -> -10
                -5 -> -9
                -3 -> -4
                -2 -> -1
                0 -> 0
                else -> code
            }
            apiTask.onSendResult(resultCode)
        }
    }

    /**
     * A null channelInfo, or a uuid with no matching receive channel, drops the bytes. Only the
     * second case is logged.
     */
    override fun writeToChannel(channelInfo: ChannelInfo?, data: ByteArray) {
        if (channelInfo == null) {
            return
        }
        val channel = getRXChannel(channelInfo.uuid) ?: run {
            logger.i(
                TAG,
                "writeToChannel() called with: " + channelInfo + ", data = " + data
            )
            return
        }
        logger.i(TAG, "onAuthConnectSuccess: " + ByteUtil.byteToString(data))
        // The bytes are handed to the channel as if they had been read from the device.
        channel.onRead(data)
    }

    override fun enqueue(apiTask: WearApiTask) {
        super.enqueue(apiTask)
    }

    /**
     * Returns the task's bytes as stored; null makes run fail the task with -8.
     */
    protected fun getData(apiTask: WearApiTask): ByteArray? {
        return apiTask.data
    }

    /**
     * Takes effect only at the next initChannels, and only when the API version is 0.
     */
    fun setPrivateUUID(uuid: DeviceInfo.PrivateUUID?) {
        mPrivateUUID = uuid
    }
}
