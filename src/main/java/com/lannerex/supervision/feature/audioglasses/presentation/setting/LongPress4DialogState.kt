/*
 * Builds a second left-temple long-press dialog that mirrors LongPress1DialogState, with codes 6
 * and 7 swapped between its two options.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class LongPress4DialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogLongPressTitle4,
    editTemple = Temple.Left,
    gestureType = GestureType.LongPressType,
    list = mutableListOf<GestureVisibility>().apply {
        // Codes 5 and 6 both select this option
        add(LongPressDialogItem4.apply {
            // Example: code 6 selects this option here, while LongPress1DialogState treats 6 as
            // none; code 5 selects the first option in both dialogs.
            selected =
                (selectedType == 5.toByte()) || (selectedType == 6.toByte())
        })
        // Code 7 counts as "none" for this dialog
        add(GestureNone.apply {
            selected =
                (selectedType == GestureNone.type) || (selectedType == 7.toByte())
        })
    }
)
