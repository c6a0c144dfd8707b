/*
 * Singleton dialog option built with -1, which LongPress2DialogState matches against selectedType
 * by exact type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object LongPressDialogItem2 :
    GestureVisibility(
        -1,
        AudioGlassesResources.StringIds.dialogLongPressItem2
    ), Serializable
