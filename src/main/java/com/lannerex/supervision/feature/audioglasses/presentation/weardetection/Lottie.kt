package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds

/**
 * One step of the calibration sheet: its animation, the animation's tint, and the texts shown
 * above it. A des of 0 shows no description.
 */
data class Lottie(
    @RawRes val res: Int,
    val color: String? = null,
    @StringRes val txt: Int = StringIds.deviceCalibrate,
    @StringRes val des: Int = StringIds.deviceCalibrationDes,
    @StringRes val sub: Int = StringIds.glassesOpenInstructions2,
    val txtSize: Int = 16,
    val desSize: Int = 12,
    val lottieHeight: Int = 1,
)
