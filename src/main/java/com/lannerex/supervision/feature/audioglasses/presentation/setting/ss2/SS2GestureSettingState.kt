/*
 * Holds the immutable state of a gesture settings screen: byte-array triples for slide, touch and
 * long-press on each side, plus the edit dialog, popup visibility and privacy-mode gesture flags.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Every field defaults to null or false, so a no-argument instance is a valid starting state;
 * since ByteArray equality is by reference, states holding equal bytes in different arrays compare
 * unequal.
 */
@Keep
@StabilityInferred(parameters = 0)
data class SS2GestureSettingState(
    val leftSlide: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val leftTouch: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val leftLongPress: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val rightSlide: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val rightTouch: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val rightLongPress: Triple<ByteArray, ByteArray, ByteArray>? = null,
    val editDialogState: SettingDialogState? = null,
    val visibleEditPopup: Boolean = false,
    val supportPrivacyModeGesture: Boolean = false,
) : UiState
