/*
 * Builds a long-press dialog with no temple or gesture type set, selecting an option only when
 * selectedType equals that option's own type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPress2DialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogLongPressTitle2,
    list = mutableListOf<GestureVisibility>().apply {
        add(LongPressDialogItem2.apply {
            // A null selectedType leaves this unselected unless the type it is compared with is
            // also null.
            selected = (selectedType == LongPressDialogItem2.type)
        })
        add(GestureNone.apply {
            selected = (selectedType == GestureNone.type)
        })
    }
)
