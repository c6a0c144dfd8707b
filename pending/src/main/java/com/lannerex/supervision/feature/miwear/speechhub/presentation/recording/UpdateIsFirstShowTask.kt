/*
 * Calls the database helper's first-show update for a transcription bean only when the bean
 * reports isFirstShow as true; otherwise it only logs.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import timber.log.Timber

internal suspend fun updateIsFirstShowTask(curMediaBean:AudioTranscriptionBean){
    Timber.d("toUpdateIsFirstShow:  curMediaBean: isFirstShow ${curMediaBean.isFirstShow()}")

    if (curMediaBean.isFirstShow()) {
        AudioTranscriptionDbHelper.updateTranscriptionIsFirstShow(curMediaBean)

    }
}
