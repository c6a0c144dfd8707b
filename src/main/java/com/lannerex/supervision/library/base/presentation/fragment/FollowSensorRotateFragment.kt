/*
 * Lets the screen follow the device sensor. After super.onResume, where rotateConfig requests
 * portrait, this requests SCREEN_ORIENTATION_SENSOR, so the sensor setting is the one left in
 * place on every resume.
 */
package com.lannerex.supervision.library.base.presentation.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import androidx.annotation.LayoutRes
import timber.log.Timber

abstract class FollowSensorRotateFragment(@LayoutRes contentLayoutId: Int) : LifeCycleFragment(contentLayoutId) {
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        Timber.d("屏幕旋转 onResume")
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }
}
