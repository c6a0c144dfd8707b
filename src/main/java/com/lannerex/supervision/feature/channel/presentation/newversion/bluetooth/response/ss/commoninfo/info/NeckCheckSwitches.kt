/*
 * Unpacks a two-byte bitmask into sixteen Boolean flags. Byte 0 fills flag0 to flag7 and byte 1
 * fills flag8 to flag15, in isByteBitSet index order 0 to 7. Ten of the flags are exposed through
 * named read-only getters for the wear, SAR and touch checks. flag4 to flag7, flag14 and flag15
 * have no named getter.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator

import timber.log.Timber

/**
 * CheckHardWare 颈椎检测开关
 */
class NeckCheckSwitches {
     var flag0: Boolean = false


    var flag1: Boolean = false

    var flag2: Boolean = false

    var flag3: Boolean = false

    var flag4: Boolean = false

    var flag5: Boolean = false

    var flag6: Boolean = false

    var flag7: Boolean = false

    var flag8: Boolean = false
    var flag9: Boolean = false
    var flag10: Boolean = false
    var flag11: Boolean = false
    var flag12: Boolean = false
    var flag13: Boolean = false
    var flag14: Boolean = false
    var flag15: Boolean = false

    /** Named flags read by the after-sale checks: wear and SAR detection, then the touch checks. */
    val wearCheckSupported get() = flag0
    val wearCheckEnabled get() = flag1
    val sarCheckSupported get() = flag2
    val sarCheckEnabled get() = flag3
    /**
     * The touch getters read flag8 to flag13, which come from bit indexes 0 to 5 of byte 1.
     */
    val leftFirstTouchPassed get() = flag8
    val leftSecondTouchPassed get() = flag9
    val leftThirdTouchPassed get() = flag10
    val rightFirstTouchPassed get() = flag11
    val rightSecondTouchPassed get() = flag12
    val rightThirdTouchPassed get() = flag13

    /**
     * parse never clears the flags first. An empty or one-byte array leaves the flags of each
     * missing byte at their previous values, and bytes past index 1 are ignored.
     */
    fun parse(byteArray: ByteArray){
        byteArray.forEachIndexed { index, byte ->
            when(index) {
                0 -> {
                    // Each flag of byte 0 comes from its own bit index. flag0 to flag3 back the
                    // wear-supported, wear-enabled, SAR-supported and SAR-enabled getters, in that
                    // order.
                    flag0 = byte.isByteBitSet(0)
                    flag1 = byte.isByteBitSet(1)
                    flag2 = byte.isByteBitSet(2)
                    flag3 = byte.isByteBitSet(3)
                    flag4 = byte.isByteBitSet(4)
                    flag5 = byte.isByteBitSet(5)
                    flag6 = byte.isByteBitSet(6)
                    flag7 = byte.isByteBitSet(7)

                }
                1 -> {
                    // These reads follow the same index order as byte 0. A change in which bit
                    // holds a touch result must also move the matching named getter.
                    flag8 = byte.isByteBitSet(0)
                    flag9 = byte.isByteBitSet(1)
                    flag10 = byte.isByteBitSet(2)
                    flag11 = byte.isByteBitSet(3)
                    flag12 = byte.isByteBitSet(4)
                    flag13 = byte.isByteBitSet(5)
                    flag14 = byte.isByteBitSet(6)
                    flag15 = byte.isByteBitSet(7)
                }
            }

        }
        Timber.d("data %s 颈椎检测开关 %s", 269, byteArray.toHexStringWithSeparator())
    }
}
