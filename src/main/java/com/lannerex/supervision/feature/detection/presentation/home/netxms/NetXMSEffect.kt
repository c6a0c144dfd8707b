/*
 * Sealed UI effect type for the NetXMS screen; it declares no subtypes.
 */
package com.lannerex.supervision.feature.detection.presentation.home.netxms

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
internal sealed class NetXMSEffect : UiEffect {
}
