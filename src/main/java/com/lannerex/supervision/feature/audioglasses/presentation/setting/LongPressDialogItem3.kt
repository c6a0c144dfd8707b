/*
 * Singleton dialog option built with 0, listed first in LongPress3DialogState and matched there by
 * exact type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

@Keep
object LongPressDialogItem3 :
    GestureVisibility(
        0,
        AudioGlassesResources.StringIds.dialogLongPressItem3
    ), Serializable
