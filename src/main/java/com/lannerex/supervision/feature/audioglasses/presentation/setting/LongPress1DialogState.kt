/*
 * Builds the left-temple long-press dialog and marks which of its two shared options is selected
 * from the incoming selectedType code.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPress1DialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogLongPressTitle1,
    editTemple = Temple.Left,
    gestureType = GestureType.LongPressType,
    list = mutableListOf<GestureVisibility>().apply {
        // Codes 5 and 7 both select this option
        add(LongPressDialogItem1.apply {
            // LongPressDialogItem1 is a singleton, so this flag lives on the one shared instance
            // and keeps whatever the most recently built dialog state wrote.
            selected = (selectedType == 5.toByte()) || (selectedType == 7.toByte())
        })
        // Code 6 counts as "none" for this dialog
        add(GestureNone.apply {
            // Example: code 6 selects this entry and leaves the first option unselected, while a
            // null code selects neither.
            selected =
                (selectedType == GestureNone.type) || (selectedType == 6.toByte())
        })
    }
)
