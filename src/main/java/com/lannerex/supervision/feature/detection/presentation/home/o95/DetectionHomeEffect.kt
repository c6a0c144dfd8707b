/*
 * Root of a sealed UiEffect hierarchy; the shown code declares no subtypes of it.
 */
package com.lannerex.supervision.feature.detection.presentation.home.o95

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class DetectionHomeEffect : UiEffect
