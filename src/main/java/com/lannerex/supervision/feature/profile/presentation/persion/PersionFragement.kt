/*
 * Shows the signed-in account's profile: avatar, nickname, and a second row that holds either the
 * gender or the account ID. The display is refilled in onResume from the current value of the
 * account flow, so returning from an edit screen shows the updated data. Click handlers are
 * attached once in onViewCreated, and only on devices that fail the brand check, so there the
 * nickname and gender rows open edit screens. The brand check decides which arrows, which label
 * for the second row and whether the change-avatar control is shown.
 */
package com.lannerex.supervision.feature.profile.presentation.persion

import account.AccountManager2
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentPersionBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance

@ExperimentalCoroutinesApi
class PersionFragement :
    InjectionFragment(R.layout.fragment_persion) {

    /**
     * Injected by Kodein and read in onResume for the current account.
     */
    private val accountManager by instance<AccountManager2>()

    private val viewBinding by FragmentViewBindingDelegate(FragmentPersionBinding::class.java, this)

    private fun initListeners() {
        viewBinding.titlebar.setOnBackClickListener {
            findNavController().popBackStack()
        }

        // Nickname and gender can only be edited on non-Xiaomi accounts
        if (DeviceInfo2.brand != "XIAOMI") {
            // throttleFirst(1000) drops repeat taps inside the window, so a quick double tap does
            // not push the edit screen twice. Because launchIn uses viewLifecycleOwner's scope,
            // collection stops when the view is destroyed.
            viewBinding.stUserNick.clicks()
                .throttleFirst(1000)
                .onEach {
                    StatisticTracker.recordEvent("EventKey_SV1_MODIFY_NICKNAME")
                    HexaRouter.Profile.navigateToNickEdit(this@PersionFragement)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            viewBinding.stUserSex.clicks()
                .throttleFirst(1000)
                .onEach {
                    StatisticTracker.recordEvent("EventKey_SV1_MODIFY_GENDER")
                    HexaRouter.Profile.navigateToSexChoose(this@PersionFragement)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Maps 1 to male and 2 to female, the same codes as SexChooseFragment.MALE and FEMALE. A null
     * account or any other code gives an empty string.
     */
    private fun getGender(accountInfo: AccountInfo?): String {
        return when (accountInfo?.gender) {
            1 -> requireContext().getString(R.string.male)
            2 -> requireContext().getString(R.string.female)
            else -> ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads a single snapshot instead of collecting the flow. A change made while this screen
        // stays resumed shows only after the next resume.
        val account: AccountInfo? = accountManager.getAccountFlow().value
        viewBinding.stUserNick.setDesc(account?.userName)
        if (DeviceInfo2.brand == "XIAOMI") {
            // With no avatar address an empty string is passed, and the placeholder drawable is
            // shown.
            GlideUtils.loadSizedWithPlaceholder(
                viewBinding.ivAvatar,
                account?.avatarAddress ?: "",
                true,100,100,25, R.drawable.ic_avator
            )

            viewBinding.dsChangeAva.setVisible(false)
            // On this branch the second row shows the account ID under the account label instead
            // of gender. The arrows are hidden because no click handlers are attached for this
            // brand.
            viewBinding.stUserSex.setTitle(requireContext().getString(R.string.account))
            viewBinding.stUserSex.setDesc(account?.userId?.toString())
            viewBinding.stUserSex.setIvArrowVisible(false)
            viewBinding.stUserNick.setIvArrowVisible(false)
        } else {
            GlideUtils.loadSizedWithPlaceholder(
                viewBinding.ivAvatar,
                account?.avatarAddress ?: "",
                true,100,100,25, R.drawable.ic_avator
            )

            // The arrows mark these rows as tappable, which matches the listeners attached in
            // initListeners for this branch.
            viewBinding.stUserNick.setIvArrowVisible(true)
            viewBinding.dsChangeAva.setVisible(true)

            viewBinding.stUserSex.setIvArrowVisible(true)
            viewBinding.stUserSex.setDesc(getGender(account))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }
}
