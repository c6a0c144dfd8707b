/*
 * Sealed root for this screen's one-off UI effects, kept through code shrinking by @Keep.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class HistoryFileEffect : UiEffect
