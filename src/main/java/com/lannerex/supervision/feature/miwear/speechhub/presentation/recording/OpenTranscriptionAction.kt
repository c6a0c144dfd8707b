package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.github.fragivity.push
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic
import router.RouteNavigator

/**
 * Opens the transcription detail action handler.
 *
 * @param fragment Owning fragment.
 * @param mediaItem Media item associated with the audio.
 * @param item Audio transcription item to open.
 */
internal fun OpenTranscriptionAction(
    fragment: NormalRecordingListFragment,
    mediaItem: MediaBean,
    item: AudioTranscriptionBean
): () -> Unit = {
    fragment.viewModel.stopPlay()
    val bundle = Bundle().apply {
        // Playback is stopped above so audio does not keep playing after leaving the list. The
        // media bean travels as a binder under the key "Record", and the transcription page must
        // read that same key.
        putBinder("Record", BinderWrapperBean(mediaItem))
    }
    fragment.findNavController().push(
        RouteNavigator.getFragment("/miwear/speechhub/AudioTranscriptionFragment")::class,
        PushAudioTranscriptionOptions(bundle)
    )
    fragment.viewModel.toUpdateIsFirstShow(item)
    O95Statistic.trackRecordListClick("click_list")
}
