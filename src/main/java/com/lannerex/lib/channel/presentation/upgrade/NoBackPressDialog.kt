package com.lannerex.lib.channel.presentation.upgrade

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class NoBackPressDialog
    (activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    // Skipping super keeps the back key from cancelling the dialog.
    override fun onBackPressed() {
        // Do nothing when back button is pressed
    }
}
