package com.lannerex.supervision.feature.audioglasses.presentation.recording

/**
 * Every index yields a null content type, so all items share one type.
 */
class ItemTypeFunction(
    private val items: List<RecordingFile>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is assigned to it.
        items[index]
        return null
    }
}
