/*
 * Wraps indexOfFirst over a fixed list so a search can be passed around as a function. The result
 * is -1 when nothing matches.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean

/** indexOfFirst(predicate) */
internal class FirstMatchIndexFinder(
    private val playableList: List<MediaBean>
) : ((MediaBean) -> Boolean) -> Int {
    override fun invoke(predicate: (MediaBean) -> Boolean): Int =
        playableList.indexOfFirst(predicate)
}
