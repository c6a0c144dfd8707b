/*
 * A dialog pinned to the bottom of the screen that lets the user either rebind or unbind the
 * default bonded device. The companion's showIfNeeded keeps one instance in the static
 * currentDialog slot, and onDismiss clears that slot again. Button clicks arrive as throttled
 * flows collected in a MainScope that is created in onViewCreated and cancelled in onDestroyView.
 * When the server unbind succeeds, the device is removed locally, a switch-device event may be
 * posted, and the companion and nearby unbind helpers are called. The host is then told through a
 * fragment result before the dialog dismisses itself.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.MiWearUnBindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons.UnBindState
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyManager
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogAlertDeviceResetBinding
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AlertDeviceResetFragment : BaseDialogFragment() {
    /**
     * Set the first time show runs and never reset, so this instance stays blocked from showing
     * again even after it is dismissed.
     */
    private var hasShow = false
    /**
     * Owned by the view: created in onViewCreated and cancelled and cleared in onDestroyView, so
     * neither click collector outlives the view.
     */
    private var viewScope: CoroutineScope? = null
    /**
     * Read from the database on every access, so the value can change between the unbind request
     * and its callback.
     */
    val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.Style.dialogFromBottom)
        setShowsDialog(true)
    }

    lateinit var viewBinding: DialogAlertDeviceResetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A binding that already exists is reused, so a recreated view returns the same root
        // instead of inflating a second one.
        if (!::viewBinding.isInitialized) {
            viewBinding = DialogAlertDeviceResetBinding.inflate(inflater, container, false)
        }

        return viewBinding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Frees the static slot so that the next showIfNeeded call builds a fresh instance.
        currentDialog = null
    }

    override fun onStart() {
        super.onStart()
        // The window attributes can only be changed once the dialog window exists. Here they are
        // set to bottom gravity and full width.
        val window = dialog!!.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not close the dialog, so the user can leave only
        // through one of the two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // MainScope runs on the main dispatcher, so both click handlers run on the main thread.
        val scope = MainScope()
        viewScope = scope

        viewBinding.rebind.clicks()
            .throttleFirst(1000L)
            .onEach {
                val bundle = Bundle()
                bundle.putBoolean("should_show_bind_dialog", true)
                // Navigation happens first and dismiss follows, while the fragment is still
                // attached.
                HexaRouter.Device.navigateToDeviceListAndPullDialogUp(this, bundle)
                dismiss()
            }
            .launchIn(scope)

        viewBinding.unbind.clicks()
            .throttleFirst(1000L)
            .onEach {
                // A new handler is built for each click; the lazy delegate creates it when it is
                // first used on the next line.
                val unBindHandler by lazy { MiWearUnBindDeviceHandler() }
                // Only Success and Failed dismiss the dialog; any other state leaves it open and
                // waiting.
                unBindHandler.setOperator().awaitServerUnBind(bondDevice) {
                    when(it) {
                        UnBindState.Success -> {
                            // Captured once because bondDevice rereads the database; this one
                            // snapshot drives the removal, the event and the unbind calls.
                            val device = bondDevice
                            // A null device falls back to id 0.
                            BlueDeviceDbHelper.removeDevice(device?.deviceId ?: 0)
                            // 如果解绑设备是上次连接设备,则主动断开
                            if (device?.isLastConnected == true) {
                                EventBus.getDefault().post(SwitchDeviceEvent(true))
                            }
                            // Without a MAC address neither branch runs. Both branches do the
                            // nearby unbind, and only the compatible branch first disassociates
                            // the companion device.
                            device?.mac?.let { mac ->
                                if (DeviceCodeChecker.isSdkCompatible("23324")) {
                                    DeviceCompanionManager.instance
                                        .disassociate(requireActivity(), mac)
                                    MMANearbyManager.unbindMMANearby("23324")
                                } else {
                                    MMANearbyManager.unbindMMANearby("23324")
                                }
                            }
                            // The same string serves as request key and bundle key; a listener
                            // registered for it receives true.
                            setFragmentResult(
                                "ResetDeviceDisConnected",
                                bundleOf("ResetDeviceDisConnected" to true)
                            )
                            dismiss()
                        }

                        UnBindState.Failed -> {
                            // The toast uses the application instance, so it can still show after
                            // this dialog is gone.
                            LibBaseApplication.instance.launchToast(AppResources.Strings.libs_toast_tip_unbind_failed)
                            dismiss()
                        }

                        else -> { /* no-op */
                        }
                    }
                }
            }
            .launchIn(scope)
    }

    override fun onDestroyView() {
        // Cancelling the scope stops both click collectors, and clearing it lets the next
        // onViewCreated install a fresh scope.
        viewScope?.cancel()
        viewScope = null
        super.onDestroyView()
    }

    // an instance is shown at most once
    override fun show(manager: FragmentManager, tag: String?) {
        Timber.tag(TAG).d("hasShow $hasShow")
        if (!hasShow) {
            Timber.tag(TAG).d("hasShow")
            hasShow = true
            super.show(manager, tag)
        }
    }

    companion object {
        private const val TAG = "AlertDeviceResetFragment"
        /**
         * Static slot shared by every caller: set in showIfNeeded and cleared in onDismiss.
         */
        private var currentDialog: AlertDeviceResetFragment? = null
        fun showIfNeeded(manager: FragmentManager): AlertDeviceResetFragment? {
            Timber.d("show AlertDeviceResetFragment Dialog")
            // An earlier instance that is still added is returned unchanged and no second dialog
            // is shown. An instance that is set but not yet added is replaced by a new one.
            if (currentDialog != null && currentDialog?.isAdded == true) {
                Timber.d(
                    "won't show AlertDeviceResetFragment Dialog, currentDialog is null "
                            + (currentDialog == null) + ",currentDialog is added : " + currentDialog?.isAdded.toString()
                )
                return currentDialog
            }
            val fragment = AlertDeviceResetFragment()
            currentDialog = fragment
            fragment.show(manager, TAG)
            return fragment
        }
    }
}
