/*
 * Shows the toastMsg of each ShowToast UI event through the host activity; requireActivity throws
 * if the fragment is detached when a value arrives.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.flow.FlowCollector

/** 吐司事件收集器实现类 */
internal class ToastEventCollector(
    private val fragment: BaseLiveSettingFragment
) : FlowCollector<BaseLiveSettingUIEvent.ShowToast> {
    override suspend fun emit(value: BaseLiveSettingUIEvent.ShowToast) {
        fragment.requireActivity().launchToast(value.toastMsg)
    }
}
