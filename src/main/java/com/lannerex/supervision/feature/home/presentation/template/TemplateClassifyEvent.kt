/*
 * One-off events for the category screen; the ShowToast message may be null.
 */
package com.lannerex.supervision.feature.home.presentation.template

import androidx.annotation.Keep

@Keep
sealed class TemplateClassifyEvent {
    data class ShowToast(val msg: String?) : TemplateClassifyEvent()
}
