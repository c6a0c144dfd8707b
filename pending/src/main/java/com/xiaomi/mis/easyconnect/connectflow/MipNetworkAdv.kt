/*
 * Parses and builds a fixed-layout advertisement record: version byte, two-byte vid, four-byte
 * pid, six-byte did, three-byte ddf, extend-field byte, intent-id byte and a variable intent
 * payload. parseNetworkAdv strips a two-byte length-and-type header and slices the body into these
 * fields. Builder fills the fields from strings and hex text, and toMipNetworkAdv writes them back
 * in the same order without that header.
 */
package com.xiaomi.mis.easyconnect.connectflow

import com.xiaomi.mis.easyconnect.utils.HashUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.nio.ByteBuffer

/**
 * FormatVersion(1 byte) + VID(2 byte) + PID(4 byte) + DID(6 byte) + DFFVersion(3 byte) + ExpandField(1 byte) +  IntentId(1 byte)+ IntentData(n byte)
 * ExpandField bit1-bit2： 表示payload类型
 */
data class MipNetworkAdv private constructor(
    val version: Byte,//1byte
    val vid: ByteArray,//2 byte
    val pid: ByteArray,//4 byte
    val did: ByteArray,//6 byte
    val ddf: ByteArray,//3 byte
    val extendField: Byte,//1byte
    val intentId: Byte,//1 byte
    val intentData: ByteArray //n byte
) {
    companion object {

        /**
         * Turns each pair of hex digits into one byte, so "0aff" gives [0x0A, 0xFF]; an odd
         * trailing character is dropped and a non-hex pair throws NumberFormatException.
         */
        private fun hexStringToByteArray(s: String): ByteArray {
            val len = s.length / 2
            val data = ByteArray(len)
            for (i in 0 until len) {
                data[i] = s.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            return data
        }

        /**
         * 厂商ID
         */
        const val MIP_ADV_MANUFACTURER_ID = 911

        const val MIP_ADV_PAYLOAD_TYPE_3 = 3

        /**
         * 广播VID
         */
        const val MIP_ADV_VID_REAR_PANEL = "rp"
        const val MIP_ADV_VID_IPAD = "ip"
        const val MIP_ADV_VID_PAD = "pa"

        const val FILTER_IPAD_ID = 1
        const val FILTER_MIP_ADV_ID = 2
        const val FILTER_MIP_ADV_ID_UPGRADE = 3

        fun parseNetworkAdv(advBytes: ByteArray): MipNetworkAdv? {
            if (advBytes.size < 2) return null

            val lengthByte = advBytes[0]
            // The first byte must equal the count of bytes after the two-byte header, so a 20-byte
            // input needs 18 here.
            if (lengthByte.toInt() != advBytes.size - 2) {
                MisLogger.e(ConnectFlowConstants.TAG, "parseNetworkAdv error, Length mismatch")
                return null
            }

            val advTypeByte = advBytes[1]
            if (advTypeByte != 0x1A.toByte()) return null

            // 18 is the fixed part of the body (1+2+4+6+3+1+1), so a body of exactly 18 bytes
            // yields an empty intentData.
            if (lengthByte < 18) {
                // 至少18byte
                MisLogger.e(ConnectFlowConstants.TAG, "parseNetworkAdv error: not enough length")
                return null
            }
            val data = ByteArray(lengthByte.toInt())
            System.arraycopy(advBytes, 2, data, 0, lengthByte.toInt())

            //1 byte
            val version = data[0]
            //2 byte
            val vid = ByteArray(2)
            System.arraycopy(data, 1, vid, 0, 2)
            //4 byte
            val pid = ByteArray(4)
            System.arraycopy(data, 3, pid, 0, 4)
            //6 byte
            val did = ByteArray(6)
            System.arraycopy(data, 7, did, 0, 6)
            //3 byte
            val ddf = ByteArray(3)
            System.arraycopy(data, 13, ddf, 0, 3)

            //1 byte
            val expandField = data[16]
            //1 byte
            val intendId = data[17]

            //n byte
            val nIndex = lengthByte - 18
            // Everything past the 18 fixed bytes is the intent payload, so a length of 24 leaves 6
            // bytes.
            val intentData = if (nIndex > 0) {
                val intentDataByte = ByteArray(nIndex)
                System.arraycopy(data, 18, intentDataByte, 0, nIndex)
                intentDataByte
            } else
                ByteArray(0)

            return MipNetworkAdv(version, vid, pid, did, ddf, expandField, intendId, intentData)

        }
    }

    /**
     * did的十六进制字符串
     */
    fun getDidHex(): String = HashUtils.toHexString(did, "")

    /**
     * 广播vid
     */
    fun getVidString(): String {
        return String(vid, Charsets.UTF_8)
    }

    /**
     * mis物联网id
     */
    fun getMisId(): String = HashUtils.toHexString(intentData, "")

    /**
     * 获取广播传递的数据类型，取值0到3
     */
    fun getPayloadType(): Int = (extendField.toInt().shr(1)) and 3

    /**
     * setIntentData must be called before build(), which dereferences intentData with !!; vid,
     * pid, did and dffVersion stay zero-filled unless set.
     */
    class Builder(
        extendFieldValue: Byte,
        intentIdValue: Byte
    ) {
        private val version: Byte = 0x11
        private val vid: ByteArray = ByteArray(2)
        private val pid: ByteArray = ByteArray(4)
        private val did: ByteArray = ByteArray(6)
        private val dffVersion: ByteArray = ByteArray(3)
        private val expandField: ByteArray = ByteArray(1)
        private val intentId: Byte = intentIdValue
        private var intentData: ByteArray? = null

        init {
            expandField[0] = extendFieldValue
        }

        /**
         * deviceVid must encode to at least two UTF-8 bytes; only the first two are kept, and a
         * shorter string makes arraycopy throw.
         */
        fun setVid(deviceVid: String): Builder {
            val vidByteArray = deviceVid.toByteArray(Charsets.UTF_8)
            System.arraycopy(vidByteArray, 0, vid, 0, vid.size)
            return this
        }

        /**
         * Unlike setVid, this copies the whole encoding, so it must be at most four bytes; a
         * shorter value leaves the trailing bytes zero.
         */
        fun setPid(devicePid: String): Builder {
            val pidByteArray = devicePid.toByteArray(Charsets.UTF_8)
            System.arraycopy(pidByteArray, 0, pid, 0, pidByteArray.size)
            return this
        }

        /**
         * Takes hex text of up to 12 digits (six bytes); fewer digits fill only the leading bytes.
         */
        fun setDid(deviceDid: String): Builder {
            val didByteArray = hexStringToByteArray(deviceDid)
            System.arraycopy(didByteArray, 0, did, 0, didByteArray.size)
            return this
        }

        fun setIntentData(misId: String): Builder {
            intentData = hexStringToByteArray(misId)
            return this
        }

        /**
         * The result shares this Builder's vid, pid and did arrays, so later setVid, setPid or
         * setDid calls on the same Builder also change it.
         */
        fun build(): MipNetworkAdv =
            MipNetworkAdv(
                version,
                vid,
                pid,
                did,
                dffVersion,
                expandField[0],
                intentId,
                intentData!!
            )

    }


    /**
     * Output length is 18 plus intentData.size with no leading length or type byte, so it matches
     * the body parseNetworkAdv copies out rather than its full input.
     */
    fun toMipNetworkAdv(): ByteArray {
        val bytesBuffer =
            ByteBuffer.allocate(1 + vid.size + pid.size + did.size + ddf.size + 1 + 1 + intentData.size)
        val mipNetworkBuffer = bytesBuffer.put(this.version).put(this.vid).put(this.pid)
            .put(this.did).put(this.ddf).put(this.extendField).put(this.intentId)
            .put(this.intentData)
        return mipNetworkBuffer.array()
    }

}
