/*
 * Actions for the template category screen; Init is the only one.
 */
package com.lannerex.supervision.feature.home.presentation.template

import androidx.annotation.Keep

@Keep
sealed class TemplateClassifyAction {
    object Init: TemplateClassifyAction()
}
