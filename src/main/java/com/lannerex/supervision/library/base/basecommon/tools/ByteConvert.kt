package com.lannerex.supervision.library.base.basecommon.tools

import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.random.Random

/**
 * 生成指定长度的随机字母数字字符串
 * @param length 期望生成的字符串长度
 * @return 包含大小写字母和数字的随机字符串
 */
fun randomAlphanumeric(length: Int): String {
    // 创建包含大小写字母和数字的字符池
    val chars: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    // 生成随机字符序列并拼接为字符串
    return (1..length)
        .map { Random.nextInt(0, chars.size) } // 生成随机索引
        .map { chars[it] }                     // 根据索引获取字符
        .joinToString("")                      // 拼接为字符串
}

/**
 * 将整型数值转换为4字节大端序（Big-Endian）字节数组
 * @param int 需要转换的整型数值
 * @return 包含4个字节的字节数组，按大端序排列
 */
fun intToBytes(int: Int): ByteArray {
    // 创建4字节的缓冲区
    val targets = ByteArray(4)
    // 按大端序拆分32位整数
    targets[3] = (int and 0xFF).toByte()           // 最低有效字节（LSB）
    // Example: 0x12345678 gives [0x12, 0x34, 0x56, 0x78], and -1 gives four 0xFF bytes.
    targets[2] = (int shr 8 and 0xFF).toByte()     // 次低有效字节
    targets[1] = (int shr 16 and 0xFF).toByte()    // 次高有效字节
    targets[0] = (int shr 24 and 0xFF).toByte()    // 最高有效字节（MSB）
    return targets
}

/**
 * 检查字节数组是否匹配特定模式
 * 支持两种匹配模式：逐字节精确匹配（非末尾的0模式字节视为通配），或按位掩码匹配
 * @receiver 待检测的原始字节数组
 * @param pattern 用于匹配的模式字节数组
 * @param matchLastByteOnly true-逐字节精确匹配（最后一个字节必须相等），false-按位匹配整个模式
 * @return 是否符合指定模式
 */
fun ByteArray.matchesPattern(
    pattern: ByteArray,
    matchLastByteOnly: Boolean = true
): Boolean {
    // 数据长度不足时直接返回false
    if (size < pattern.size) return false

    // Only the first pattern.size data bytes are compared. Extra data is ignored, and an empty
    // pattern always matches. Example: pattern [0x00, 0x05] matches [0x7F, 0x05], but a 0 in the
    // last position must match exactly.
    if (matchLastByteOnly) {
        // 逐字节精确匹配
        val lastIndex = pattern.lastIndex
        for (index in pattern.indices) {
            val patternByte = pattern[index].toInt() and 0xFF // 转换为无符号整数
            val dataByte = this[index].toInt() and 0xFF

            if (index == lastIndex) {
                // 最后一个字节必须完全匹配
                if (dataByte != patternByte) return false
            } else {
                // 非最后字节允许模式值为0（忽略该字节）
                if (patternByte == 0) continue
                // 非零模式值必须完全匹配
                if (dataByte != patternByte) return false
            }
        }
    } else {
        // 按位掩码匹配（数据字节必须包含模式字节的所有标志位）
        for (index in pattern.indices) {
            val dataByte = this[index].toInt() and 0xFF
            val patternByte = pattern[index].toInt() and 0xFF

            // 使用位与操作检查是否包含所有模式标志位
            if (dataByte and patternByte == patternByte) continue
            return false
        }
    }

    return true
}

/**
 * 将长整型数值转换为8字节大端序（Big-Endian）字节数组
 * @param long 需要转换的长整型数值
 * @return 包含8个字节的字节数组，按大端序排列
 */
fun longToBytes8(long: Long): ByteArray {
    val targets = ByteArray(8)
    // 按大端序拆分64位长整数
    targets[7] = (long and 0xFF).toByte()           // 最低有效字节（LSB）
    targets[6] = (long shr 8 and 0xFF).toByte()    // 第2字节
    targets[5] = (long shr 16 and 0xFF).toByte()   // 第3字节
    targets[4] = (long shr 24 and 0xFF).toByte()   // 第4字节
    targets[3] = (long shr 32 and 0xFF).toByte()   // 第5字节
    targets[2] = (long shr 40 and 0xFF).toByte()   // 第6字节
    targets[1] = (long shr 48 and 0xFF).toByte()   // 第7字节
    targets[0] = (long shr 56 and 0xFF).toByte()   // 最高有效字节（MSB）
    return targets
}

/**
 * 提取字节中的特定位段（位区间提取）
 * 从第1到第3位（0-based索引）提取数据，其他位设为0
 * @param byte 原始字节数据
 * @return 提取后的字节（低3位有效，高5位清零）
 */
fun extractBits(byte: Byte): Byte {
    // 0x0E: 二进制00001110，用于屏蔽第0位和第4-7位
    // 右移1位将有效数据右移到最低3位
    val result = (byte.toInt() and 0x0E) shr 1
    return result.toByte()
}

/**
 * 在字节数组前添加一个头字节
 * @param byte 需要添加到数组开头的字节
 * @param other 目标字节数组
 * @return 新的字节数组（长度=原数组+1）
 */
