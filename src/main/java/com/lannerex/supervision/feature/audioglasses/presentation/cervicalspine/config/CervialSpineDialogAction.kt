/*
 * Lists the user actions a dialog can report (dismissing, confirming or cancelling), each as a
 * singleton.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

import androidx.annotation.Keep

@Keep
sealed class CervialSpineDialogAction {
    object Dismiss : CervialSpineDialogAction()

    object Confirm: CervialSpineDialogAction()

    object Cancel: CervialSpineDialogAction()
}
