/*
 * Integer result codes for SV BLE operations: 200 means success, and 1001 to 1004 mark specific
 * failures.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep

@Keep
object SVBleCons {
    const val Success: Int = 200
    const val DisconnectFailed: Int = 1002
    const val bindFailed: Int = 1001
    const val BleConnectFailed: Int = 1003
    const val BleScanTimeout: Int = 1004
}
