package com.lannerex.supervision.feature.device.presentation.dialog

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

import timber.log.Timber

/**
 * StartNavigationDialog uses this class so that back press cannot close it.
 */
class NavigationBackDialog(context: FragmentActivity, themeResId: Int) : Dialog(context, themeResId) {

    // Back press only gets logged, the dialog stays open
    override fun onBackPressed() {
        Timber.d("DeviceBindDialog----onBackPressed")
    }

}
