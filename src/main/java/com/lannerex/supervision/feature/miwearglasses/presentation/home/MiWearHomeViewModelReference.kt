package com.lannerex.supervision.feature.miwearglasses.presentation.home

import org.kodein.di.TypeReference

/**
 * Kodein type token for [MiWearHomeViewModel].
 */
class MiWearHomeViewModelReference: TypeReference<MiWearHomeViewModel>()
