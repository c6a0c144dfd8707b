/*
 * Describes how many buttons to show: none, exactly one, two or three fixed slots, or any number
 * held in a mutable list.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.Keep

@Keep
sealed class ButtonConfig {
    object NoneButton : ButtonConfig()
    data class OneButton(val button: ButtonParams) : ButtonConfig()
    data class TwoButton(val button1: ButtonParams,val button2:ButtonParams) : ButtonConfig()
    data class ThreeButton(val button1: ButtonParams,val button2:ButtonParams,val button3:ButtonParams) : ButtonConfig()
    data class ListButton(val list: MutableList<ButtonParams>) : ButtonConfig()
}
