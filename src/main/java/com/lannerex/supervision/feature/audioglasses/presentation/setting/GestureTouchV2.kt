/*
 * Touch-gesture option carrying type 1 like GestureTouchV1; match it by object identity or desc,
 * not type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object GestureTouchV2 :
    GestureVisibility(type = 1, desc = AudioGlassesResources.StringIds.dialogTouchItem2),
    Serializable
