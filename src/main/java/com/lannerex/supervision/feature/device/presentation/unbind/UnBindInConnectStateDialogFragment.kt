/*
 * A bottom sheet that asks the user to confirm an unbind. Cancel records
 * EventKey_SV1_CANCEL_UNBIND and dismisses. Confirm records EventKey_SV1_CONTINUE_UNBIND, runs
 * listener and dismisses. Both events carry popup type PopupType_FOUND_FILES, which tells this
 * dialog apart from the other unbind dialogs that share these event keys. The callbacks follow
 * DialogFragment lifecycle order: style in onCreate, layout in onCreateView, window sizing in
 * onStart, then button wiring in onViewCreated.
 */
package com.lannerex.supervision.feature.device.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.device.DeviceResources.Layout2
import com.lannerex.supervision.feature.device.DeviceResources.StyleResources
import com.lannerex.supervision.feature.device.databinding.DialogUnbindInConnectStateBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shown before unbinding. listener holds the unbind action and runs only from the confirm button,
 * never from cancel. It can't go in the arguments, so a recreated dialog has none.
 */
class UnBindInConnectStateDialogFragment(): BaseDialogFragment() {
    private var listener: (() -> Unit)? = null

    /**
     * Callers pass the action through this secondary constructor, while the framework can still
     * use the no-argument primary one.
     */
    constructor(listener: () -> Unit) : this() {
        this.listener = listener
    }

    private val viewBinding by FragmentViewBindingDelegate(DialogUnbindInConnectStateBinding::class.java, this)

    private fun sendCancelStatic(){
        StatisticTracker.addProperty("Property_POPUP_TYPE","PopupType_FOUND_FILES")
            .recordEvent("EventKey_SV1_CANCEL_UNBIND")
    }

    private fun sendConfirmStatic(){
        StatisticTracker.addProperty("Property_POPUP_TYPE","PopupType_FOUND_FILES")
            .recordEvent("EventKey_SV1_CONTINUE_UNBIND")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it belongs in onCreate rather than in a
        // later callback.
        setStyle(STYLE_NO_TITLE,StyleResources.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layout2.dialog_unbind_in_connect_state,container)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. Writing the params back applies bottom gravity and
        // full width, and if dialog or window is null the safe calls skip every step.
        val window =dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            tvCancel.setOnClickListener {
                sendCancelStatic()
                dismiss()
            }
            // Confirm clicks pass through throttleFirst(1000) and are collected in the view
            // lifecycle scope, so collection ends with the view. The action runs before dismiss,
            // while the fragment is still attached.
            tvSave.clicks().throttleFirst(1000).onEach {
                sendConfirmStatic()
                listener?.invoke()
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
