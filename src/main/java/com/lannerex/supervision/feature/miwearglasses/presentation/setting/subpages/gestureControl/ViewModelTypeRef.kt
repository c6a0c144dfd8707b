package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import org.kodein.di.TypeReference

/**
 * Type token for resolving [GestureSettingViewModel].
 */
private class ViewModelTypeRef : TypeReference<GestureSettingViewModel>()
