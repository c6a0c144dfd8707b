/*
 * Creates a Lottie view loaded with the "loading.json" animation, set to repeat forever and
 * already playing when returned.
 */
package com.xiaomi.aimiwear_ui.memory

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

private fun memoryLoadingAnimationFactory(ctx: Context): LottieAnimationView {
    val lottieView = LottieAnimationView(ctx)
    lottieView.setAnimation("loading.json")
    lottieView.repeatCount = LottieDrawable.INFINITE
    lottieView.playAnimation()
    return lottieView
}
