/*
 * Builds a lazy-list item key by passing the index and its file to key. An index outside items
 * throws.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class PhoneScreenItemKey(
    private val key: (Int, RecordingPhoneFile) -> Any,
    private val items: List<RecordingPhoneFile>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
