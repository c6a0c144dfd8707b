/*
 * Lets the user pick a gender with two radio buttons and saves it as soon as one is checked,
 * through SexChooseViewModel. The fragment observes the view model's edit state to show loading,
 * show a toast and, on success, go back. Call order in onViewCreated matters: initView checks the
 * button for the stored gender before initListeners attaches the change listener, so that
 * pre-selection does not start a save. The listener is removed again in onDestroyView.
 */
package com.lannerex.supervision.feature.profile.presentation.persion

import account.AccountManager2
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentSexChooseBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import org.kodein.di.generic.instance
import timber.log.Timber

class SexChooseFragment :
    InjectionFragment(R.layout.fragment_sex_choose) {

    private val accountManager by instance<AccountManager2>()

    private val viewModel by instance<SexChooseViewModel>()

    private val viewBinding by FragmentViewBindingDelegate(FragmentSexChooseBinding::class.java, this)

    /**
     * Records the save event and then hands the code (1 or 2) to the view model.
     */
    private fun chooseSex(sex: Int) {
        StatisticTracker.recordEvent("EventKey_SV1_SAVE_GENDER")
        viewModel.chooseSex(sex)
    }

    private fun initData() {
        // Start shows loading and Success pops back after a toast. Failed shows the message
        // carried by the state. Any other state is ignored.
        viewModel.editStateCallback.observe(viewLifecycleOwner) {
            when (it) {
                SexChooseViewModel.EditSexState.Start -> {
                    showLoading()
                }
                SexChooseViewModel.EditSexState.Success -> {
                    hideLoading()
                    requireContext().launchToast(R.string.editSuccess)
                    // popBackStack returns false when nothing could be popped, and that result is
                    // only logged.
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
                SexChooseViewModel.EditSexState.Failed -> {
                    hideLoading()
                    requireContext().launchToast(it.msg)
                }
                else -> Unit
            }
        }
    }

    private fun initListeners() {
        viewBinding.titlebar.setOnBackClickListener {
            val result = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }
        // Only the two known button ids start a save. The listener fires only when the checked
        // button changes, so tapping the already checked button saves nothing.
        viewBinding.radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup?, checkedId: Int ->
            if (checkedId == com.lannerex.supervision.feature.profile.R.id.radioMale) {
                chooseSex(MALE)
            } else if (checkedId == com.lannerex.supervision.feature.profile.R.id.radioFemale) {
                chooseSex(FEMALE)
            }
        }
    }

    private fun initView() {
        val account = accountManager.getAccountFlow().value
        // With a null account, or a code other than 1 or 2, both buttons stay unchecked.
        val isMale = account?.gender == MALE
        val isFemale = account?.gender == FEMALE
        viewBinding.radioMale.setChecked(isMale)
        viewBinding.radioFemale.setChecked(isFemale)
    }

    override fun onDestroyView() {
        // Removing the listener before teardown means no later check change reaches chooseSex.
        viewBinding.radioGroup.setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListeners()
    }

    companion object {

        /**
         * Gender codes stored on the account: 1 for male, 2 for female.
         */
        const val MALE = 1
        const val FEMALE = 2
    }
}
