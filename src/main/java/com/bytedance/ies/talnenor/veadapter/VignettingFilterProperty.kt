/*
 * Wraps one vignetting intensity, either DEFAULT_DOUBLE or the keyframe's vignettingValue, as a
 * filter property.
 */
package com.bytedance.ies.talnenor.veadapter

import com.bytedance.ies.cutsameconsumer.templatemodel.VideoKeyframe

data class VignettingFilterProperty(
  val intensity: DoubleValue = DEFAULT_DOUBLE
) : Property() {

  constructor(frame: VideoKeyframe) : this(
    DoubleValue(frame.vignettingValue)
  )
}
