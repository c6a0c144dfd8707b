/*
 * Sealed set of bonding filters, each carrying a device MAC; only Bonded requires one.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import androidx.annotation.Keep

/**
 *
 * - @Description  蓝牙已配对状态
 *
 */
@Keep
sealed class BondState {
    data class Bonded(val macId: String) : BondState()
    data class UnBond(val macId: String? = null) : BondState()
    data class All(val macId: String? = null) : BondState()
}
