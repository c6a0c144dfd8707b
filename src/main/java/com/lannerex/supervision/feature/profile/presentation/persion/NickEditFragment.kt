/*
 * Screen for editing the user's nickname: the text field is prefilled from the account manager's
 * current account, and the save button validates the text, records a statistic event and asks
 * NickEditViewModel to save it. The fragment then follows the view model's state callback. On
 * Start it shows loading. On Success it hides loading, shows a toast and pops back. On Failed it
 * hides loading and toasts the message. The title bar's back button also pops the navigation
 * stack.
 */
package com.lannerex.supervision.feature.profile.presentation.persion

import android.os.Bundle
import android.view.View
import account.AccountManager2
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentNickEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber

@ExperimentalCoroutinesApi
class NickEditFragment : InjectionFragment(ProfileResources.layout.fragment_nick_edit) {
    internal val viewBinding: FragmentNickEditBinding by FragmentViewBindingDelegate(FragmentNickEditBinding::class.java, this)

    internal val viewModel: NickEditViewModel by Instance(TT(object : TypeReference<NickEditViewModel>() {}), null)
    private val accountManager: AccountManager2 by Instance(TT(object : TypeReference<AccountManager2>() {}), null)


    private fun initData() {
        // Observed with viewLifecycleOwner so the observer is bound to the view's lifecycle, and
        // the when covers all three states.
        viewModel.editNickStateCallback.observe(viewLifecycleOwner) {
            when (it) {
                NickEditViewModel.EditNickState.Start -> {
                    showLoading()
                }

                NickEditViewModel.EditNickState.Success -> {
                    hideLoading()
                    launchToast(requireContext(), ProfileResources.string.editSuccess)
                    // popBackStack returns whether a destination was popped, and that result is
                    // only logged.
                    findNavController().popBackStack().also {
                        Timber.tag("NavController").d("pop() $it")
                    }
                }

                NickEditViewModel.EditNickState.Failed -> {
                    hideLoading()
                    // msg is the text the view model stored on the shared Failed constant.
                    launchToast(requireContext(), it.msg)
                }

            }


        }

    }

    private fun initListeners() {
        viewBinding.titlebar.setOnBackClickListener {
            findNavController().popBackStack().also {
                Timber.tag("NavController").d("pop() $it")
            }
        }

        viewBinding.ivSave.clickDebounce(viewLifecycleOwner) {
            val text = viewBinding.etNick.text
            // Blank input such as "   " only shows a tip, while other input is tracked by its
            // untrimmed length, so " Tom" records 4.
            if (!text.isNullOrBlank()) {
                StatisticTracker.addProperty("Property_NUMBER_OF_CHARACTERS", text.length)
                    .recordEvent("EventKey_SV1_SAVE_NICKNAME")
                viewModel.saveNickName(text.toString())
            } else {
                launchToast(requireContext(), ProfileResources.string.nickEditTip)
            }
        }
    }

    private fun initView() {
        // This is a one-time snapshot of the current account value and is not observed further, so
        // a null account passes null to setText.
        viewBinding.etNick.setText(accountManager.getAccountFlow().value?.userName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initView()
        initData()
    }
}
