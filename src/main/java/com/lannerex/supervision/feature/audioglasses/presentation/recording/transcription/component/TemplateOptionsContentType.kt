/*
 * Adapts an item-based contentType function to the index-based form a lazy grid calls, by looking
 * up items[index] first; an index outside the list throws.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

class TemplateOptionsContentType(
    private val contentType: Function1<TemplateItem2,  Any?>,
    private val items: List<TemplateItem2>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
