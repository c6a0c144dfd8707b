package com.lannerex.supervision.feature.miwear.speechhub.compont

/** Resolves the key of the item at a grid index. */
class ItemKeyAt(
    private val key: ((Any?) -> Any),
    private val items: List<TemplateItem2>
) : (Int) -> Any {
    /**
     * Throws for an index outside items; the returned keys must be distinct across items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
