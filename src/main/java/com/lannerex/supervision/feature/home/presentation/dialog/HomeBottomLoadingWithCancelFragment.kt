/*
 * Shows a binding wait screen with a cancel button. The fragment holds no state of its own and
 * hands the cancel to the parent DeviceBindDialog.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import com.example.feature_home.databinding.FragmentHomeBottomLoadingWithCancelBinding
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import resources.AppResourceIds

class HomeBottomLoadingWithCancelFragment :
    InjectionFragment(AppResourceIds.layout.fragment_home_bottom_loading_with_cancel) {
    private val viewBinding by FragmentViewBindingDelegate(FragmentHomeBottomLoadingWithCancelBinding::class.java, this)

    override fun needDefaultbackground(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel calls cancelDuringBindingProcess and then exit on the parent, in that order; if
        // the parent is not a DeviceBindDialog, the tap does nothing.
        viewBinding.tvCancel.setOnClickListener {
            (parentFragment as? DeviceBindDialog)?.run {
                this.cancelDuringBindingProcess()
                this.exit()
            }
        }
    }
}
