/*
 * Reads the pager's current page on every invocation, so the color follows page changes; index 3
 * is zero-based and matches the fourth page.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/**
 * 引导页状态栏颜色（第 4 页唯一）。
 */
internal class OnboardingStatusBarColor(private val pagerState: PagerState) : () -> Color {
    override fun invoke(): Color {
        return if (pagerState.currentPage == 3) ColorPalette.palette18 else ColorPalette.palette79
    }
}
