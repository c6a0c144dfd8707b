/*
 * Right-temple touch dialog with the same title and Double temple as the left one, but for
 * TouchRightType. It offers GestureTouchV2 with GestureNone and preselects the entry whose type
 * matches selectedType.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class TouchRightDialogState(private val selectedType: Byte? = null) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogTouchTitle1,
    editTemple = Temple.Double,
    gestureType = GestureType.TouchRightType,
    list = listOf(
            GestureTouchV2.select(selectedType), GestureNone.select(selectedType)
        ),
    ) {

    // 辅助函数，设置 selected 并返回，使得列表初始化代码更加简洁
    companion object {
    /**
     * Sets the flag on the referenced instance itself, so it stays until the next select call; a
     * null selectedType selects nothing.
     */
    private fun GestureVisibility.select(selectedType: Byte?): GestureVisibility {
        this.selected = selectedType != null && this.type == selectedType
        return this
    }
    }

}
