/*
 * A bottom sheet that confirms unbinding a device; its tip text is rendered from an HTML string
 * resource. Cancel records EventKey_SV1_CANCEL_UNBIND and dismisses. Confirm records
 * EventKey_SV1_CONTINUE_UNBIND, calls listener and dismisses. Both events are tagged with popup
 * type PopupType_DISCONNECTED. Setup follows DialogFragment lifecycle order: style in onCreate,
 * layout in onCreateView, full-width bottom window in onStart, then button wiring in
 * onViewCreated.
 */
package com.lannerex.supervision.feature.device.presentation.unbind

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.device.DeviceResources.Layout2
import com.lannerex.supervision.feature.device.DeviceResources.StringResources
import com.lannerex.supervision.feature.device.DeviceResources.StyleResources
import com.lannerex.supervision.feature.device.databinding.DialogUnbindNoConnectBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * listener is a non-null constructor value, so confirm calls it without a null check.
 */
class UnBindNoConnectDialogFragment(private val listener: () -> Unit): BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogUnbindNoConnectBinding::class.java, this)

    private fun sendCancelStatic(){
        StatisticTracker.addProperty("Property_POPUP_TYPE","PopupType_DISCONNECTED")
            .recordEvent("EventKey_SV1_CANCEL_UNBIND")
    }

    private fun sendConfirmStatic(){
        StatisticTracker.addProperty("Property_POPUP_TYPE","PopupType_DISCONNECTED")
            .recordEvent("EventKey_SV1_CONTINUE_UNBIND")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to happen before the dialog is created, which onCreate guarantees.
        setStyle(STYLE_NO_TITLE,StyleResources.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layout2.dialog_unbind_no_connect,container)
    }

    override fun onStart() {
        super.onStart()
        // Attributes are changed in onStart because the dialog window exists by then; the safe
        // calls skip all of it when there is no dialog or window.
        val window =dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // The string resource is passed through Html.fromHtml so that its markup shows as
            // styled text. The context is fetched with a safe call.
            tvUnbindResureTip.text=Html.fromHtml(
                getContext()?.getString(StringResources.unBindNoConnectTip)
            )
            tvCancel.setOnClickListener {
                sendCancelStatic()
                dismiss()
            }
            // Confirm clicks go through throttleFirst(1000) and are collected in the view
            // lifecycle scope, which stops collection when the view is destroyed. listener runs
            // before dismiss.
            tvSave.clicks().throttleFirst(1000).onEach {
                sendConfirmStatic()
                listener.invoke()
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
