/*
 * Turns each event from the view model's event flow into a navigation to the live screen.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集导航事件流（navigationEvents），每个事件都跳转到“正在直播”页面。
 */
internal suspend fun BaseLiveSettingFragment.collectLiveSettingEvents() {
    // collectLatest cancels an unfinished navigation when a newer event arrives.
    viewModel.emptyEventTwoFlow.collectLatest { event ->
        navigateToLiveScreen(event)
    }
}
