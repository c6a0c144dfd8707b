/*
 * Models a button layout as one of five cases: no buttons, one, two or three fixed slots, or a
 * list, each slot carrying its own ButtonParams.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep

@Keep
sealed class ButtonConfig {
    object NoneButtonConfig : ButtonConfig()

    data class OneButtonConfig(
        val button: ButtonParams
    ) : ButtonConfig()

    data class TwoButtonConfig(
        val button1: ButtonParams,
        val button2: ButtonParams
    ) : ButtonConfig()

    data class ThreeButtonConfig(
        val button1: ButtonParams,
        val button2: ButtonParams,
        val button3: ButtonParams
    ) : ButtonConfig()

    /**
     * Unlike the fixed-slot cases, this list may hold any number of buttons, including none.
     */
    data class ListButtonConfig(
        val buttons: List<ButtonParams>
    ) :  ButtonConfig()
}
