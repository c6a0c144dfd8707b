/*
 * Reports whether the device can expose fold posture, and turns a Jetpack WindowManager
 * WindowLayoutInfo into the global LibBaseApplication.isInnerScreen flag.
 * isFoldingFeatureSupported combines a WindowInfoTracker probe with two package-manager feature
 * checks. onLayoutInfoUpdate keeps no state of its own and only writes that shared flag.
 */
package com.lannerex.supervision

import android.content.Context
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

object FoldingFeatureDetector {

    private fun isWindowTrackerAvailable(context: Context): Boolean {
        // Any Exception from creating the tracker counts as unavailable; the tracker instance is
        // not kept.
        return try { WindowInfoTracker.getOrCreate(context); true } catch (e: Exception) { false }
    }

    fun isFoldingFeatureSupported(context: Context): Boolean {
        val windowTrackerAvailable = isWindowTrackerAvailable(context)
        val hasHardwareTypeFoldable =
            context.packageManager.hasSystemFeature("android.hardware.type.foldable")
        val hasSensorHingeAngle =
            context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")
        Timber.d("isFoldingFeatureSupport:" + "$windowTrackerAvailable" + "," + "$hasHardwareTypeFoldable" + "," + "$hasSensorHingeAngle")
        // Needs the tracker plus at least one of the two features, e.g. tracker available, no
        // foldable type but a hinge sensor gives true.
        return windowTrackerAvailable && (hasHardwareTypeFoldable || hasSensorHingeAngle)
    }

    fun onLayoutInfoUpdate(layoutInfo: WindowLayoutInfo) {
        Timber.d("onLayoutInfoUpdate:$layoutInfo")
        // No display features at all is read as the outer screen.
        if (layoutInfo.displayFeatures.isEmpty()) {
            Timber.i("设备处于外屏状态.")
            LibBaseApplication.isInnerScreen = false
        } else {
            for (feature in layoutInfo.displayFeatures) {
                if (feature is FoldingFeature) {
                    val isSeparating = feature.isSeparating
                    val isHalf = feature.state == FoldingFeature.State.HALF_OPENED
                    val isFlat = feature.state == FoldingFeature.State.FLAT
                    var folded = false
                    // Every branch sets true, so folded stays false only when the state is neither
                    // HALF_OPENED nor FLAT and isSeparating is false.
                    when {
                        isHalf -> {
                            Timber.i("设备处于内屏半折叠状态.")
                            folded = true
                        }
                        isFlat -> {
                            Timber.i("设备正处于内屏展开状态.")
                            folded = true
                        }
                        isSeparating -> {
                            Timber.i("设备被折叠特征隔开")
                            folded = true
                        }
                    }
                    // Each FoldingFeature overwrites the flag, so with several the last one
                    // decides; other feature types leave it untouched.
                    LibBaseApplication.isInnerScreen = folded
                }
            }
        }
    }
}
