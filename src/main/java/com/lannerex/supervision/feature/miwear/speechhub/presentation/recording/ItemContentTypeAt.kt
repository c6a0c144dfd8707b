package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Resolves the content type for a lazy item index.
 *
 * @param contentType Content type selector.
 * @param items Items backing the content type lookup.
 */
private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The selector may return null; index must be a valid position in items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
