/*
 * Kodein type token that captures MiWearOTAViewModel as a generic type for dependency lookup.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import org.kodein.di.TypeReference

class MiWearOTAViewModelTypeRef : TypeReference<MiWearOTAViewModel>()
