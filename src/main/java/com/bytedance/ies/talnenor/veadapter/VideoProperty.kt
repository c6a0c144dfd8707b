/*
 * Holds a clip's position, scale, rotation and alpha as wrapped values, either from the defaults
 * (origin, scale 1, DEFAULT_DOUBLE rotation, full alpha) or copied from a keyframe.
 */
package com.bytedance.ies.talnenor.veadapter

import com.bytedance.ies.cutsameconsumer.templatemodel.VideoKeyframe

class VideoProperty(
  val position: FloatArrayValue = FloatArrayValue(
    listOf(
      0f, 0f
    )
  ),
  val scale: DoubleValue = DoubleValue(
    1.0
  ),
  val rotation: DoubleValue = DEFAULT_DOUBLE,
  val alpha: DoubleValue = DoubleValue(
    1.0
  )
) : Property() {

  /**
   * Position is doubled on each axis, so keyframe (0.25, -0.1) becomes (0.5, -0.2). Only scale.x
   * is read, and scale.y is dropped.
   */
  constructor(frame: VideoKeyframe) : this(
    FloatArrayValue(listOf((frame.position.x * 2).toFloat(), (frame.position.y * 2).toFloat())),
    DoubleValue(frame.scale.x),
    DoubleValue(frame.rotation),
    DoubleValue(frame.alpha)
  )

}
