/*
 * Actions sent to CervicalSpineViewModel.onAction; Refresh triggers a data reload.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
sealed class CervicalSpineAction {

    object Refresh : CervicalSpineAction()

}
