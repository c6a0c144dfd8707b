/*
 * Builds the three-byte Bluetooth payload that asks the glasses to open a Wi-Fi access point. It
 * picks the band mode from the stored device Wi-Fi setting and flags the command as encrypted.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.toggle.HexaToggle
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import timber.log.Timber

/**
 * 创建WifiAP
 */
@Keep
object SendCreateWifiAP : SVBaseCommandStrategy(SVCommandType.CreateWifiAP) {
    override fun getContentData(): ByteArray {

        //1=所有都显示,2=只支持5GHz,3=只支持2.4G,4=兼容5G和2.4，重视5G
        var wifiType: Int
        // Known setting strings map to modes 1 to 4, and anything else falls back to 1; automatic
        // mode ("0") picks 2 only if the phone supports 5 GHz, else 1.
        when (HexaToggle.deviceWifiType) {
            "0" -> { // AUTO
                //是否支持5g WLAN AP
                wifiType = if (NetWorkUtil.is5GWifiSupported(LibBaseApplication.instance))
                        2
                    else
                        1;
            }
            "1" -> { // ALL
                wifiType = 1;
            }
            "2" -> { //5G ONLY
                wifiType = 2;
            }
            "3" -> { //2G ONLY
                wifiType = 3;
            }
            "4" -> { //MIXED FOCUS on 5G
                wifiType = 4;
            }
            else -> {
                wifiType = 1;
            }
        }

        //蓝牙 指令
        //1 = 要打开智能眼镜 WiFiAP。
        //wifi 显示
        //加密行为
        Timber.d("""HexaToggle.getDeviceWifiType() wifiType %s""", wifiType)
        // For example, setting "0" on a 5 GHz-capable phone gives [1, 2, 1].
        return byteArrayOf(1, wifiType.toByte(), 1)
    }

    override fun isEncrypted(): Boolean {
        return true
    }
}
