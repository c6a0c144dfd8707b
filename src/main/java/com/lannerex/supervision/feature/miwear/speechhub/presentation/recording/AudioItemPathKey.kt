package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean

/**
 * Resolves audio item keys by path.
 *
 * @param item Audio item.
 */
private fun AudioItemPathKey(item: AudioTranscriptionBean): String = item.path
