/*
 * Parses a stream of 33-byte records, each a type byte followed by 32 data bytes split into eight
 * 4-byte values. parseData rejects input shorter than one record, then parseRecords handles the
 * leading record and recurses on the rest. Type 0x01 fills diffValues and checks limits, while
 * types 0x02 to 0x06 fill their own lists. All lists and isValid persist across calls, so repeated
 * parsing appends rather than replaces. toString renders only diffValues as HTML lines, coloured
 * by the same limits.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import android.annotation.SuppressLint
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.bytesToLong
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong as convertBytesToLong
import timber.log.Timber

class DiffInfo {
    companion object {
        //数据包长度
        private const val PACKET_LENGTH = 33

        //数据区长度（不包含类型字节）
        private const val CHUNK_LENGTH = 32

        // 数据类型标识
        private const val TYPE_FIRST: Long = 0x01
        private const val TYPE_SECOND: Long = 0x02
        private const val TYPE_THIRD: Long = 0x03
        private const val TYPE_FOURTH: Long = 0x04
        private const val TYPE_FIFTH: Long = 0x05
        private const val TYPE_SIXTH: Long = 0x06


        // 阈值常量
        private const val LIMIT_LOW: Long = 1000
        private const val LIMIT_HIGH: Long = 3000
    }

    //数据是否有效
    var isValid: Boolean = true

    //第一帧数据
    var diffValues: ArrayList<Long> = arrayListOf()

    //第二帧数据
    var secondValues: ArrayList<Long> = arrayListOf()

    //第三帧数据
    var thirdValues: ArrayList<Long> = arrayListOf()

    //第四帧数据
    var fourthValues: ArrayList<Long> = arrayListOf()

    //第五帧数据
    var fifthValues: ArrayList<Long> = arrayListOf()

    //第六帧数据
    var sixthValues: ArrayList<Long> = arrayListOf()


    /**
     * 将字节数组按4字节分块
     * @param bs 字节数组
     * @return 每4字节一块的字节数组列表
     */
    private fun chunkedInto4Bytes(bs: ByteArray): List<ByteArray> {
        // Both callers pass exactly 32 bytes, giving eight 4-byte chunks.
        return bs.toList()
            .chunked(4) { it.toByteArray() }
    }


    /**
     * 解析第一帧数据
     * @param bs 数据区字节数组（32字节）
     */
    private fun parseDiffValues(bs: ByteArray) {
        if (bs.isEmpty() || bs.size != CHUNK_LENGTH) return
        val list = chunkedInto4Bytes(bs)
        list.forEachIndexed { index, b ->
            val value = b.convertBytesToLong()
            when (index) {
                // Indexes 0 to 2 must stay at or below 1000 and indexes 4 and 6 at or below 3000;
                // for example, 1001 at index 1 clears isValid, yet the value is still added.
                0, 1, 2 -> if (value > LIMIT_LOW) isValid = false
                4, 6 -> if (value > LIMIT_HIGH) isValid = false
            }
            diffValues.add(value)
        }
    }


    /**
     * 解析数据记录
     * @param bs 要解析的字节数组
     */
    private fun parseRecords(bs: ByteArray) {
        if (bs.isEmpty()) return
        if (bs.size < PACKET_LENGTH) return

        // The signed byte is widened, so type bytes of 0x80 and above become negative and match no
        // branch; such records are skipped but the recursion still continues.
        val type = bs.first().toLong()
        val dataBytes = bs.copyOfRange(1, PACKET_LENGTH)
        when (type) {
            TYPE_FIRST -> parseDiffValues(dataBytes    )
            TYPE_SECOND, TYPE_THIRD, TYPE_FIFTH, TYPE_SIXTH, TYPE_FOURTH -> parseGroupValues(
                type,
                dataBytes
            )
        }
        val remaining = bs.copyOfRange(PACKET_LENGTH, bs.size)
        // One record per call: 70 bytes parse two records, and the 4 trailing bytes fail the size
        // guard above and are dropped.
        if (bs.size > PACKET_LENGTH) parseRecords(remaining)
    }


    /**
     * 解析第二至第六帧数据
     * @param type 数据帧类型标识（0x02 ~ 0x06）
     * @param bs 数据区字节数组（32字节）
     */
    private fun parseGroupValues(type: Long, bs: ByteArray) {
        if (bs.isEmpty() || bs.size != CHUNK_LENGTH) return
        val list = chunkedInto4Bytes(bs)
        list.forEach { b ->
            val value = b.bytesToLong()
            when (type) {
                TYPE_SECOND -> secondValues.add(value)
                TYPE_FOURTH -> fourthValues.add(value)
                TYPE_THIRD -> thirdValues.add(value)
                TYPE_FIFTH -> fifthValues.add(value)
                TYPE_SIXTH -> sixthValues.add(value)
            }
        }
    }


    /**
     * 解析数据包入口，将bytes按33字节分组处理
     */
    fun parseData(bytes: ByteArray) {
        Timber.d("data %s diff信息 %s", 297, bytes.toHexStringWithSeparator())
        if (bytes.isEmpty() || bytes.size < PACKET_LENGTH) {
            Timber.d("diff数据 --空数据")
            return
        }
        parseRecords(bytes)
    }


    @SuppressLint("SuspiciousIndentation")
    override fun toString(): String {
        val resultBuilder = StringBuffer()
        // 遍历diff值列表，并根据特定键的值构建字符串
        diffValues.forEachIndexed { index, value ->
            val isKeyIndex = index == 0 || index == 1 || index == 2 || index == 4 || index == 6

            val shouldDim = when {
                isKeyIndex && (index <= 2) -> value > LIMIT_LOW
                isKeyIndex -> value > LIMIT_HIGH
                else -> false
            }
            val color = if (shouldDim) "#BB3434" else "#B3FFFFFF"

            resultBuilder.append("<br /><font color=\"$color\">diff[$index] = $value</font>")

        }
        return resultBuilder.toString()
    }


}
