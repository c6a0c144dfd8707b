/*
 * Maps a list index to the content type of the item at that index; an out-of-range index throws.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

private fun ScanListViewItemsContentType7(contentType: (Any?) -> Any?, items: List<Any?>): ((Int) -> Any?) =
    { index: Int -> contentType(items[index]) }
