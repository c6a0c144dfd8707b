/*
 * Orders pairs by ascending number, using the number that parseDurationFromFilename reads from the
 * identifier of the second element.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean

internal class IdentifierIndexComparator : Comparator<Pair<*, MediaBean>> {
    override fun compare(
        o1: Pair<*, MediaBean>,
        o2: Pair<*, MediaBean>
    ): Int {
        // An identifier with no parsable number maps to Int.MAX_VALUE, so that entry sorts after
        // all others.
        val idx1 = AudioTranscriptionDbHelper.parseDurationFromFilename(o1.second.identifier) ?: Int.MAX_VALUE
        val idx2 = AudioTranscriptionDbHelper.parseDurationFromFilename(o2.second.identifier) ?: Int.MAX_VALUE
        return idx1.compareTo(idx2)
    }
}
