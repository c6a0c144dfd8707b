/*
 * Predicate that matches a MediaBean whose id equals the selected bean's id.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean

internal class SameIdFilter(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {

    override fun invoke(item: MediaBean): Boolean {
        // A null selection matches nothing.
        return selectedBean != null && item.id == selectedBean.id
    }
}
