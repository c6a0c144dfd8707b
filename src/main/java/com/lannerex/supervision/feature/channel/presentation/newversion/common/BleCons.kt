/*
 * Shared constants for the Bluetooth channel: unbind states and error codes, the header and
 * trailer bytes that frame each group of packet data, the OTA resend timeout, OTA message ids, and
 * helpers for byte-wise bit operations.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.common

class BleCons {
    /**
     * Each enum constant is a single shared instance, so msg and code are mutable state seen by
     * every holder of that constant. Setting Failed.msg for one unbind changes what later readers
     * of Failed see. code defaults to 0 and msg to null.
     */
    enum class UnBindState(var msg: String? = null, var code: Int? = 0) {
        Start, //解绑中
        Failed,  //解绑失败
        Success //解绑成功
    }

    companion object UnbindResult {
        const val ERROR_CONNECT_FAILED = -14
        const val ERROR_BLUETOOTH_DISABLED = -15
        const val ERROR_DEVICE_BUSY = -16

        /**
         * 每组包数据读取头数据，固定为0xfe, 0xdc, 0xba
         */
        val headerBytes: ByteArray = byteArrayOf(
            (-2), (-36), (-70)
        )

        /**
         * 包尾, 固定用0xef
         */
        val trailerBytes: ByteArray = byteArrayOf(
            (-17)
        )


        /**
         * 每个组Ota指令包在准备发送之后超时监听时间，超过此时间则不再重发
         */
        const val TIMEOUT_MILLIS: Long = (1000 * 20).toLong()

        const val MAX_COUNT: Int = 200

        /**
         * app准备升级发给设备的消息Id
         */
        const val MSG_CODE_1001: Int = 1001

        /**
         * app发给设备的ota文件总长度的消息Id
         */
        const val MSG_CODE_1003: Int = 1003

        /**
         * app发送循环某组包消息
         */
        const val MSG_CODE_1004: Int = 1004

        /**
         * 以byte为单位进行位操作，byte为8位
         */
        const val BYTE_MASK: Int = 0xff
        /**
         * Used with BYTE_MASK to split a value into bytes: 1003 shr 8 and 0xff gives 3, and 1003
         * and 0xff gives 235.
         */
        const val BYTE_BITS: Int = 8

    }
}
