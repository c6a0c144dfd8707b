/*
 * Lets the user withdraw privacy-policy consent and, once the server accepts it, wipes local data.
 * The Compose layout shows the policy text, an acknowledgement checkbox and two buttons.
 * Confirming with the box ticked opens WithdrawDialogFragment, whose onSure callback starts
 * viewModel.withDrawPrivacy(). initData observes the view model's state to show loading, report a
 * network failure or run the local wipe. Cancel and the title bar's back action only pop the
 * navigation back stack.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.profile.R
import com.xiaomi.aimiwear_ui.components.CheckboxWithText
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton as ColorTextButton
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber
import kotlin.system.exitProcess

class WithdrawPrivacyPolicyConsentFinalFragment : BaseComposeFragment(), WithdrawDialogFragment.OnSureListener {
    companion object {
        private const val delay = 1500L
    }

    /**
     * Written by the checkbox callback and read by the confirm button; it starts false, so
     * confirming before ticking the box only shows a toast.
     */
    var isCheckPrivacy = false
    private val accountManager: AccountManager2 by instance()
    private val viewModel: WithdrawFinalViewModel by instance()
    private val deviceUpdateInteractor: DeviceUpdateInteractor by instance()

    /**
     * The title bar sits at the top and the tip text sits below it. The checkbox is anchored 10dp
     * above the confirm button, so it stays just above the bottom-pinned buttons.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titlebar, tip, check, sure, cancel) = createRefs()
            //titlebar
            CommonTitleBar(
                getString(R.string.onWithdrawPrivacyPolicyConsentTitle2),
                Modifier.constrainAs(titlebar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    onCancel()
                }
            )
            //tip
            TipText(
                getString(R.string.onWithdrawPrivacyPolicyConsentProtocol), Modifier
                    .constrainAs(tip) {
                        // The tip's height is fixed and its Box scrolls vertically, so long policy
                        // text scrolls inside it.
                        top.linkTo(titlebar.bottom, 43.dp)
                        start.linkTo(parent.start)
                    }
                    .height(SizeTokens.dpSize713)
            )
            //check
            val checked = remember {mutableStateOf(false)}
            CheckboxWithText(
                checked, getString(R.string.SureCancelAgreeRead), Modifier.constrainAs(check) {
                    bottom.linkTo(sure.top, 10.dp)
                    start.linkTo(parent.start, 50.dp)
                    end.linkTo(parent.end, SizeTokens.dpSize41)
                }
            ) {
                // The flag is the only thing the confirm button checks.
                isCheckPrivacy = it
            }
            //sure
            SubmitButton(
                getString(R.string.SureCancelAgree), Modifier.constrainAs(sure) {
                    bottom.linkTo(parent.bottom, 30.dp)
                    start.linkTo(parent.start, 30.dp)
                    width = Dimension.value(120.dp)
                }, true
            ) {
                // The confirmation dialog opens only after the acknowledgement; otherwise a toast
                // asks the user to tick the box.
                if (isCheckPrivacy) {
                    showSureDialog()
                } else {
                    launchToast(this@WithdrawPrivacyPolicyConsentFinalFragment, getString(R.string.SureCancelAgreeReadCheckCancel))
                }
            }
            //cancel
            ColorTextButton(
                getString(R.string.cancel), Modifier.constrainAs(cancel) {
                    bottom.linkTo(parent.bottom, 28.dp)
                    end.linkTo(parent.end, 28.dp)
                    width = Dimension.value(120.dp)
                }, enable = true, textColor = ColorPalette.palette76, onClick = {
                    onCancel()
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered here, after super.onViewCreated, because it is bound to
        // viewLifecycleOwner.
        initData()
    }

    fun onCancel() {
        // popBackStack returns whether anything was popped, and that Boolean is what gets logged.
        findNavController().popBackStack().apply {
            Timber.tag("NavController").d("pop() $this")
        }
    }

    /**
     * Uses the platform ActivityManager.clearApplicationUserData, which erases the app's own data.
     * Android also ends the app's process when it does this.
     */
    private fun clearInternalAppData() {
        Timber.d("clearInternalAppData")
        val am: ActivityManager? = LibBaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (am != null) {
            // The call is skipped if the service lookup yields null.
            am.clearApplicationUserData()
        }
    }

    /**
     * Clears the saved bound device, the account and the device-update state held by the
     * interactor.
     */
    private fun clearUserInfo() {
        // If no decorator is available, the saved-device step is skipped.
        getSvDecorator()?.clearLastSavedBondDevice()
        accountManager.clearAccount()
        deviceUpdateInteractor.reset()
    }

    private fun getSvDecorator(): SVDeviceDecorator? = DeviceDecoratorFactory.getSvDecorator()

    private fun initData() {
        with(viewModel) {
            // Start shows the loader, and Success and Failed both hide it. Any other state is
            // ignored.
            stateCallback.observe(viewLifecycleOwner) {
                when (it) {
                    WithdrawFinalViewModel.WithDrawState.Start -> {
                        showLoading()
                    }

                    // The local wipe runs only after the view model reports success, so a failed
                    // request leaves every file and account in place.
                    WithdrawFinalViewModel.WithDrawState.Success -> {
                        hideLoading()
                        onSuccessCancel()
                    }

                    // On failure only a toast is shown, and the user can confirm again.
                    WithdrawFinalViewModel.WithDrawState.Failed -> {
                        hideLoading()
                        launchToast(this@WithdrawPrivacyPolicyConsentFinalFragment, R.string.feedbackNetError)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Clears external cache, external files, internal files and internal cache in turn, then
     * key-value storage and user info. The app-data reset comes last. The toast is launched first,
     * before any data is removed.
     */
    private fun onSuccessCancel() {
        launchToast(this, R.string.SureCancelAgreeDoneToast)
        // With no attached context, the directory deletion is skipped, but the rest of the wipe
        // still runs.
        context?.let {
            it.externalCacheDir?.deleteRecursively()
            it.getExternalFilesDir(null)?.deleteRecursively()
            it.filesDir.deleteRecursively()
            it.cacheDir.deleteRecursively()
        }
        MMKVUtils.clearAll2()
        clearUserInfo()
        // This flag is written after MMKVUtils.clearAll2, so it is set again once the store has
        // been cleared.
        MMKVUtils.put("ProductPlanningFlag", false)
        // Kept last because the platform call ends the app process, and steps placed after it may
        // not run.
        clearInternalAppData()
    }

    private fun reStartApp() {
        var pm = requireActivity().packageManager
        val intent = pm.getLaunchIntentForPackage(requireContext().packageName)
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            requireActivity().startActivity(it)
        }
        exitProcess(Process.myPid())
    }

    /**
     * Called back by WithdrawDialogFragment when the user confirms. It only starts the request,
     * and the result arrives through stateCallback.
     */
    override fun onSure() {
        viewModel.withDrawPrivacy()
    }

    fun showSureDialog() {
        // The dialog gets this fragment as its OnSureListener and is shown on the activity's
        // fragment manager under the given tag.
        WithdrawDialogFragment(this).show(requireActivity().supportFragmentManager, "privacyCancelSureDialog")
    }

    @Composable
    fun TipText(title: String, modifier: Modifier) {
        // The caller's modifier comes first, so its constraints and height apply before scrolling
        // and horizontal padding are added.
        Box(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = SizeTokens.dpSize28, end = SizeTokens.dpSize28
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title, style = TextStyle(
                    color = ColorPalette.palette19, fontSize = SizeTokens.fontSize13
                )
            )
        }
    }
}
