/*
 * Turns an item-based key function into the index-based key a lazy grid calls, looking up
 * items[index]; lazy grid keys must be unique.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

class TemplateOptionsItemKey(
    private val key: Function1<TemplateItem2, Any>,
    private val items: List<TemplateItem2>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
