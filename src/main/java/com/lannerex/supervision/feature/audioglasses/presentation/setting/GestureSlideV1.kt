/*
 * Singleton slide-gesture option with type 2 and a dialog text id; its selected flag is
 * process-wide.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object GestureSlideV1 :
    GestureVisibility(type = 2, desc = AudioGlassesResources.StringIds.dialogSlideItem1),
    Serializable
