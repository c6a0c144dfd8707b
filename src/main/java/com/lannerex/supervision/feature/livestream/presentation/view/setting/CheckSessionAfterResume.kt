/*
 * Looks only at the session state: RemoteError keeps the page open, and every other state emits
 * EmptyEventTwo and then finishes the page.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState

/**
 * 除非直播间处于错误状态，否则退出本页面
 */
internal suspend fun BaseLiveSettingViewModel.checkSessionAfterResume(session: LiveStreamSession) {
    if (session.state !is LiveStreamState.RemoteError) {
        // finishPage is called only after this send returns.
        emptyEventTwoChannel.send(BaseLiveSettingUIEvent.EmptyEventTwo)
        finishPage()
    }

}
