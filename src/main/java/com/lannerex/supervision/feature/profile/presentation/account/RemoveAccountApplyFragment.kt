/*
 * Sets up the screen for applying to remove an account. Once the view exists, initListener wires
 * the title bar's back button to pop the navigation stack. It also ties the next-step button's
 * enabled state to the checkbox and attaches clickable spans, built from the privacy_clicks array,
 * to the policy text. Clicks on the next-step button are throttled and collected in the view
 * lifecycle scope.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentRemoveAccountApplyBinding
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@StabilityInferred(parameters = 0)
class RemoveAccountApplyFragment : InjectionFragment(ProfileResources.LayoutResources.fragment_remove_account_apply) {

    private val viewBinding: FragmentRemoveAccountApplyBinding by FragmentViewBindingDelegate(
        FragmentRemoveAccountApplyBinding::class.java, this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after super, so the view and its binding already exist.
        initListener()
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            // popBackStack returns false when there is nothing left to pop, and the result is only
            // logged.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        // The listener reacts only to later changes, so the button's starting enabled state comes
        // from the layout.
        viewBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.tvNextStep.isEnabled = isChecked
        }

        //隐私协议
        viewBinding.tvRemoveProrerty.setClickableSpans(
            resources.getStringArray(ProfileResources.ArrayResources.privacy_clicks)
        ) {
        }

        // remove
        viewBinding.tvNextStep.clicks().throttleFirst(1000).onEach {

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
