package com.lannerex.supervision.feature.miwear.speechhub.compont

/** Resolves the content type of the item at a grid index. */
class ItemContentTypeAt(
    private val contentType: ((Any?) -> Any?),
    private val items: List<TemplateItem2>
) : (Int) -> Any? {
    /**
     * Same index lookup as ItemKeyAt, but a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
