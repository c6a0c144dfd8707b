/*
 * Holds an optional list of strings, which is empty by default.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.annotation.Keep

@Keep
data class DeviceHexaLabState(
  val list: List<String>? = mutableListOf()
)
