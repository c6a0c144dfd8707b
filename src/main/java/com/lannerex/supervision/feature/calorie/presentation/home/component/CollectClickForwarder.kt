/*
 * Wraps onCollectClick as a three-argument function. It passes the collected flag, the item and
 * the possibly null quantifier list straight through, unchanged and in order.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import com.lannerex.supervision.feature.calorie.data.model.Quantifier

// 当用户点击收藏/取消收藏时的回调
private class CollectClickForwarder(
    private val onCollectClick: (Boolean, FoodDetailWithSignal, List<Quantifier>?) -> Unit,
): Function3<Boolean, FoodDetailWithSignal, List<Quantifier>?, Unit> {
    override operator fun invoke(isCollected: Boolean, item: FoodDetailWithSignal, quantifiers: List<Quantifier>?) {
        onCollectClick(isCollected, item, quantifiers)
    }
}
