/*
 * Locks the screen to portrait. After super.onResume, which runs rotateConfig, it sets
 * SCREEN_ORIENTATION_PORTRAIT directly, so a subclass's rotateConfig override cannot change it.
 */
package com.lannerex.supervision.library.base.presentation.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import androidx.annotation.LayoutRes

abstract class NoRotateFragment(@LayoutRes contentLayoutId: Int) : LifeCycleFragment(contentLayoutId) {
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
