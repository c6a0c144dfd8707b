/*
 * Sealed base type for one-off UI effects of the fast-dial MVI view model.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

sealed class FastDialEffect : UiEffect
