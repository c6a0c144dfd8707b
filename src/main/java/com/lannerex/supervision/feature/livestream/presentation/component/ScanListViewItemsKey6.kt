/*
 * Maps a list index to a key by applying key to that item.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

private fun ScanListViewItemsKey6(key: (Any?) -> Any, items: List<Any?>): (Int) -> Any =
    { index: Int -> key(items[index]) }
