/*
 * Handles SaveSettings effects as authorization failures. For each value received, it shows the
 * authorization-failure toast, pops the navigation back stack and logs the Boolean that
 * popBackStack returns. The content of the effect is never read.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** 授权失败效果收集器实现类 */
internal class AuthFailureCollector(
    private val fragment: BaseLiveSettingFragment
) : FlowCollector<BaseLiveSettingEffect.SaveSettings> {
    override suspend fun emit(value: BaseLiveSettingEffect.SaveSettings) {
        fragment.requireContext().launchToast(LivestreamResourceIds.StringResourceIds.live_error_toast_failure_authorization)
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popBackStack")
    }
}
