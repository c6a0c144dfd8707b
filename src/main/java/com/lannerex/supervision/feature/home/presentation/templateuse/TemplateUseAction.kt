/*
 * Sealed set of template-use actions; its only case carries an ending duration as a Float.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.annotation.Keep

@Keep
sealed class TemplateUseAction {
    data class InitEndingInfo(val duration: Float) : TemplateUseAction()
}
