/*
 * Returns buttonHeightPx truncated toward zero as an Int, whatever full height is passed.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal class ButtonHeightLambda2(  // kotlin.jvm.functions.Function1
    private val buttonHeightPx: Float
) : (Int) -> Int {

    public override fun invoke(fullHeight: Int): Int {
        return buttonHeightPx.toInt()
    } // invoke
}
