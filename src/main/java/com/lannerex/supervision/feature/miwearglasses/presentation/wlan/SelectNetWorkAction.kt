/*
 * Applies a picked network: it copies the item's name into the fragment's wlanSsid state, sets the
 * wlanPassword flag, then sends ExitWlanSetting to the view model.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import com.lannerex.supervision.library.base.data.model.SelectItem

internal class SelectNetWorkAction(
    private val fragment: MiWearWlanSettingFragment,
    private val item: SelectItem
) {
    fun invoke() {
        fragment.wlanSsid.value = item.nameStr
        fragment.wlanPassword.value = true
        fragment.viewModel.sendEvent(MiWearWlanSettingEvent.ExitWlanSetting)
    }
}
