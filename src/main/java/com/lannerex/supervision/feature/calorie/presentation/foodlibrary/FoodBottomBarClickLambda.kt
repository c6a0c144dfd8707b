/*
 * Forwards a tap to onClick as action code 1, with no checks.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal class FoodBottomBarClickLambda(
    private val onClick: (Int) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onClick(1)
    }

}
