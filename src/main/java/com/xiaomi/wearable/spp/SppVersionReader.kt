/*
 * Asks the device over an SPP client for its version and reports either the version or a timeout
 * through VersionCallback. readVersion sends a request packet on the worker looper and arms a
 * 5-second timeout on the main looper. Bytes fed to onVersionDataReceive go to SppPacketProducer,
 * which is given the worker handler; its what-1 messages carry finished packets. A packet on
 * channel 106 yields the version number and the dotted name.
 */
package com.xiaomi.wearable.spp

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xiaomi.wearable.core.logger
import kotlin.math.min

class SppVersionReader(val client: ISppClient, private val versionCallback: VersionCallback) {

    companion object {
        private const val TAG = "SppVersionReader"
        private const val MSG_TIMEOUT = 100
    }

    private val mMainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            versionCallback.onVersionTimeout()
        }
    }

    /**
     * Packets are handled only on the worker looper; messages with any other what value are
     * consumed and dropped.
     */
    private val mWorkerHandler = Handler(WorkerLooper.get()) {
        if (it.what == 1) {
            onReceivePacket(it.obj as SppPacket)
        }
        return@Handler true
    }

    private val mSppPacketProducer = SppPacketProducer(mWorkerHandler)

    private fun getVersion(data: ByteArray): Int {
        // Packs up to three leading bytes big-endian: [1, 2, 3] gives 65536 + 512 + 3 = 66051, and
        // bytes past the third are ignored.
        var version = 0
        for (i in 0 until min(data.size, 3)) {
            val shiftBits = when (i) {
                0 -> 16
                1 -> 8
                else -> 0
            }
            version += data[i].toInt() shl shiftBits
        }
        return version
    }

    private fun getVersionName(data: ByteArray): String {
        // Uses every payload byte, so [1, 2, 3] becomes "1.2.3".
        StringBuilder().let {
            for ((i, byte) in data.withIndex()) {
                it.append(byte)
                if (i != data.size - 1) {
                    it.append(".")
                }
            }
            val ver = it.toString()
            logger.i(TAG, ver)
            return ver
        }
    }

    private fun onReceivePacket(sppPacket: SppPacket) {
        val cmd = SppUtil.sppTypeToWearChannelType(sppPacket.channelType)
        val dataType = sppPacket.dataType
        val data = sppPacket.payLoad
        logger.d(TAG, "onReceivePacket() called with: sppPacket = $cmd")
        if (cmd == 106) {
            data ?: return
            versionCallback.onVersion(getVersion(data), getVersionName(data))
        }
    }

    fun onVersionDataReceive(data: ByteArray) {
        mSppPacketProducer.parseDataToPacket(data)
        // Any incoming data cancels the timeout, even data that does not complete a version
        // packet.
        mMainHandler.removeMessages(MSG_TIMEOUT)
    }

    fun readVersion(): Boolean {
        logger.i(TAG, "start readVersion")
        val packet = SppPacket.Builder().apply {
            channelType(0)
            needResponseFlag(true)
            flag(1)
            opCodeSN(SppUtil.generateSNCode())
            dataType(0)
            opCode(0)
        }.build()
        mWorkerHandler.post {
            client.sendData(packet.toBytes(), null)
        }
        mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MSG_TIMEOUT), 5000)
        return true
    }

    interface VersionCallback {
        fun onVersion(version: Int, versionName: String)
        fun onVersionTimeout()
    }

}
