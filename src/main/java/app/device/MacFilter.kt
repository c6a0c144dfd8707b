/*
 * Decides whether a device MAC is allowed by checking it against a fixed blacklist of
 * colon-separated uppercase strings. isValidDevice groups a bare hex string into colon-separated
 * pairs, reverses the order of the pairs, and rejects the device only if the result exactly equals
 * a blacklist entry. Because of this, blacklist entries are written in the reverse byte order of
 * the incoming MAC.
 */
package app.device

import timber.log.Timber

object MacFilter {
    private const val MAC_LENGTH = 12
    private const val GROUP_SIZE = 2
    // 黑名单 MAC 地址列表（按反转后的字节顺序比较）
    private val blacklist = listOf(
        "1C:8B:EF:3C:95:E9", "64:23:15:58:1D:E2", "F0:6C:5D:D5:87:4D",
        "E0:40:07:13:F3:75", "64:23:15:6A:19:B4", "64:23:15:58:0A:E7",
        "E0:40:07:01:F3:65", "1C:8B:EF:3C:9A:2E", "34:46:EC:36:B5:7C",
        "1C:8B:EF:3C:97:0B", "F0:6C:5D:D5:91:AD", "30:8A:F7:A5:E2:57",
        "C4:2B:44:80:FE:20", "34:46:EC:36:B8:8F", "1C:8B:EF:3C:96:FB",
        "F0:6C:5D:D5:86:8F", "F0:6C:5D:D5:84:C9", "F0:6C:5D:D5:88:25",
        "D4:62:EA:2D:68:DB", "54:F2:94:DA:6E:04", "E4:26:8B:2D:9E:38",
        "E4:26:8B:2D:9D:68", "B4:A8:98:91:07:BC", "E0:40:07:14:25:8E",
        "E0:40:07:02:17:DB", "B0:73:5D:93:1E:44", "34:46:EC:36:AC:5B",
        "E0:40:07:02:09:EA", "E4:26:8B:2D:9D:57", "44:D7:91:34:22:7C",
        "64:23:15:57:F4:FD", "64:23:15:57:FB:32", "64:23:15:57:F2:24",
        "54:F2:94:27:E4:FB", "2C:78:0E:C7:6B:8B", "2C:78:0E:7E:E3:C9",
        "64:23:15:6A:08:F7", "64:23:15:57:D3:92", "2C:78:0E:6C:AC:48",
        "C4:2B:44:80:E4:ED", "98:0D:51:80:2B:C2", "20:07:20:21:24:35",
        "20:07:20:00:20:64", "20:07:20:21:25:84", "20:07:20:21:23:72",
        "20:19:5C:07:12:99", "20:19:5C:07:12:73", "20:19:5C:18:15:53"
    )

    /**
     * Builds a new list by inserting each item at index 0, so [a, b, c] becomes [c, b, a]. The
     * input list is left unchanged.
     */
    private fun reverseList(list: List<String>): List<String> {
        val result = ArrayList<String>()
        for (item in list) {
            result.add(0, item)
        }
        return result
    }


    /**
     * Only a 12-character input is grouped and uppercased, so "a1b2c3d4e5f6" becomes
     * "A1:B2:C3:D4:E5:F6". Input of any other length is returned exactly as given.
     */
    private fun formatMac(mac: String): String {
        return if (mac.length == MAC_LENGTH) {
            mac.chunked(GROUP_SIZE).joinToString(":").uppercase()
        } else mac
    }

    /**
     * Reverses the octet order, so "A1:B2:C3:D4:E5:F6" becomes "F6:E5:D4:C3:B2:A1". A string with
     * no colons stays a single part and comes back unchanged.
     */
    private fun reverseMacOctets(input: String): String {
        val parts = input.split(":") // 用冒号拆分
        val reversed = reverseList(parts)
        return reversed.joinToString(":")
    }


    fun isValidDevice(deviceMac: String): Boolean {
        val formattedMac = formatMac(deviceMac)
        val standardMac = reverseMacOctets(formattedMac)
        Timber.d("isValidDevice:${deviceMac},$standardMac")
        // contains is an exact string match, so the case and the separators must line up with the
        // blacklist entries for a device to be rejected.
        return !(blacklist.contains(standardMac))
    }

}
