package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

/**
 * Bit numbers that SettingDialogState.isItemSelected treats as selected whatever the device
 * reports; none by default.
 */
internal object LazyValue {
    val holder = Holder(mutableSetOf())

    class Holder(private val bits: MutableSet<Int>) {
        fun value(): Set<Int> = bits
    }
}
