/*
 * Presents a service-withdrawal screen in which the user must tick an acknowledgement checkbox
 * before a confirmation dialog opens, and confirming asks WithdrawFinalViewModel to withdraw. The
 * view model's stateCallback, observed once the view exists, drives a loading indicator, an error
 * toast or the success path. On success, stored key-value data, the account, the saved bonded
 * device and update state are cleared. After a delay the app's launch activity is started in a
 * fresh task and the current process exits. The composable buttons and the dialog callback share
 * only the isCheckPrivacy flag and the view model.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.CancelButton as cancelButton
import com.xiaomi.aimiwear_ui.components.CheckboxWithText as checkboxWithText
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import account.AccountManager2
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

/**
 * Implements the dialog's OnSureListener so the confirmation dialog, which receives this fragment
 * as its listener, can call onSure back here.
 */
class LogoutServiceFragment : BaseComposeFragment(),
    LogoutServiceDialogFragment.OnSureListener {

    private val accountManager: AccountManager2 by instance()
    private val viewModel: WithdrawFinalViewModel by instance()
    private val deviceUpdateInteractor: DeviceUpdateInteractor by instance()

    /**
     * Fetched from the factory on every access and may be null, in which case clearUserInfo skips
     * clearing the bonded device.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getSvDecorator()

    /**
     * Written by the checkbox's onCheckedChange and read by the confirm button's click handler; as
     * a plain field it gates the click but does not trigger recomposition.
     */
    private var isCheckPrivacy = false

    /** Application context kept for the delayed relaunch, which may run after the fragment detaches. */
    private var restartContext: Context? = null

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout (Modifier.fillMaxWidth()) {
            val (titlebar, tipText,scrollColumn, checkbox, confirmButton, cancelButton) = createRefs()
            CommonTitleBar(
                title = getString(ProfileResources.StringResources.logoutServicePrivacy),
                modifier = Modifier
                    .constrainAs(titlebar) {
                        top.linkTo(parent.top)
                    }
            ) {
                onCancel()
            }
            // 条款文案
            Box(modifier = Modifier.constrainAs(tipText) {
                // The tip box is anchored between the title bar and the checkbox;
                // preferredWrapContent lets it take its content size but shrink to the space
                // between those anchors, where the inner Column scrolls any overflowing text.
                top.linkTo(titlebar.bottom, margin = 30.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(checkbox.top)
                height = Dimension.preferredWrapContent
                width = Dimension.preferredWrapContent
            }) {
                Column(
                    modifier = Modifier.fillMaxHeight()
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TipText(
                        title = getString(ProfileResources.StringResources.logoutServiceContent21),
                        modifier = Modifier.padding(5.dp)
                    )
                }
            }

            // Remembered across recompositions and owned by the checkbox for its visual state,
            // while isCheckPrivacy mirrors each change through onCheckedChange.
            val checkedState = remember { mutableStateOf(false) }
            checkboxWithText(boxState = checkedState, text = getString(ProfileResources.StringResources.SureLogoutServiceRead),
                modifier = Modifier.constrainAs(checkbox){
                        bottom.linkTo(confirmButton.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 50.dp)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                }, onCheckedChange = {isCheckPrivacy = it})

            // The button imported under the cancelButton alias acts as the confirm action here:
            // with the box unchecked it only shows a toast, and with it checked it opens the
            // confirmation dialog.
            cancelButton(
                getString(ProfileResources.StringResources.confirmLogoutBtname), Modifier.constrainAs(confirmButton) {
                    bottom.linkTo(parent.bottom, margin = 30.dp)
                    start.linkTo(parent.start, margin = 30.dp)
                    width = Dimension.value(120.dp)
                }, enable = true
            ){
                if (isCheckPrivacy)
                    showSureDialog()
                else
                    launchToast(getString(ProfileResources.StringResources.SureCancelAgreeReadCheckLogout))
            }
            // This button backs out of the screen, popping the back stack the same way the title
            // bar's back action does; both enable colours are the same palette entry.
            SubmitButton(
                getString(ProfileResources.StringResources.cancel),
                modifier = Modifier.constrainAs(cancelButton) {
                    bottom.linkTo(parent.bottom, margin = 28.dp)
                    end.linkTo(parent.end, margin = 28.dp)
                    width = Dimension.value(120.dp)
                },
                enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09)
            ) {
                onCancel()
            }

        }
    }

    /**
     * Clears the saved bonded device through the decorator when one exists, then the account, then
     * resets the device update interactor.
     */
    private fun clearUserInfo() {
        svDecorator?.clearLastSavedBondDevice()
        accountManager.clearAccount()
        deviceUpdateInteractor.reset()
    }


    private fun initData() {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; Start
        // shows loading, Success hides it and runs the success path, and Failed hides it and shows
        // the network error toast.
        viewModel.stateCallback.observe(viewLifecycleOwner) {
            when (it) {
                WithdrawFinalViewModel.WithDrawState.Start -> {
                    showLoading()
                }
                WithdrawFinalViewModel.WithDrawState.Success -> {
                    hideLoading()
                    onSuccessCancel()
                }
                WithdrawFinalViewModel.WithDrawState.Failed -> {
                    hideLoading()
                    launchToast(ProfileResources.StringResources.feedbackNetError)
                }
            }
        }
    }



    private fun onCancel() {
        // popBackStack returns false when there is nothing to pop; the result is only logged, and
        // nothing else happens in that case.
        val pop = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $pop")
    }

    /**
     * The done toast is launched first so it can display during the delay before the restart.
     */
    private fun onSuccessCancel() {
        launchToast(ProfileResources.StringResources.SureLogoutServiceDoneToast)
        MMKVUtils.clearAll2()
        clearUserInfo()
        // Written after clearAll2, so this key is explicitly set to false rather than left absent
        // after the wipe.
        MMKVUtils.put("ProductPlanningFlag",false)
        // The 1500 ms delay leaves time for the done toast to show before the process ends. The
        // task runs on the Timer's own thread, so reStartApp uses the application context kept
        // here rather than the fragment, which may be detached by then.
        restartContext = requireContext().applicationContext
        Timer().schedule(object : TimerTask() {
            override fun run() {
                reStartApp()
            }
        }, 1500)

    }

    private fun reStartApp() {
        // The fallback only applies if restartContext was never set; requireContext throws
        // IllegalStateException when the fragment is no longer attached.
        val appContext = restartContext ?: requireContext().applicationContext
        var intent =
            appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
        if (intent != null) {
            // NEW_TASK is required when starting an activity from the application context rather
            // than an activity, and CLEAR_TASK removes the existing task's activities so the
            // launch activity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appContext.startActivity(intent)
        }
        // The process ends whether or not a launch intent was found, so any relaunched activity
        // comes up in a new process with the cleared state.
        exitProcess(Process.myPid())
    }

    private fun showSureDialog() {
        // Shown on the activity's fragment manager under a fixed tag; the dialog's confirmation
        // comes back through onSure.
        val fragment = LogoutServiceDialogFragment(this)
        fragment.show(requireActivity().supportFragmentManager, "LogoutServiceSureDialog")
    }

    override fun onSure() {
        // The withdrawal result arrives asynchronously through stateCallback, which initData
        // observes.
        viewModel.withDrawPrivacy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs here because viewLifecycleOwner is only available once the fragment's view
        // has been created.
        initData()
    }


    /**
     * Padding of 28.dp on each side is added after the caller's modifier, so with the 5.dp passed
     * in from contentView the text is inset 33.dp horizontally.
     */
    @Composable
    fun TipText(
        title: String,
        modifier: Modifier
    ) {
        Text(
            text = title,
            modifier = modifier.padding(start = 28.dp, end = 28.dp),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = 13.sp
            )
        )
    }

    /**
     * Uses the same colour as TipText but bold 16.sp, with padding on the start side only.
     */
    @Composable
    fun TitleText(
        title: String,
        modifier: Modifier
    ) {
        Text(
            text = title,
            modifier = modifier.padding(start = 28.dp),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

}
