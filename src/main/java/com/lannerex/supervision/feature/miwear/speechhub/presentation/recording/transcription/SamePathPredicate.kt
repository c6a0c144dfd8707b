/*
 * Matches beans whose path equals the given bean's path. With a null bean, only beans whose path
 * is null match.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean

/** 同 path 判定 */
internal class SamePathPredicate(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {
    override fun invoke(media: MediaBean): Boolean = media.path == selectedBean?.path
}
