/*
 * Kodein type reference that captures DeviceInfo2 as the type to bind or retrieve.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2

import org.kodein.di.TypeReference

class CommonToolsTypeRef : TypeReference<DeviceInfo2>()
