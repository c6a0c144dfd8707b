/*
 * Builds the protobuf frames for the access-point join exchange: request, response and
 * response-ack payloads, each wrapped by toJoinApFrame into a JoinApFrame that carries a frame
 * type and a request id. Callers fill one of the three builder classes through chained setters,
 * call build, and return that result from the block passed to toJoinApFrame. Each builder holds
 * defaults, so a frame can be built from its constructor arguments alone.
 */
package com.xiaomi.mis.easyconnect.utils

import com.google.protobuf.ByteString
import com.xiaomi.mis.NearbyConnectFlow.ApInfo
import com.xiaomi.mis.NearbyConnectFlow.JoinApFrame
import com.xiaomi.mis.NearbyConnectFlow.RequestFrame
import com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrame
import com.xiaomi.mis.NearbyConnectFlow.ResponseFrame
import com.xiaomi.mis.NearbyConnectFlow.StaInfo

internal object ProtocolUtils {

    /**
     * 配网通信协议 JoinApFrame
     */
    fun <T> toJoinApFrame(frameType: JoinApFrame.FrameType, msgId: Int, block: () -> T): JoinApFrame {
        // Inside `with`, `this` is the JoinApFrame builder, so type and requestId are written
        // before the payload is chosen.
        return with(JoinApFrame.newBuilder()) {
            this.type = frameType
            this.requestId = msgId
            // block is called only for the three listed types. For any other type it is never
            // invoked and no payload is set.
            when (this.type) {
                JoinApFrame.FrameType.REQUEST -> {
                    val request = block()
                    // A block result of a different class is dropped without notice. For example,
                    // returning a ResponseFrame with type REQUEST yields a frame holding only type
                    // and requestId.
                    if (request is RequestFrame) {
                        this.request = request
                    }
                }
                JoinApFrame.FrameType.RESPONSE -> {
                    val response = block()
                    if (response is ResponseFrame) {
                        this.response = response
                    }
                }
                JoinApFrame.FrameType.RESPONSE_ACK -> {
                    val responseAck = block()
                    if (responseAck is ResponseAckFrame) {
                        this.responseAck = responseAck
                    }
                }
                else -> {}
            }
            // The finished frame is the value of `with`, and so the function's return value.
            this.build()
        }
    }

    /**
     * 通信协议配网 RequestFrame
     */
    class RequestFrameBuilder(private val deviceId: String, private val deviceName: String) {

        // 设备类型
        private var type: Int = 0
        // 携带的信息(自定义)
        private var carryData: ByteArray = ByteArray(0)
        // 端上超时时间
        private var timeOutPeriod: Long = 30_000

        fun setDeviceType(type: Int) = apply {
            this.type = type
        }

        fun setPrivateData(privateData: ByteArray) = apply {
            this.carryData = privateData
        }

        fun setTimeOut(period: Long) = apply {
            this.timeOutPeriod = period
        }

        /**
         * The device id is encoded as UTF-8 bytes. Without setters, deviceType is 0, privateData
         * is empty and timeout is 30_000.
         */
        fun build(): RequestFrame {
            return RequestFrame.newBuilder().apply {
                this.did = ByteString.copyFrom(deviceId, Charsets.UTF_8)
                // The qualified `this` is needed because the protobuf builder has properties with
                // the same names.
                this.deviceType = this@RequestFrameBuilder.type
                this.name = this@RequestFrameBuilder.deviceName
                // copyFrom copies the array, so later changes to the array passed to
                // setPrivateData do not reach the frame.
                this.privateData = ByteString.copyFrom(this@RequestFrameBuilder.carryData)
                this.timeout = this@RequestFrameBuilder.timeOutPeriod
            }.build()
        }
    }

    /**
     * 通信协议配网 ResponseFrame
     */
    class ResponseFrameBuilder(private val responseCode: Int,
                               private val description: String) {

        // 类型确认
        private var confirm: Boolean = false

        // Ssid
        private var ssid: String? = "unknown"

        // Password
        private var pwd: String? = "unknown"

        // Serve IP
        private var ip: String = ""

        // Serve IPV6
        private var ipV6: String = ""

        // 设备名
        private var deviceName: String = ""

        fun setDeviceName(deviceName: String) = apply {
            this.deviceName = deviceName
        }

        fun setIp(ip: String) = apply {
            this.ip = ip
        }

        fun setIpv6(ipV6: String) = apply {
            this.ipV6 = ipV6
        }

        fun setConfirm(confirm: Boolean) = apply {
            this.confirm = confirm
        }

        fun setSsid(ssid: String) = apply {
            this.ssid = ssid
        }

        fun setPwd(pwd: String) = apply {
            this.pwd = pwd
        }

        /**
         * ssid and pwd stay "unknown" unless set. Their setters take non-null strings, so these
         * nullable fields are never null here.
         */
        fun build(): ResponseFrame {
            return ResponseFrame.newBuilder().apply {
                this.code = responseCode
                this.codeDescription = description
                this.name = deviceName
                // The AP credentials and server addresses go into a nested ApInfo message, which
                // is built before it is assigned.
                this.apInfo = ApInfo.newBuilder().apply {
                    this.ssid = this@ResponseFrameBuilder.ssid
                    this.password = this@ResponseFrameBuilder.pwd
                    this.serverIp = this@ResponseFrameBuilder.ip
                    this.serverIpv6 = this@ResponseFrameBuilder.ipV6
                }.build()
                this.isConfirm = this@ResponseFrameBuilder.confirm
            }.build()
        }
    }

    /**
     * 通信协议配网 ResponseAckFrame
     */
    class ResponseAckFrameBuilder(private val ackCode: Int,
                                  private val description: String) {

        // Server 交付的自定义的数据
        private var data: ByteArray? = null

        // Client IP
        private var ip: String = "00:00:00:00"

        // Client IPV6
        private var ipV6: String = "00:00:00:00"

        fun setPrivateData(privateData: ByteArray) = apply {
            this.data = privateData
        }

        fun setClientIp(clientIp: String) = apply {
            this.ip = clientIp
        }

        fun setClientIpv6(clientIpv6: String) = apply {
            this.ipV6 = clientIpv6
        }

        fun build(): ResponseAckFrame {
            return ResponseAckFrame.newBuilder().apply {
                this.code = ackCode
                this.codeDescription = description
                // Data that was never set becomes an empty ByteString instead of being left out.
                this.privateData = ByteString.copyFrom(this@ResponseAckFrameBuilder.data ?: ByteArray(0))
                // Client addresses are nested in StaInfo. Any that are not set keep the builder's
                // default strings.
                this.staInfo = StaInfo.newBuilder().apply {
                    this.clientIp = this@ResponseAckFrameBuilder.ip
                    this.clientIpv6 = this@ResponseAckFrameBuilder.ipV6
                }.build()
            }.build()
        }
    }

}
