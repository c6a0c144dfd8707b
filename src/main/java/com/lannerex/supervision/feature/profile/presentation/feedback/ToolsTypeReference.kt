/*
 * Kodein TypeReference subclass that captures DeviceInfo2 as a type token for the DI container.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2

import org.kodein.di.TypeReference

class ToolsTypeReference : TypeReference<DeviceInfo2>()
