/*
 * Kodein type token that captures the generic MiWearWlanSettingViewModel type for dependency
 * lookups.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import org.kodein.di.TypeReference

class ViewModelTypeRef : TypeReference<MiWearWlanSettingViewModel>()
