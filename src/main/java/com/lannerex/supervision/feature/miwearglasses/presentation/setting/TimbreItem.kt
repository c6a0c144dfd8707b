/*
 * Two fixed voice choices, each a singleton with a ttsFond code of 1 or 2, icon and title resource
 * ids, and an isSelected flag shared by every holder of that object.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.miwearglasses.AppResources

@Keep
sealed class TimbreItem(
    val ttsFond: Int,
    val iconRes: Int,
    val title: Int,
    var isSelected: Boolean = false,
) {

    object SugerTimbreItem : TimbreItem(
        ttsFond = 1,
        iconRes = AppResources.DrawableRes2.ic_suger,
        title = AppResources.StringIds.libs_item_suger,
    )

    object PomeloTimbreItem : TimbreItem(
        ttsFond = 2,
        iconRes = AppResources.DrawableRes2.ic_pomelo,
        title = AppResources.StringIds.libs_item_pomelo,
    )
}
