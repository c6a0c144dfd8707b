/*
 * Wraps onUpdateClick as a Function1 that forwards each item to it unchanged.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

// 点击更新时的回调
private class UpdateClickForwarder(
    private val onUpdateClick: (FoodDetailWithSignal) -> Unit,
): Function1<FoodDetailWithSignal, Unit> {
    override operator fun invoke(item: FoodDetailWithSignal) {
        onUpdateClick(item)
    }
}
