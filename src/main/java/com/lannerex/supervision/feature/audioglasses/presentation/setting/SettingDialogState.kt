/*
 * Sealed base for every settings dialog state, so its subclasses must live in this package and
 * module; Java serialization of a state also needs each field's value to be serializable.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import androidx.annotation.StringRes
import java.io.Serializable

@Keep
sealed class SettingDialogState(
    @StringRes val dialogTitle: Int,
    var gestureKey: GestureKey? = null,
    open var editTemple: Temple? = null,
    open var gestureType: GestureType? = null,
    open val list: List<GestureVisibility> = mutableListOf()
) : Serializable
