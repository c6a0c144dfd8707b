/*
 * Holds a volume level (default 1.0) and a curve string; the keyframe constructor copies only
 * volume, leaving curve empty.
 */
package com.bytedance.ies.talnenor.veadapter

import com.bytedance.ies.cutsameconsumer.templatemodel.VideoKeyframe

data class VideoVolumeProperty(
  val volume: Double = 1.0,
  val curve: String = ""
) : Property() {

  constructor(frame: VideoKeyframe) : this(frame.volume)
}
