/*
 * Choice with code 6 and the dialogLongPressItem4 label, which
 * GestureItemCallingDisconnectBluetooth shares with code 11.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.data.model.SelectItem

@Keep
class GestureItemDisconnectBluetooth : SelectItem.BitSelectItem(
    6, //0110
    AudioGlassesResources.StringIds.dialogLongPressItem4
) {

}
