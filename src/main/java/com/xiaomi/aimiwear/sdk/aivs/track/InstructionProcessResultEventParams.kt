/*
 * The key is read afresh from the tracking config on each access, and orEmpty maps a null config
 * value to an empty string.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper

object InstructionProcessResultEventParams {
    // 指令处理结果 Tip
    val EVENT_KEY_PUSH_TIP: String
        get() = EventTrackHelper.trackConfig.instructionProcessorResultTip.orEmpty()
}
