/*
 * Describes the left-temple touch dialog: a Double-temple editor for TouchLeftType that offers
 * GestureTouchV1 and GestureNone. At construction, the entry whose type equals selectedType is
 * marked selected.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

@Keep
class TouchLeftDialogState(private val selectedType: Byte? = null) : SettingDialogState(
    dialogTitle = AudioGlassesResources.StringIds.dialogTouchTitle1,
    editTemple = Temple.Double,
    gestureType = GestureType.TouchLeftType,
    list = listOf(
        GestureTouchV1.select(selectedType), GestureNone.select(selectedType)
    ),
) {

    // 辅助函数，设置 selected 并返回，使得列表初始化代码更加简洁
    companion object {
    /**
     * Mutates and returns the same instance; a null selectedType clears every entry.
     */
    private fun GestureVisibility.select(selectedType: Byte?): GestureVisibility {
        this.selected = selectedType != null && this.type == selectedType
        return this
    }
    }
}
