/*
 * Decodes one device tracking packet received over Bluetooth into EventEntity objects wrapped in a
 * DevicePointResponse. The constructor runs parseData, which reads both time fields, rejects empty
 * or out-of-range packets, and passes the middle bytes to parseEvents. parseEvents splits out the
 * length-prefixed events and calls parseEvent for each. parseEvent fills the shared params map
 * through parseParamPairs and appends to the shared events list, so events must exist before
 * parseEvents runs.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint

import android.annotation.SuppressLint
import ble2.BleResponse2
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import com.lannerex.supervision.library.base.basecommon.tools.hasText
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import com.lannerex.supervision.library.statistic.bean.EventEntity
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * 获取设备埋点数据
 * 数据格式：开始时间（前4字节），结束时间（末尾4字节），中间剩余数据全部是事件数据；
 * 开始时间和结束时间都是0，表示埋点数据包为空。
 */
class GetDevicePointDataResponse(byteArray: ByteArray) : BleResponse2() {
    companion object {
        /**
         * Two 4-byte time fields; any packet shorter than this cannot hold both.
         */
        private const val MIN_PACKET_SIZE = 8
        private const val TIME_FIELD_SIZE = 4
        private const val ITEM_HEADER_SIZE = 3
        private const val MIN_EVENT_DATE = "2023-06-06 00:00:00"
        private const val MAX_EVENT_DATE = "2060-01-01 00:00:00"
        private const val MILLIS_PER_SECOND = 1000
    }

    var startTime = 0L  // 埋点开始时间
    var endTime = 0L    // 埋点结束时间
    var events: ArrayList<EventEntity>? = null  // 事件列表
    var response: DevicePointResponse? = null   // 响应数据
    var params: HashMap<String, String>? = null // 参数集合

    // 事件时间范围（懒加载）
    private val minEventTime by lazy { parseTime(MIN_EVENT_DATE) }
    /**
     * Both bounds are seconds, parsed in the device's default time zone; a packet whose start time
     * falls outside them is dropped.
     */
    private val maxEventTime by lazy { parseTime(MAX_EVENT_DATE) }

    init {
        parseData(byteArray)
    }

    /**
     * 解析数据包
     */
    fun parseData(bytes: ByteArray) {
        if (bytes.isEmpty() || bytes.size < MIN_PACKET_SIZE) {
            Timber.d("埋点数据 --空数据")
            return
        }

        val timeSize = TIME_FIELD_SIZE
        startTime = bytes.copyOfRange(0, timeSize).bytesToLong()
        endTime = bytes.copyOfRange(bytes.size - timeSize, bytes.size).bytesToLong()

        // All-zero times mark an empty final packet; events and response keep their earlier
        // values, which are null right after construction.
        if (startTime == 0L && endTime == 0L) {
            Timber.d("埋点数据，最后一包空数据")
            return
        }

        if (startTime < minEventTime || startTime > maxEventTime) {
            Timber.d("埋点数据, 埋点日期不在规定范围 currentTime=%s", startTime)
            return
        }

        events = ArrayList()
        // Strips both time fields, e.g. a 14-byte packet passes bytes 4..9 as event data.
        parseEvents(bytes.copyOfRange(timeSize, bytes.size - timeSize))

        // response stays null when no event produced a parameter.
        if (!events.isNullOrEmpty()) {
            response = DevicePointResponse(eventList = events)
            Timber.d("deviceDailyEvents=%s", events)
        }
    }

    /**
     * 解析单个事件
     * @param eventBytes 事件字节数组（首字节为事件码，后续为参数对）
     */
    fun parseEvent(eventBytes: ByteArray) {
        // Needs the event code plus at least one full 3-byte pair, i.e. at least 4 bytes.
        if (eventBytes.isEmpty() || eventBytes.size <= ITEM_HEADER_SIZE) return

        val eventCode = eventBytes[0].toInt()
        // A fresh map for each event, which parseParamPairs writes into through this field.
        params = hashMapOf()

        parseParamPairs(eventCode, eventBytes.copyOfRange(1, eventBytes.size))

        if (!params.isNullOrEmpty()) {
            // Every event in the packet gets the packet start time, converted from seconds to
            // milliseconds.
            params?.put("event_time", TimeUtils2.formatDateTimeDashed(startTime * MILLIS_PER_SECOND))
            events?.add(
                EventEntity(
                    eventName = DevicePointLabels.findEventName(eventCode),
                    eventParams = params
                )
            )
        }
    }

    /**
     * 解析参数对
     * @param eventCode 事件码
     * @param paramBytes 参数对字节数组（每3字节为一组：参数码1字节 + 参数值2字节）
     */
    private fun parseParamPairs(eventCode: Int, paramBytes: ByteArray) {
        if (paramBytes.size < ITEM_HEADER_SIZE) return

        val keyByte = paramBytes.first()
        val valueBytes = paramBytes.copyOfRange(1, ITEM_HEADER_SIZE)
        // The two value bytes become a decimal string.
        val value = valueBytes.bytesToLong().toString()
        // e.g. event code 1 and param byte 2 give "0102", which is then mapped to a name; a pair
        // is stored only if both name and value pass hasText.
        val key = buildParamCode(eventCode, keyByte.toInt())

        if (key.hasText() && value.hasText()) {
            params?.put(key, value)
        }

        // Recurses on the remaining bytes; a leftover of fewer than 3 bytes is ignored.
        if (paramBytes.size > ITEM_HEADER_SIZE) {
            parseParamPairs(eventCode, paramBytes.copyOfRange(ITEM_HEADER_SIZE, paramBytes.size))
        }
    }

    /**
     * 解析事件列表
     * @param eventData 包含多个事件的字节数组（每个事件前有一个字节表示该事件的长度）
     */
    fun parseEvents(eventData: ByteArray) {
        if (eventData.isEmpty()) return

        // The first byte is an unsigned length L of the event that follows, e.g. 0x04 gives 5, so
        // the event is bytes 1..4 and the next one starts at index 5.
        val eventLengthCode = (eventData.first().toInt() and 0xFF) + 1
        // A truncated last event ends parsing; events added before it are kept.
        if (eventData.size < eventLengthCode) return

        parseEvent(eventData.copyOfRange(1, eventLengthCode))

        if (eventData.size > eventLengthCode) {
            parseEvents(eventData.copyOfRange(eventLengthCode, eventData.size))
        }
    }

    /**
     * 由事件码 + 参数码查找参数名称
     */
    private fun buildParamCode(eventCode: Int, paramCode: Int): String {
        return "${toHexString(eventCode)}${toHexString(paramCode)}".uppercase(Locale.ROOT)
            .let { DevicePointLabels.findParamName(it) }
    }

    /**
     * 转换为16进制字符串
     */
    private fun toHexString(value: Int): String = String.format("%02x", value)

    override fun toString(): String = response?.eventList.toString()

    /**
     * 解析日期时间字符串为时间戳（秒）
     */
    @SuppressLint("SimpleDateFormat")
    fun parseTime(dateTime: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parsedDateTime: Date? = sdf.parse(dateTime, ParsePosition(0))
        // An unparsable string yields 0.
        return (parsedDateTime?.time ?: 0L) / MILLIS_PER_SECOND
    }
}
