/*
 * Predicate matching MediaBeans whose identifier equals the selected bean's.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean

internal class SameIdentifierFilter(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {

    override fun invoke(item: MediaBean): Boolean {
        // With no selection, items with a null identifier match.
        return item.identifier == selectedBean?.identifier
    }
}
