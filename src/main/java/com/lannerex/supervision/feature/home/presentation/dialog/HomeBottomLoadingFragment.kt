/*
 * Shows a binding-in-progress message whose text comes from a string resource id passed in the
 * arguments. It also logs a pair click event each time its view is created.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.os.Bundle
import android.view.View
import com.example.feature_home.databinding.FragmentHomeBottomLoadingBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import resources.AppResourceIds

@StatisticAnnotation(
    screenName = "ScreenName_SV1_BINDING"
)
class HomeBottomLoadingFragment : InjectionFragment(AppResourceIds.layout.fragment_home_bottom_loading) {
    private val viewBinding by FragmentViewBindingDelegate(FragmentHomeBottomLoadingBinding::class.java, this)

    override fun getPageName() = "ScreenName_SV1_BINDING"

    override fun needDefaultbackground(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The caller stores a string resource id, not the text itself, under
            // homeBottonLoadingTip; with no arguments the label keeps its layout text.
            viewBinding.tvLoading.text =
                getString(it.getInt(homeBottonLoadingTip))
        }
        // This runs on every view creation, including recreation, so one binding attempt can log
        // the event more than once.
        O95Statistic.trackErrorClick("Device_Binding_Pair_Determine", "pair")
    }

    companion object {
        const val homeBottonLoadingTip = "home_bottom_loading_tip"
    }
}
