/*
 * Click handler for a home feature tile. While a live stream is running it only shows a toast.
 * Otherwise it shows loading and starts the helper's HLM flow, passing in a
 * MiWearHomeFragmentHomeFeatureItems21 callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal class MiWearHomeFragmentHomeFeatureItems2(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isLiveStreaming.value) {
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }
        // Loading is shown before startHLM is called. The requireActivity call throws if the
        // fragment is not attached.
        fragment.showLoading()
        // Loading is hidden again once the highlight moment helper reports back.
        fragment.initHelper.startHLM(fragment.requireActivity(), MiWearHomeFragmentHomeFeatureItems21(fragment))
    }
}
