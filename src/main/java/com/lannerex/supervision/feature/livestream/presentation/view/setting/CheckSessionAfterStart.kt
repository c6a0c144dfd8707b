/*
 * Same logic as checkSessionAfterResume: any state other than RemoteError emits EmptyEventTwo and
 * then calls finishPage.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState

/**
 * 除非直播间处于错误状态，否则退出本页面
 */
internal suspend fun BaseLiveSettingViewModel.checkSessionAfterStart(session: LiveStreamSession) {
    // A RemoteError state returns without sending anything or calling finishPage.
    if (session.state !is LiveStreamState.RemoteError) {
        emptyEventTwoChannel.send(BaseLiveSettingUIEvent.EmptyEventTwo)
        finishPage()
    }
}
