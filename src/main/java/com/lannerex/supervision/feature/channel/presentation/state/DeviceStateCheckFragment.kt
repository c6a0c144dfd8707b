/*
 * Runs one device check: it reads the requested scenario from its arguments, hands it to the view
 * model and reacts to fetchStatus updates. initData runs before dispatch so the observer already
 * exists when the view model is asked to act. Loading shows a spinner. On success, or on a failure
 * whose model passes DeviceCodeChecker.isO97Code, it posts a Boolean result and removes itself.
 * Any other failure shows a toast and removes the fragment without a result, so the caller's
 * callback never fires.
 */
package com.lannerex.supervision.feature.channel.presentation.state

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import org.kodein.di.generic.instance
import resources.R

internal class DeviceStateCheckFragment : InjectionFragment(R.layout.fragment_device_state_check) {
    private val viewModel: DeviceCheckViewModel by instance()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // If the argument is missing or is not a DeviceCheckAction, nothing is dispatched and the
        // fragment stays attached.
        val deviceStateCheckAction = arguments?.getSerializable(DeviceCheckLauncher.ACTION_KEY) as? DeviceCheckAction
        deviceStateCheckAction?.let {
            viewModel.dispatchAction(it)
        }
    }

    private fun initData() {
        viewModel.state.runCatching {
            observeState(viewLifecycleOwner,DeviceCheckState::fetchStatus){
                when (it) {
                    is FetchDeviceCheckState.FetchLoading -> {
                        showLoading()
                    }
                    is FetchDeviceCheckState.FetchCheckSuccess -> {
                        setFragmentForResult(it.idle)
                    }
                    is FetchDeviceCheckState.FetchCheckFailed->{
                        if (DeviceCodeChecker.isO97Code(it.model)){
                            setFragmentForResult(false)
                        }else{
                            launchToast(it.msg)
                            hideLoading()
                            removeSelf()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Removal goes through the parent fragment's child manager. Without a parent fragment, nothing
     * is removed.
     */
    private fun removeSelf() = kodein.runCatching {
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this@DeviceStateCheckFragment)?.commitAllowingStateLoss()
    }


    private fun setFragmentForResult(idle:Boolean){
        hideLoading()
        // The parentFragmentManager is the host's childFragmentManager, where the launcher
        // registered its REQUEST_KEY listener.
        parentFragmentManager.setFragmentResult(DeviceCheckLauncher.REQUEST_KEY, bundleOf(DeviceCheckLauncher.DATA_KEY to idle))
        // 设置结果并移除自身
        removeSelf()
    }

}
