/*
 * Splits the channel-start reply into two length-prefixed fields, randomDevice then signDevice;
 * each malformed part is logged and leaves its field empty.
 */
package app.channel.response

import ble2.BleResponse2
import timber.log.Timber

/**
 *  开启业务通道返回数据
 */

class StartChannelResponse(bytes: ByteArray) : BleResponse2() {

    var randomDevice: ByteArray = byteArrayOf()
    var signDevice: ByteArray = byteArrayOf()

    init {
        // 数据格式: 1(Head)+len(random)+1(Head)+len(sign)
        if (bytes.isNotEmpty() && bytes.size > 1) {
            var idx = 0
            // 获取随机Device的大小
            var length: Int = bytes[idx++].toInt() and 0xFF
            // Requires a byte right after the random field, which is read as the signature's
            // length prefix.
            if (bytes.getOrNull(idx + length) != null) {
                // random_device
                randomDevice = bytes.copyOfRange(idx, idx + length)
                idx += length

                // 签名长度
                length = bytes[idx++].toInt() and 0xFF
                // The signature must end exactly at the array end; e.g. [2,r1,r2,1,s1] gives
                // randomDevice [r1,r2] and signDevice [s1], while one extra trailing byte rejects
                // the signature but keeps randomDevice.
                if (idx + length == bytes.size) {
                    signDevice = bytes.copyOfRange(idx, idx + length)
                } else {
                    Timber.e("signDevice size is wrong.")
                }
            } else {
                Timber.e("randomDevice is wrong.")
            }

        } else {
            Timber.e("StartBizChannelResponse input bytes is empty.")
        }
    }

    override fun toString(): String {
        return "StartChannelResponse(randomDevice=${randomDevice.contentToString()}, signDevice=${signDevice.contentToString()})"
    }
}
