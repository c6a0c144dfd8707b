/*
 * Starts a check fragment with no screen of its own inside the host fragment's child manager, and
 * passes its Boolean result back to the caller through the Fragment Result API.
 */
package com.lannerex.supervision.feature.channel.presentation.state

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

object DeviceCheckLauncher{
    const val REQUEST_KEY = "deviceCheckRequestKey"
    const val DATA_KEY = "deviceCheckData"
    const val ACTION_KEY = "deviceStateCheckAction"
    private const val TAG = "DeviceStateCheckFragment"

    fun showDeviceCheck(fragment: Fragment, scene:DeviceCheckAction, callback:(Boolean) -> Unit){
        val fm = fragment.childFragmentManager
                // The listener is registered before the fragment is added and is bound to the
                // host's view lifecycle, so results stop arriving once that view is destroyed.
                fragment.childFragmentManager.setFragmentResultListener(REQUEST_KEY, fragment.viewLifecycleOwner) { _, bundle ->
            callback(bundle.getBoolean(DATA_KEY))
        }
        // Any earlier check under the same tag is removed before the new one starts.
        fm.findFragmentByTag(TAG)?.let {
            // 移除之前的Fragment
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        val stateFragment= DeviceStateCheckFragment()
        stateFragment.arguments = bundleOf(ACTION_KEY to scene)
                fm.beginTransaction().add(stateFragment, TAG).commitAllowingStateLoss()
    }
}
