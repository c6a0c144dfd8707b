/*
 * Gesture option base: mutable type and selected flag, fixed desc.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
sealed class GestureVisibility(var type: Byte, val desc: Int, var selected: Boolean = false)
