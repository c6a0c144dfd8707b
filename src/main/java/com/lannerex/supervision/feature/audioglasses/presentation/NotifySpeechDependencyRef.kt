/*
 * Captures DeviceInfo2 as a generic type token so Kodein can resolve it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import org.kodein.di.TypeReference

internal class NotifySpeechDependencyRef : TypeReference<DeviceInfo2>()
