/*
 * Immutable settings state with defaults; updateState stays null unless given a Boolean-String
 * pair.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
data class GlassesSettingState(
   val updateState : Pair<Boolean,String>? = null,
    val enable: Boolean = false,
    val itemEnable: Boolean = true,
    val isOpenLight: Boolean = true,
)
