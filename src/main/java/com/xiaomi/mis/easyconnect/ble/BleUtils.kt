/*
 * Holds the GATT UUID strings that both client and server look up, the advertising open/close
 * result codes, and a hex formatter used to log sent bytes.
 */
package com.xiaomi.mis.easyconnect.ble

object BleUtils {
    //gatt的特征值id
    const val UUID_PRIMARY_SERVICE = "567AAF01-A678-4664-B92C-40609941B772"//主服务id
    const val UUID_WRITE_CHARACTER = "567AAF01-A678-4664-B92C-406099410000"//写数据特征值ID
    const val UUID_NOTIFY_CHARACTER = "567AAF01-A678-4664-B92C-406099410001"//读数据特征值ID
    const val UUID_GATT_DESCRIPTOR_CCC = "00002902-0000-1000-8000-00805F9B34FB"//服务广播类型声明

    enum class BluetoothAdvResultCodes {
        BLUETOOTH_ADV_OPEN,
        BLUETOOTH_ADV_CLOSE
    }

    fun bytesToHexString(data: ByteArray?): String {
        if (data == null) {
            return ""
        }
        val stringBuilder = StringBuilder(data.size * 2)
        for (`val` in data) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 prints as ff, and a
            // one-digit value such as 10 (a) is padded to 0a; a null array gives an empty string.
            val appendStr = Integer.toHexString(`val`.toInt() and 0xFF)
            if (appendStr.length < 2) {
                stringBuilder.append('0')
            }
            stringBuilder.append(appendStr)
        }
        return stringBuilder.toString()
    }
}
