/*
 * Resets the stored summary of the given media item for a template through
 * AudioTranscriptionDbHelper.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean

internal fun resetMediaSummary(mediaBean: MediaBean, template: String) {
    AudioTranscriptionDbHelper.resetSummary(mediaBean, template)
}
