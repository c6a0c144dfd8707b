/*
 * Gson-deserialized holder for a list of per-slot volumes, read through getSlots.
 */
package com.talnenor.solution.player.audio

import com.google.gson.annotations.SerializedName

data class AudioVolumeCache(
  @SerializedName("slotVolumeList")
  private val slotVolumeList: List<SlotVolume>
) {
  fun getSlots(): List<SlotVolume> {
    return slotVolumeList
  }
}
