/*
 * Suspends while it collects the view model's effect flow and hands each effect to
 * EffectCollector, until the flow ends or the coroutine is cancelled.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

internal suspend fun collectEffects(fragment: BaseLiveSettingFragment) {
    fragment.viewModel.mEffect.collect(EffectCollector(fragment))
}
