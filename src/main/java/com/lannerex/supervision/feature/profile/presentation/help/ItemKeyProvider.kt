/*
 * Turns a list index into a key by applying the key function to that item; an out-of-range index
 * throws.
 */
package com.lannerex.supervision.feature.profile.presentation.help

class ItemKeyProvider(
    private val key: ((HelpItem) -> Any),
    private val items: List<HelpItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
