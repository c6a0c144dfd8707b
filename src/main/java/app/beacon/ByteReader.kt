/*
 * Reads little-endian fields in sequence from a BeaconItem's bytes, using one shared position that
 * every read advances. Callers must therefore read fields in the order they appear in the bytes.
 * The bit helpers work on a byte that has already been read and do not move the position. A read
 * past the end throws the ByteBuffer underflow exception.
 */
package app.beacon

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale

class ByteReader(item: BeaconItem) {
    private val order = ByteOrder.LITTLE_ENDIAN
    private val data = item.bytes
    private val buffer = ByteBuffer.wrap(data).order(order)

    /**
     * Bit 0 is the lowest bit, so testBit(0x08, 3) is true.
     */
    fun testBit(byteData: Int, bitIndex: Int): Boolean {
        val mask = 1 shl bitIndex
        return (byteData and mask) != 0
    }

    fun readUnsignedByte(): Int {
        return buffer.get().toInt() and 0xFF
    }

    /**
     * Returns bits startBit through endBit inclusive, with startBit <= endBit; readBits(0xB0, 4, 7) is 11.
     */
    fun readBits(byteData: Int, startBit: Int, endBit: Int): Int {
        val mask = (1 shl (1 + (endBit - startBit))) - 1
        return (byteData shr startBit) and mask
    }

    /**
     * Moves to the last two bytes and reads them. The position is left at the end, so any read
     * after this one throws.
     */
    fun readLastUnsignedShort(): Int {
        val position = data.size - 2
        setPosition(position)
        return readUnsignedShort()
    }

    /**
     * The bytes 11 22 33 44 55 66 come out as "66:55:44:33:22:11".
     */
    fun readMacAddress(): String {
        val hex = IntArray(6) {
            readUnsignedByte()
        }
        return hex.reversed().joinToString(":") {
            String.format("%02x", it).uppercase(Locale.ROOT)
        }
    }

    fun readUnsignedShort(): Int {
        // The value is masked to the range 0 to 65535, so the bytes 0xFF 0xFF give 65535 rather
        // than -1.
        return buffer.short.toInt() and 0xffff
    }


    /**
     * 读取2个字节，将他们转换为一个16进制字符串返回
     */
    fun readHexBytes(): String {
        // The second byte comes first in the string, so 0x34 0x12 gives "1234".
        val hex = IntArray(2) {
            readUnsignedByte()
        }
        return hex.reversed().joinToString("") {
            String.format("%02x", it).uppercase()
        }
    }

    fun setPosition(position: Int) {
        buffer.position(position)
    }

}
