/*
 * Supplies a back-press handler whose invoke ignores its callback, so back presses routed here do
 * nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.activity.OnBackPressedCallback

// 空回调：拦截返回键
private object OnboardingBackCallbackNoOp : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {}
}
