/*
 * Immutable value holding a position, size and angle as floats.
 */
package com.bytedance.ies.talnenor.cut_android

data class InfoStickerBorInfo(
  val x: Float,
  val y: Float,
  val width: Float,
  val height: Float,
  val angle: Float
)
