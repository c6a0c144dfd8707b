/*
 * Runs the version-1 SPP task queue over a TransportV1 and an SppChannel, with tasks allowed to
 * run in parallel. On the way out, run turns a task into an SppPacket, encrypting the payload when
 * its data type is 1. It sends the packet through the transport and maps the transport's result
 * code onto the task. On the way in, packets reach onReceiveData and have their SPP channel type
 * converted back. Payloads with data type 1 are decrypted before being handed on. open and close
 * bracket the channel, and close also resets the transport.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.ChannelInfo
import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.SppPacket
import com.xiaomi.wearable.spp.SppUtil
import com.xiaomi.wearable.transport.Callback
import com.xiaomi.wearable.transport.TransportV1
import com.xiaomi.wearable.transport.layerl0.SppChannel
import com.xiaomi.wearable.wear.api.SppApiCall

class SppTaskQueueV1(private val sppApiCall: SppApiCall) : TaskQueueV1(sppApiCall), TaskDataReceiver<SppPacket> {

    private var transportV1: TransportV1 = TransportV1()
    private var channel: SppChannel = SppChannel(sppApiCall.sppClient)

    /**
     * Wiring the receiver and channel here means the transport has both before open or run can use
     * it.
     */
    init {
        transportV1.setTaskDataReceiver(this)
        transportV1.setChannel(channel)
        enableParallel()
    }

    override fun onReceiveData(data: SppPacket) {
        dispatchMessage(SppUtil.sppTypeToWearChannelType(data.channelType), data.dataType, data.payLoad)
    }


    protected fun getData(apiTask: WearApiTask): ByteArray? {
        return apiTask.data
    }


    override fun open() {
        super.open()
        channel.open()
    }

    override fun close(reason: Int) {
        super.close(reason)
        transportV1.reset()
        channel.close()
    }

    override fun run(apiTask: WearApiTask) {
        logger.d(TAG, "run() called with: apiTask = [$apiTask]")
        super.run(apiTask)
        // A null packet has already reported -2 to the task in buildSppPacket, so run just stops.
        val packet: SppPacket = buildSppPacket(apiTask) ?: return
        transportV1.sendPacket(packet, object : Callback {
            override fun onCallback(packetId: Int, code: Int, message: String?) {
                if (apiTask.isCanceled) {
                    // ignore canceled task
                    return
                }
                logger.d(TAG, "send data,code:$code message:$message")
                // Transport code 0 maps to 0, -2 to -1, -3 to -4, and any other code to -2. For
                // example, a transport -3 reaches the task as -4.
                when (code) {
                    0 -> apiTask.onSendResult(0)
                    -2 -> apiTask.onSendResult(-1)
                    -3 -> apiTask.onSendResult(-4)
                    else -> apiTask.onSendResult(-2)
                }
            }
        })
    }

    private fun buildSppPacket(apiTask: WearApiTask): SppPacket? {
        val dataType: Byte = getDataType(apiTask)
        var data: ByteArray? = getData(apiTask)
        // Only data type 1 is encrypted. For example, task type 104 gives type 1 and is encrypted,
        // while type 100 gives type 2 and is sent as it is.
        if (data != null && dataType == 1.toByte()) {
            data = sppApiCall.encryptData(apiTask.type, data)
        }
        // data is null here either because the task carried none or because encryption returned
        // null; both cases fail the task with -2.
        if (data == null) {
            apiTask.onSendResult(-2)
            return null
        }
        val sppType: Int = SppUtil.wearChannelTypeToSppChannelType(apiTask.type)
        // The op code is 0 for SPP channel type 0 and 2 for every other channel type.
        val opCode: Int = if (sppType == 0) {
            0
        } else {
            2
        }

        return SppPacket.Builder().channelType(sppType).needResponseFlag(false).opCodeSN(
            SppUtil.generateSNCode()
        ).dataType(dataType).flag(1).opCode(opCode).payLoad(data).build()
    }

    /**
     * The bytes go into the channel's onDataReceived, so the channel handles them as received
     * data.
     */
    override fun writeToChannel(channelInfo: ChannelInfo?, data: ByteArray) {
        channel.onDataReceived(data)
    }

    private fun getDataType(apiTask: WearApiTask): Byte {
        return when (apiTask.type) {
            100 -> 2
            101,
            104,
            105,
            106 -> 1
            else -> 0
        }.toByte()
    }


    /**
     * Decrypts payloads marked with data type 1 before routing them. Data type 2 arriving on
     * channel 101 goes to the two-argument dispatchMessage under type 100; everything else goes to
     * sppApiCall.handleData.
     */
    private fun dispatchMessage(channelType: Int, dataType: Int, data: ByteArray?) {
        logger.i(TAG, "dispatchMessage:channelType:$channelType dataType:$dataType, data size ${data?.size}")
        var tmpData = data
        if (tmpData != null && dataType == 1) {
            tmpData = sppApiCall.decryptData(channelType, tmpData)
        }
        if (tmpData != null) {
            if (dataType == 2 && channelType == 101) {
                dispatchMessage(100, tmpData)
            } else {
                sppApiCall.handleData(channelType, tmpData)
            }
        } else {
            logger.i(TAG, "dispatchMessage:data is null")
        }
    }

    companion object {
        private const val TAG = "SppTaskQueue"
    }
}