fun prependByte(byte: Byte, other: ByteArray): ByteArray {
    return byteArrayOf(byte) + other
}

/**
 * 反转字节数组顺序（直接修改原数组）
 * @receiver 需要反转的字节数组
 * @return 反转后的原数组
 */
fun ByteArray.reverseBytes(): ByteArray {
    val length = size

    // 交换首尾元素，直到到达中间位置
    for (i in 0 until length / 2) {
        val temp = this[i]
        this[i] = this[length - i - 1]
        this[length - i - 1] = temp
    }
    return this
}

/**
 * 将短整型数值转换为2字节大端序（Big-Endian）字节数组
 * @param value 需要转换的短整型数值
 * @return 包含2个字节的字节数组，按大端序排列
 */
fun shortToBytes(value: Short): ByteArray {
    // 创建2字节的缓冲区
    val buffer = ByteBuffer.allocate(2)
    // 以大端序（默认）写入短整型
    buffer.putShort(value)
    // ByteBuffer is big-endian by default, so 0x1234 gives [0x12, 0x34].
    return buffer.array()
}

/**
 * 将整型数值转换为4字节或2字节大端序字节数组
 * @param value 需要转换的整型数值
 * @param use4Bytes true-转换为4字节，false-转换为2字节
 * @return 按大端序排列的字节数组
 */
fun intToBytesSized(value: Int, use4Bytes: Boolean = true): ByteArray {
    // 根据标志确定字节长度
    val size = if (use4Bytes) 4 else 2
    val result = ByteArray(size)

    // The 2-byte form keeps only the low 16 bits: 0x12345 gives [0x23, 0x45].
    if (size == 4) {
        // 4字节大端序转换
        result[3] = (value and 0xFF).toByte()          // LSB
        result[2] = (value shr 8 and 0xFF).toByte()   // 第2字节
        result[1] = (value shr 16 and 0xFF).toByte()  // 第3字节
        result[0] = (value shr 24 and 0xFF).toByte()  // MSB
    } else {
        // 2字节大端序转换
        result[1] = (value and 0xFF).toByte()  // LSB
        result[0] = (value shr 8 and 0xFF).toByte()    // MSB
    }
    return result
}

/**
 * 将长整型数值转换为4字节大端序字节数组
 * @param value 需要转换的长整型数值
 * @return 包含4个字节的字节数组，按大端序排列
 */
fun longToBytes4(value: Long): ByteArray {
    // Bits above 32 are dropped: 0x100000001 gives [0x00, 0x00, 0x00, 0x01].
    val bytes = ByteArray(4)
    // 按大端序拆分32位数值（丢弃超出的高位）
    bytes[3] = (value and 0xFF).toByte()           // LSB
    bytes[2] = (value shr 8 and 0xFF).toByte()    // 第2字节
    bytes[1] = (value shr 16 and 0xFF).toByte()   // 第3字节
    bytes[0] = (value shr 24 and 0xFF).toByte()   // MSB
    return bytes
}

/**
 * 将字节数组按大端序累加为整数（Int）后转换为字符串
 * @receiver 需要转换的字节数组
 * @return 整数的字符串表示
 */
fun ByteArray.bytesToUnsignedString(): String {
    var result = 0
    // 逐个字节组合为整数
    for (byte in this) {
        // 转换为无符号整数：byte.toInt() 可能产生负数，and 0xFF 转为无符号
        val unsignedByte = byte.toInt() and 0xFF
        // Int arithmetic wraps, so four 0xFF bytes give "-1", and past four bytes only the last
        // four count. An empty array gives "0".
        result = result * 256 + unsignedByte  // 移位组合（等效于 result <<= 8 | unsignedByte）
    }
    return result.toString()
}

/**
 * 将字节数组转换为长整型（大端序解释）
 * @receiver 字节数组（大端序）
 * @return 对应的长整型数值
 */
fun ByteArray.bytesToLong(): Long {
    // 将字节数组解释为无符号大整数，再转换为长整型
    return BigInteger(1, this).toLong()
}

/**
 * 将字节数组转换为MAC地址字符串
 * @receiver 6字节的MAC地址数据
 * @param flipBytes 是否先交换第0/1字节和第3/5字节（直接修改原数组）
 * @return 格式化的MAC地址字符串（如 "AA:BB:CC:DD:EE:FF"）
 */
fun ByteArray.toMacAddress(flipBytes: Boolean = true): String {
    // Needs at least 6 bytes. The swaps change the receiver: 01 02 03 04 05 06 becomes
    // 02:01:03:06:05:04.
    if (flipBytes) {
        // 交换指定位置的字节
        val temp1 = this[1]
        this[1] = this[0]
        this[0] = temp1

        val temp2 = this[5]
        this[5] = this[3]
        this[3] = temp2
    }
    // 将每个字节格式化为大写十六进制，用冒号分隔
    return joinToString(":") {
        // Locale.ROOT keeps the hex digits independent of the locale. A negative byte such as 0xAB
        // prints as "AB", not sign-extended.
        String.format(Locale.ROOT, "%02X", it)
    }
}

/**
 * BLE broadcast interval as the two bytes a SetCommonInfo entry carries.
 */
fun Int.bleBroadcastBytes(): ByteArray = intToBytesSized(this, false)
