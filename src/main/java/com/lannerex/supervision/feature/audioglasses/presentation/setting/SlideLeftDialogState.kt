/*
 * Builds the left-temple slide dialog, offering two slide variants and none, each selected when
 * selectedType equals its type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class SlideLeftDialogState(
    private val selectedType: Byte? = null
) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogSlideTitle1,
    editTemple = Temple.Left,
    gestureType = GestureType.SlideType,
    list = mutableListOf<GestureVisibility>().apply {
        add(GestureSlideV1.apply {
            // GestureSlideV1 and GestureSlideV2 are also used by SlideRightDialogState, so
            // building either state rewrites the same selected flags.
            selected = (selectedType == GestureSlideV1.type)
        })
        add(GestureSlideV2.apply {
            selected = (selectedType == GestureSlideV2.type)
        })
        add(GestureNone.apply {
            selected = (selectedType == GestureNone.type)
        })
    }
)
