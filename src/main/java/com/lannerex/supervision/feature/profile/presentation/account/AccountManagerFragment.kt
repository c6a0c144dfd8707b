/*
 * Shows the user's account page and routes its rows to edit, reset, linked-account or removal
 * screens. On each resume it reads the current account snapshot into the nickname and second row,
 * then sends the user to login if no one is signed in. Click handlers and the sign-out observer
 * are wired in onViewCreated and tied to the view lifecycle. Layout and behaviour branch on
 * DeviceInfo2.brand: for the brand value checked here the rows become read-only and two entries
 * are hidden. Only that brand reaches the removal dialog, which opens a web page and then signs
 * out through SettingViewModel.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.profile.ProfileBuildConfig
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentAccountManagerBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.presentation.router.ProfileModuleImpl
import com.lannerex.supervision.feature.profile.presentation.setting.SettingViewModel
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/profile/AccountManagerFragment")
@ExperimentalCoroutinesApi
class AccountManagerFragment : InjectionFragment(ProfileResources.LayoutResources.fragment_account_manager) {

    override fun getPageName() = "ScreenName_SV1_ACCOUNT"

    private val viewBinding: FragmentAccountManagerBinding by FragmentViewBindingDelegate(FragmentAccountManagerBinding::class.java, this)

    private val viewModel: SettingViewModel by instance<SettingViewModel>()
    private val accountManager: AccountManager2 by instance()

    override fun onResume() {
        super.onResume()

        // Reads the flow's current value once rather than collecting it, so account changes made
        // on other screens show up when this fragment resumes again; a null account leaves the
        // descriptions null or empty.
        val accountInfo = accountManager.getAccountFlow().value

        viewBinding.stUserNick.setDesc(accountInfo?.userName)
        // For the matched brand the second row is reused to show the numeric user id instead of
        // gender, and both arrows are hidden because no click handlers are registered for these
        // rows in that case.
        if (DeviceInfo2.brand == "XIAOMI") {
            viewBinding.stUserSex.apply {
                setTitle(requireContext().getString(ProfileResources.StringResources.account))
                setDesc(accountInfo?.userId?.toString())
                setIvArrowVisible(false)
            }
            viewBinding.stUserNick.setIvArrowVisible(false)
        }else{
            viewBinding.stUserNick.setIvArrowVisible(true)
            viewBinding.stUserSex.apply {
                setIvArrowVisible(true)
                setDesc(getGender(accountInfo))
            }
        }


        // Runs after the rows are filled, so a signed-out user briefly has an empty page before
        // the login route opens.
        if (!accountManager.isLoggedIn()) {
            HexaRouter.Login.navigateToPassportLogin(this)
        }
    }

    /**
     * Maps the gender code to a label: 1 gives the male string, 2 the female string, and any other
     * value or a null account gives an empty string, e.g. gender 0 shows a blank description.
     */
    private fun getGender(accountInfo: AccountInfo?): String {
        val loginGender = if ((accountInfo?.gender) == 1) {
            requireContext().getString(ProfileResources.StringResources.male)
        } else if ((accountInfo?.gender) == 2) {
            requireContext().getString(ProfileResources.StringResources.female)
        } else {
           ""
        }
        return loginGender
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners must be set up here rather than in onResume, otherwise each resume would
        // launch another set of click collectors.
        initListeners()
        initSubscribe()
    }

    private fun initSubscribe() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
        // has to be registered after the view exists.
        viewModel.signOutCallback.observe(viewLifecycleOwner) {
            when (it) {
                SettingViewModel.SignOutState.Start -> {
                    showLoading()
                }

                SettingViewModel.SignOutState.Failed,
                SettingViewModel.SignOutState.Success -> {
                    hideLoading()
                    // Local sign-out data is cleared on both Failed and Success, so the user ends
                    // up signed out locally even if the remote call fails.
                    ProfileModuleImpl().clearDataWhenSignOut()
                }
            }
        }
    }

    /**
     * 初始化点击事件及埋点
     */
    private fun initListeners() {
        viewBinding.titlebar.setOnBackClickListener {
            val popped = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() " + popped)
        }
        // Nickname and gender editing are only wired for other brands, matching the hidden arrows
        // set in onResume.
        if (DeviceInfo2.brand != "XIAOMI") {
            viewBinding.stUserNick.clicks().throttleFirst(1000).onEach {
                StatisticTracker.recordEvent("EventKey_SV1_MODIFY_NICKNAME")
                HexaRouter.Profile.navigateToNickEdit(this@AccountManagerFragment)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewBinding.stUserSex.clicks().throttleFirst(1000).onEach {
                StatisticTracker.recordEvent("EventKey_SV1_MODIFY_GENDER")
                HexaRouter.Profile.navigateToSexChoose(this@AccountManagerFragment)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Linked accounts and password reset are hidden for the matched brand, though their click
        // collectors are still launched below.
        val isBuildXiaomi = DeviceInfo2.brand == "XIAOMI"
        viewBinding.stOtherAccount.setVisible(!isBuildXiaomi)
        viewBinding.stResetPasswork.setVisible(!isBuildXiaomi)
        viewBinding.stOtherAccount.clicks().throttleFirst(1000).onEach {
            StatisticTracker.recordEvent("EventKey_SV1_MANAGE_FEDERATED_ACCOUNT")
            HexaRouter.Profile.navigateToOtherAccount(this@AccountManagerFragment)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stResetPasswork.clicks().throttleFirst(1000).onEach {
            StatisticTracker.recordEvent("EventKey_SV1_MODIFY_PASSWORD")
            HexaRouter.Login.navigateToResetPassword(this@AccountManagerFragment)
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        viewBinding.stRemoveAccount.clicks().throttleFirst(1000).onEach {
            // The removal dialog opens only in a non-debug build on the matched brand; in every
            // other case the tap is recorded by nothing and does nothing.
            if (!ProfileBuildConfig.DEBUG_FLAG) {
                if (isBuildXiaomi) {
                    showConfirmLogoutDialog()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * 注销账号
     * */
    internal fun showConfirmLogoutDialog() {
        // On confirm, the web page from WebUrls.appUrl is opened first and signOut is started
        // afterwards, so the browser launch does not wait for the sign-out result handled in
        // initSubscribe.
        CommonBottomHintDialog(sureAction = {
            val logoutUrl = WebUrls.appUrl
            Timber.d("logoutUrl %s", logoutUrl)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(logoutUrl))
            startActivity(intent)
            viewModel.signOut()
        }).apply {
            swapButton()
            setTitle(this@AccountManagerFragment.getString(ProfileResources.StringResources.removeAccount))
            setTitleDesc(this@AccountManagerFragment.getString(ProfileResources.StringResources.confirmLogout))
            setConfirmAndDismissText(cancel = this@AccountManagerFragment.getString(ProfileResources.StringResources.libs_yes))
        }.show(childFragmentManager, "removeAccountDialog")
    }
}
