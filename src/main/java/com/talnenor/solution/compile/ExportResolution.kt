/*
 * Describes an export resolution with a display label, pixel size and level, and can be written to
 * an Android Parcel. The companion exposes five fixed presets through getters.
 */
package com.talnenor.solution.compile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExportResolution(
  val label: String, val width: Int, val height: Int, val level: Int): Parcelable {
  /**
   * Each getter returns the same shared instance on every call.
   */
  companion object Presets {
    private val V_4K = ExportResolution("4K", 3840, 2160, 4000)
    private val V_2K = ExportResolution("2K", 2560, 1440, 2000)
    private val V_1080P = ExportResolution("1080p", 1920, 1080, 1080)
    private val V_720P = ExportResolution("720p", 1280, 720, 720)
    private val V_480P = ExportResolution("480p", 858, 480, 480)

    fun get480p() = V_480P

    fun get720p() = V_720P

    fun get1080p() = V_1080P

    fun get2k() = V_2K

    fun get4k() = V_4K
  }
}
