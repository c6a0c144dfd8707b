/*
 * Adds the grid's eight items in a fixed order, so each item's index follows the call order below,
 * and hands lineSpan to every span lambda. The brush reaches the FirItem, SecItem and FAQ items,
 * while the title item gets the animation key and the flag it sets once the logo animation ends.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush

/**
 * The flag only moves from false to true here; nothing in these items resets it.
 */
internal fun GridContent(
    lineSpan: Int,
    animationKey: Int,
    isLogoAnimationFinished: MutableState<Boolean>,
    brush: Brush
): LazyGridScope.() -> Unit = {
    item(span = AliPayParkingCardPageSpan1(lineSpan), content = ComposableSingletonsAliPayListView.itemContent5)
    item(span = AliPayParkingCardPageSpan2(lineSpan), content =ParkingCardTitleItem(animationKey,isLogoAnimationFinished))
    item(span = SpanItem4(lineSpan),content =BrushItem5(brush))
    item(span = SpanItem6(lineSpan),content = ComposableSingletonsAliPayListView.itemContent6)
    item(span = SpanItem7(lineSpan),content =BrushItem8(brush))
    item(span = SpanItem9(lineSpan),content = ComposableSingletonsAliPayListView.itemContent7)
    item(span = AliPayParkingCardPageSpan10(lineSpan),content = { AliPayParkingCardPageFAQItem(brush).invoke(this) })
    item(span = AliPayParkingCardPageSpan12(lineSpan),content = ComposableSingletonsAliPayListView.itemContent8)
}
