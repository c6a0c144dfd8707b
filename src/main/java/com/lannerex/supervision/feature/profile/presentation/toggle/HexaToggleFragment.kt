/*
 * Builds the developer toggle screen. It asks the injected view model to load toggles, observes
 * the resulting LiveData and hands each list to a RecyclerView adapter. A switch writes the global
 * developer flag through DeveloperToggle and dims the list to half opacity while the flag is off.
 * A debounced tap on the host label opens a host switch dialog as a child fragment.
 */
package com.lannerex.supervision.feature.profile.presentation.toggle

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentHexaToggleBinding
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.toggle.DeveloperToggle
import org.kodein.di.generic.instance
import timber.log.Timber

@Suppress("MoveLambdaOutsideParentheses")
class HexaToggleFragment : InjectionFragment(ProfileResources.LayoutResources.fragment_hexa_toggle) {
    private val viewBinding: FragmentHexaToggleBinding by FragmentViewBindingDelegate(FragmentHexaToggleBinding::class.java, this)

    private val viewModel: HexaToggleViewModel by instance()
    /**
     * Created on first access and kept for the fragment's lifetime, so a recreated view reattaches
     * the same adapter instance.
     */
    private val adapter by lazy { HexaToggleAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.titlebar.setOnBackClickListener {
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        // Loading starts before the observer is attached, but LiveData replays its latest value to
        // a newly active observer, so no result is lost.
        viewModel.loadToggles()

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed rather
        // than when the fragment is.
        viewModel.toggles.observe(viewLifecycleOwner) { adapter.setList(it) }

        viewBinding.firmDevelopSwitch.setOnCheckedChangeListener { _, isChecked ->
            DeveloperToggle.setDeveloperEnabled(isChecked)
            viewBinding.recyclerView.alpha = if (isChecked) 1F else 0.5F
        }
        // The switch starts unchecked, so the listener won't fire when the stored flag is false;
        // this line sets the dimmed alpha for that case.
        viewBinding.recyclerView.alpha = if (DeveloperToggle.isDeveloperEnabled()) 1F else 0.5F
        // Runs after the listener is attached, so a stored true fires it once, which writes the
        // same value back and sets alpha to 1.
        viewBinding.firmDevelopSwitch.isChecked = DeveloperToggle.isDeveloperEnabled()

        viewBinding.tvHostSwitch.clickDebounce(viewLifecycleOwner) {
            HexaHostSwitchDialogFragment().show(childFragmentManager, "hostSwitchDialog")
        }
    }
}
