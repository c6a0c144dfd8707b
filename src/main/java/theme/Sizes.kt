/*
 * Fixed dp and sp values returned by functions rather than read from shared tokens, so an edit
 * here reaches only this object's callers.
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacings, sizes and text sizes of the audio-glasses onboarding pages. */
object Sizes {
    /**
     * Every spacing here is a multiple of 4.dp; dotSize (6) and borderWidth (1) are the only dp
     * sizes off that step.
     */
    fun edgeSpacing(): Dp = 16.dp
    fun bottomInset(): Dp = 48.dp
    fun itemSpacing(): Dp = 16.dp
    fun smallSpacing(): Dp = 8.dp
    fun titleSpacing(): Dp = 4.dp
    fun pageSpacing(): Dp = 40.dp
    fun headlineSpacing(): Dp = 24.dp
    fun actionTopPadding(): Dp = 24.dp
    fun contentHorizontalPadding(): Dp = 24.dp
    fun headerHorizontalPadding(): Dp = 20.dp
    fun dotSize(): Dp = 6.dp
    fun optionItemHeight(): Dp = 72.dp
    fun borderWidth(): Dp = 1.dp
    fun iconSize(): Dp = 24.dp
    /**
     * Action and title text are both 16.sp but kept as separate functions so they can diverge.
     */
    fun actionTextSize(): TextUnit = 16.sp
    fun titleTextSize(): TextUnit = 16.sp
    fun descriptionTextSize(): TextUnit = 13.sp
    fun headlineTextSize(): TextUnit = 22.sp
}
