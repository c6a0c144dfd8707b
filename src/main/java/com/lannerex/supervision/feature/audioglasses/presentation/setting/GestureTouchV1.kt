/*
 * Singleton touch-gesture option with type 1, shared with GestureTouchV2, so type alone cannot
 * tell them apart.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object GestureTouchV1 :
    GestureVisibility(type = 1, desc = AudioGlassesResources.StringIds.dialogTouchItem1),
    Serializable
