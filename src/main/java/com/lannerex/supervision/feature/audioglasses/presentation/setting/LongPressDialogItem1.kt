/*
 * Singleton dialog option built with 7; because it is an object, its selected flag is shared
 * wherever it is used.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object LongPressDialogItem1 :
    GestureVisibility(
        7,
        AudioGlassesResources.StringIds.dialogLongPressItem1
    ), Serializable
