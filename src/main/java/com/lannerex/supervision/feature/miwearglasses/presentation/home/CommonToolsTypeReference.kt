package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import org.kodein.di.TypeReference

/**
 * Kodein type token for [DeviceInfo2].
 */
class CommonToolsTypeReference: TypeReference<DeviceInfo2>()
