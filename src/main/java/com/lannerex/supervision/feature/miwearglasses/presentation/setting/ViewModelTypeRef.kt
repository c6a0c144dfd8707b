/*
 * Kodein type reference capturing MiWearSettingViewModel for dependency lookup.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import org.kodein.di.TypeReference

class ViewModelTypeRef : TypeReference<MiWearSettingViewModel>()
