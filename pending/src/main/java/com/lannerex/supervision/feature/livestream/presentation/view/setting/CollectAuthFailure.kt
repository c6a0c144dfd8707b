/*
 * Collects the view model's effects flow, sending each emitted effect into an
 * AuthFailureCollector.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

/** 收集授权失败的协程 */
internal suspend fun collectAuthFailure(fragment: BaseLiveSettingFragment) {
    fragment.viewModel.effects
        .collect(AuthFailureCollector(fragment))
}
