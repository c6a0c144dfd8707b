/*
 * Sealed base for this settings screen's one-off effects; no subclasses are declared.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

sealed class SettingMoreUiEffect : UiEffect
