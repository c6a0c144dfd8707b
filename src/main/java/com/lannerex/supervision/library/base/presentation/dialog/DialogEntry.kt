/*
 * Bundles a dialog with the fragment manager, tag and priority that PriorityDialogManager uses to
 * queue and show it.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

@Keep
data class DialogEntry(
    val dialogFragment: DialogFragment,
    val fragmentManager: FragmentManager,
    val tag: String,
    val priority: DialogPriority
)
