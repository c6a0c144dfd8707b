/*
 * Settings row for the gesture picture entry, reusing the gesture settings title text and adding
 * no behavior of its own.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R

@Keep
class GesturePictureConfig : GestureSettingItem(
    GestureSettingItemType.GesturePicture.itemId,
    R.string.ssGestureSettings
) {

}
