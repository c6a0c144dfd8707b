/*
 * A dialog that ignores the back button, so pressing back never closes it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class GuideDialog(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    override fun onBackPressed() {
        //do nothing
    }
}
