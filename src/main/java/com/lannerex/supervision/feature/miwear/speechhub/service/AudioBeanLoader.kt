/*
 * Looks up the transcription records stored for a media item and returns the first one, or null
 * when there are none.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean

internal suspend fun loadAudioBean(mediaBean: MediaBean): AudioTranscriptionBean? =
    AudioTranscriptionDbHelper.findTranscriptions(mediaBean).firstOrNull()
