/*
 * Kodein type token that keeps the WearDetectionViewModel generic type available at runtime for
 * injection lookups.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import org.kodein.di.TypeReference

class WearDetectionViewModelTypeRef : TypeReference<WearDetectionViewModel>()
