/*
 * One-shot effects from the translate hub; so far only a tip that carries its message text.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

sealed class TranslateHubEffect : UiEffect {

    data class ShowTips(val msg: String) : TranslateHubEffect()

}
