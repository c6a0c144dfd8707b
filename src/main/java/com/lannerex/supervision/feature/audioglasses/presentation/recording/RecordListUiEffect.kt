/*
 * Roots the recording list's effects as a sealed UiEffect kept from code shrinking.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class RecordListUiEffect : UiEffect
