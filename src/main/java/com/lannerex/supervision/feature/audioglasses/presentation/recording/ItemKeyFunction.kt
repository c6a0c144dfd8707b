/*
 * Adapts an (index, item) key function to the index-only key lambda a lazy list expects, looking
 * each item up by position.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<RecordingFile>,
): (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(
            index, items[index]
        )
    }
}
