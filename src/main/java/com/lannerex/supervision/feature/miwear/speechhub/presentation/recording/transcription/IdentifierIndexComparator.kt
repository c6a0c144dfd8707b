/*
 * Orders MediaBean items by the number parsed from each identifier, putting beans whose identifier
 * parses to null after all others.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 用于 [MediaBean] 的比较器。
 */
class IdentifierIndexComparator : Comparator<MediaBean> {
    override fun compare(aBean: MediaBean, bBean: MediaBean): Int {
        // A null parse maps to Int.MAX_VALUE, so two unparsable beans compare equal and both sort
        // last.
        val aIdentifierIndex = AudioTranscriptionDbHelper.parseDurationFromFilename(aBean.identifier) ?: Int.MAX_VALUE
        val bIdentifierIndex = AudioTranscriptionDbHelper.parseDurationFromFilename(bBean.identifier) ?: Int.MAX_VALUE
        return aIdentifierIndex.compareTo(bIdentifierIndex)
    }
}
