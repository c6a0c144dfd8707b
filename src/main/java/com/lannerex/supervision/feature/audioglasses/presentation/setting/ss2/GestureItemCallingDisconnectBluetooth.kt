/*
 * Choice with code 11 and label dialogLongPressItem4. GestureItemDisconnectBluetooth shows the
 * same label with code 6, so only the code separates them.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemCallingDisconnectBluetooth : SelectItem.BitSelectItem(
    11, // 1011
    AudioGlassesResources.StringIds.dialogLongPressItem4
) {

}
