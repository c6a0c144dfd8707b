/*
 * Dispatches BaseLiveSettingEvent.Init to the fragment's view model.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

/** 发送初始化事件 */
internal fun sendInitEvent(fragment: BaseLiveSettingFragment) {
    fragment.viewModel.dispatch(BaseLiveSettingEvent.Init)
}
