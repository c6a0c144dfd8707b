/*
 * A singleton (BlueDevice) -> Unit that overwrites the given device's wifiData with an empty
 * string, in place.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

object ClearWifiData : (BlueDevice) -> Unit {
  override fun invoke(it: BlueDevice) {
    it.wifiData = ""
  }
}
