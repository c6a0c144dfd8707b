/*
 * Describes the conditions a scan targets for each device type. SV carries an IRK and an already
 * seen name. The other five variants each carry a bond state (UnBond by default) and a needSnName
 * flag (false by default).
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import androidx.annotation.Keep

@Keep
sealed class ScanParam {
    /**
     * irk-已扫到的蓝牙名称
     */
    @Keep
    data class SV(
        var irkey: ByteArray? = null,
        var deviceName: String? = null,
    ) : ScanParam()

    /**
     * 已绑定蓝牙和序列号
     */

    @Keep
    data class O95(
        val bondState: BondState = BondState.UnBond(),
        val needSnName: Boolean = false,
    ) : ScanParam()

    @Keep
    data class O97(
        val bondState: BondState = BondState.UnBond(),
        val needSnName: Boolean = false,
    ) : ScanParam()


    @Keep
    data class SS(
        val bondState: BondState = BondState.UnBond(),
        val needSnName: Boolean = false,
    ) : ScanParam()

    @Keep
    data class SS2(
        val bondState: BondState = BondState.UnBond(),
        val needSnName: Boolean = false,
    ) : ScanParam()

    @Keep
    data class SSS(
        val bondState: BondState = BondState.UnBond(),
        val needSnName: Boolean = false,
    ) : ScanParam()
}
