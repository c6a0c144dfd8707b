/*
 * Singleton dialog option built with 5; LongPress4DialogState selects it for code 5 or code 6.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object LongPressDialogItem4 :
    GestureVisibility(
        5,
        AudioGlassesResources.StringIds.dialogLongPressItem4
    ), Serializable
