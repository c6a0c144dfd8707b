/*
 * Second slide-gesture option, type 4, with a dialog text id; one shared instance holds its
 * selected flag.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object GestureSlideV2 :
    GestureVisibility(type = 4, desc = AudioGlassesResources.StringIds.dialogSlideItem2),
    Serializable
