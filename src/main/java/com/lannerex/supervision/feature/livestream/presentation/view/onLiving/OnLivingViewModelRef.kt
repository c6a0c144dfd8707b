package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import org.kodein.di.TypeReference

/**
 * Kodein type token that keeps the full OnLivingViewModel type for dependency lookups.
 */
class OnLivingViewModelRef : TypeReference<OnLivingViewModel>()
