/*
 * Supplies the page count as the list's size. It is read on each call, so an empty list gives zero
 * pages.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItem

private class PageContentPageCount(
    private val list: List<UpdateGuideItem>
) : () -> Int {
    override fun invoke(): Int {
        return list.size
    }
}
