/*
 * Copies the four decoded WifiApInfo fields, in order, into a WifiAPData.
 */
package wifi2

import com.lannerex.lib.channel.commands.wifi.WifiAPData

fun WifiApInfo.toWifiApData(): WifiAPData {
    return WifiAPData(ssid,
        passphrase,
        securityMode,
        ip)
}
