/*
 * A bottom sheet for a final unbind confirmation. Cancel records EventKey_SV1_CANCEL_UNBIND with
 * popup type PopupType_NO_FILE and dismisses. Confirm records EventKey_SV1_CONFIRM_UNBIND with no
 * property attached, runs listener, then dismisses. Setup follows DialogFragment lifecycle order:
 * style in onCreate, layout in onCreateView, full-width bottom window in onStart, then button
 * wiring in onViewCreated.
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
import com.lannerex.supervision.feature.device.databinding.DialogUnbindResureBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UnBindResureDialogFragment(private val listener: () -> Unit): BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogUnbindResureBinding::class.java, this)

    private fun sendCancelStatic(){
        StatisticTracker.addProperty("Property_POPUP_TYPE","PopupType_NO_FILE")
            .recordEvent("EventKey_SV1_CANCEL_UNBIND")
    }

    /**
     * Unlike the cancel event, this event adds no popup-type property, so its records carry no
     * PopupType tag.
     */
    private fun sendUnbindStatic(){
        StatisticTracker.recordEvent("EventKey_SV1_CONFIRM_UNBIND")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must precede dialog creation, so it is applied in onCreate.
        setStyle(STYLE_NO_TITLE,StyleResources.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layout2.dialog_unbind_resure,container)
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists. Assigning params back applies bottom gravity and
        // full width; a null dialog or window makes every step a no-op.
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
            // Confirm taps go through throttleFirst(1000), and collection in the view lifecycle
            // scope ends when the view is destroyed. The action runs before dismiss.
            tvSave.clicks().throttleFirst(1000).onEach {
                sendUnbindStatic()
                listener.invoke()
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
