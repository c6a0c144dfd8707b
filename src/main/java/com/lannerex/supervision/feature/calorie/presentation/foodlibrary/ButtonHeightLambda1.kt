/*
 * Reports a fixed pixel height truncated to Int, ignoring the full height it receives.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal class ButtonHeightLambda1(  // kotlin.jvm.functions.Function1
    private val buttonHeightPx: Float
) : (Int) -> Int {

    public override fun invoke(fullHeight: Int): Int {
        return buttonHeightPx.toInt()
    } // invoke
}
