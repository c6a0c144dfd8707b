/*
 * Wraps onDeleteClick as a Function1 that forwards each item to it unchanged.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

// 点击删除时的回调
private class DeleteClickForwarder(
    private val onDeleteClick: (FoodDetailWithSignal) -> Unit,
): Function1<FoodDetailWithSignal, Unit> {
    override operator fun invoke(item: FoodDetailWithSignal) {
        onDeleteClick(item)
    }
}
