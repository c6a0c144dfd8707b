/*
 * Builds the right-temple long-press dialog, titled with the non-call state string, and marks an
 * option selected only on an exact type match.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPress3DialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.ssLongPressTheNonCallState,
    editTemple = Temple.Right,
    gestureType = GestureType.LongPressType,
    list = mutableListOf<GestureVisibility>().apply {
        add(LongPressDialogItem3.apply {
            // Unlike the two left-temple dialogs, no extra codes map onto either option here.
            selected = (selectedType == LongPressDialogItem3.type)
        })
        add(GestureNone.apply {
            selected = (selectedType == GestureNone.type)
        })
    }
)
