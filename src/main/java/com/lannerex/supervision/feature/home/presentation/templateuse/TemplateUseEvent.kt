/*
 * Sealed set of template-use events whose only case is the singleton DefaultEvent.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.annotation.Keep

@Keep
sealed class TemplateUseEvent {
    object DefaultEvent : TemplateUseEvent()
}
