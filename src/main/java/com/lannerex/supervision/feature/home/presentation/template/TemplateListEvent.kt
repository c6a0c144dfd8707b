/*
 * Sealed set of screen events: Idle, or ShowToast carrying a possibly null message.
 */
package com.lannerex.supervision.feature.home.presentation.template

import androidx.annotation.Keep

@Keep
sealed class TemplateListEvent {
    object Idle : TemplateListEvent()

    data class ShowToast(val msg: String?) : TemplateListEvent()
}
