/*
 * A Parcelable holder for an access point's SSID, passphrase, code and IP; code defaults to -1 and
 * the strings default to empty.
 */
package com.lannerex.lib.channel.commands.wifi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WifiAPData(
        var ssid: String = "",
        var passphrase: String = "",
        var code: Int = -1,
        var ip: String = ""
) : Parcelable
