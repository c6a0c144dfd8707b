/*
 * Builds the right-temple slide dialog, which matches SlideLeftDialogState except for its title
 * and Temple.Right.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class SlideRightDialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogSlideTitle2,
    editTemple = Temple.Right,
    gestureType = GestureType.SlideType,
    list = mutableListOf<GestureVisibility>().apply {
        add(GestureSlideV1.apply {
            selected = (selectedType == GestureSlideV1.type)
        })
        add(GestureSlideV2.apply {
            selected = (selectedType == GestureSlideV2.type)
        })
        add(GestureNone.apply {
            // Example: if selectedType equals GestureSlideV2's type, only the second entry is
            // selected, provided the three types differ.
            selected = (selectedType == GestureNone.type)
        })
    }
)
