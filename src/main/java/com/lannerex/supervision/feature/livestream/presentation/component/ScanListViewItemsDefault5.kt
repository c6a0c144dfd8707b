/*
 * Supplies a content-type function that returns null for every item.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

private val ScanListViewItemsDefault5: (Any?) -> Nothing? = { null }
