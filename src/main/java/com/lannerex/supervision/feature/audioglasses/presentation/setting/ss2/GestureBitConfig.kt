package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

/**
 * The two "none" options (in call, not in call). When both are chosen, bit 0 (no function at
 * all) is set as well.
 */
internal object GestureBitConfig {
    val bits = setOf(14, 15)
}
