/*
 * Unless the session is in a remote error state, sends the second empty UI event on the session
 * channel and then calls onReduceFinished.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState

internal suspend fun BaseLiveSettingViewModel.sendEmptyEventTwoIfNotRemoteError(session: LiveStreamSession) {
    // For RemoteError both steps are skipped, including onReduceFinished.
    if (session.state !is LiveStreamState.RemoteError) {
        BaseLiveSettingViewModel.getSessionEventChannel(this).send(BaseLiveSettingUIEvent.EmptyEventTwo)
        onReduceFinished()
    }
}
