/*
 * Decodes a Wi-Fi access point record made of a security-mode byte followed by length-prefixed
 * SSID, passphrase and IP fields. The fields are read in that order using one running offset. Each
 * field is read only if its length byte is present and enough bytes follow; otherwise the field
 * keeps its default. If a field is too short, offset stops just after that field's length byte.
 */
package wifi2

import ble2.BleResponse2
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import timber.log.Timber

class WifiApInfo(bytes: ByteArray) : BleResponse2() {

    var ssid: String = ""
    var passphrase: String = ""
    var securityMode: Int = -1
    var ip: String = ""

    init {
        var offset = 0
        if (bytes.isNotEmpty()) {
            // The byte is signed, so values above 127 become negative.
            securityMode = bytes[offset].toInt()
            offset += 1
        }

        if (bytes.size > offset) {
            // Masking with 0xff reads the length as unsigned, from 0 to 255.
            val ssidLength = bytes[offset].toInt() and 0xff
            offset += 1
            if (bytes.size >= offset + ssidLength) {
                val ssidBytes = ByteArray(ssidLength)
                bytes.copyInto(ssidBytes, 0, offset, offset + ssidLength)
                ssid = String(ssidBytes, StandardCharsets.UTF_8)
                offset += ssidLength
            }
        }

        if (bytes.size > offset) {
            val passLength = bytes[offset].toInt() and 0xff
            offset += 1
            if (bytes.size >= offset + passLength) {
                val passBytes = ByteArray(passLength)
                bytes.copyInto(passBytes, 0, offset, offset + passLength)
                passphrase = String(passBytes, StandardCharsets.UTF_8)
                offset += passLength
            }
        }
        // IPv4 address as an unsigned big-endian number
        if (bytes.size > offset) {
            val ipLength = bytes[offset].toInt() and 0xff
            offset += 1
            if (bytes.size >= offset + ipLength) {
                val ipBytes = ByteArray(ipLength)
                bytes.copyInto(ipBytes, 0, offset, offset + ipLength)
                // Signum 1 makes the bytes a non-negative big-endian value. For example, C0 A8 01
                // 0A gives 3232235786.
                val ipVal = BigInteger(1, ipBytes)
                ip = formatIp(ipVal.toLong())
            }
        }

        Timber.i("AP info: ssid is $ssid, passphrase is *** ip=$ip")
    }

    companion object {
        const val VERSION = 1
    }

    /**
     * Takes the low four bytes, least significant first, and prepends each one so the highest byte
     * ends up leftmost. For example, 3232235786 becomes 192.168.1.10.
     */
    private fun formatIp(address: Long): String {
        var addr = address

        val builder = StringBuilder(15)

        for (i in 0..3) {
            builder.insert(0, (addr and 0xff).toString())

            if (i < 3) {
                builder.insert(0, '.')
            }

            addr = addr shr 8
        }

        return builder.toString()
    }
}
