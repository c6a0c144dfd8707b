package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * Use this where a dialog must close only through its own buttons.
 */
class BackPressAwareDialog(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    // back presses are only logged, the dialog stays open
    override fun onBackPressed() {
        Timber.d("AlertNotEnoughFileSpaceDialogFragment----onBackPressed")
    }
}
