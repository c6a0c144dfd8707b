package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

// Collects the view model's effects; never returns normally.
internal suspend fun UpdateGuideItemFragment.collectEffects() {
    // Each emitted effect is handed to an EffectCollector bound to this fragment.
    viewModel.mEffect.collect(EffectCollector(this))
}
