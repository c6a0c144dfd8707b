/*
 * Compares the stream state last stored on the fragment with the current session state, opens the
 * live page when an interrupted stream resumes, and then records the new state for the next call.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import timber.log.Timber

internal fun syncLiveState(
    fragment: BaseLiveSettingFragment,
    liveSession: State<LiveStreamSession?>,
) {
    // Only a change from LiveInterruptError to StreamingState triggers navigation; a null session
    // or any other pair of states just updates the stored state.
    if (fragment.lastLiveState is LiveStreamState.LiveInterruptError && liveSession.value?.state == LiveStreamState.StreamingState) {
        Timber.d("\u56fa\u4ef6\u5f02\u5e38\u6062\u590d\uff0c\u8fdb\u5165\u76f4\u64ad\u9875\u9762")
        fragment.viewModel.sendUiEvent(BaseLiveSettingUIEvent.EnterLivePage)
    }
    Timber.d("lastLiveState -> ${fragment.lastLiveState}, newState -> ${liveSession.value?.state}")
    // This is stored after the check, so the next call compares against this state; a null session
    // stores null.
    fragment.lastLiveState = liveSession.value?.state
}
