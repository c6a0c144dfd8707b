/*
 * Shows a confirmation dialog anchored to the bottom of the screen at full width, with cancel and
 * confirm buttons. The dialog ignores back presses, so only a button closes it. Both buttons
 * throttle taps and dismiss the dialog. Confirm then calls the listener passed to the secondary
 * constructor, if there is one.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.DialogLogoutServiceTipBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Route(path = "/privacy/LogoutServiceDialogFragment")
class LogoutServiceDialogFragment() : BaseDialogFragment() {
    /**
     * The no-argument constructor lets the framework recreate the fragment; this one only stores
     * the listener.
     */
    constructor(listener: OnSureListener) : this() {
        this.listener = listener
    }

    // Not kept in the arguments: a dialog recreated by the system has no listener.
    private var listener: OnSureListener? = null

    lateinit var viewBinding: DialogLogoutServiceTipBinding

    class BackBlockingDialog(
        activity: FragmentActivity,
        theme: Int
    ) : Dialog(activity, theme) {

        // Back press is ignored; the dialog closes only through its buttons.
        override fun onBackPressed() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be in place before onCreateDialog reads theme.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogLogoutServiceTipBinding.inflate(LayoutInflater.from(context), null, false)

        // Only the first tap in each 1000 throttle window gets through. Collection runs in the
        // view's lifecycle scope, so it stops when the view is destroyed.
        viewBinding.tvCancel.clicks()
            .throttleFirst(1000)
            .onEach {
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.tvSure.clicks()
            .throttleFirst(1000)
            .onEach {
                // Dismissal comes before the callback, so the listener runs while the dialog is
                // already closing.
                dismiss()
                listener?.onSure()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The window is adjusted in onStart because the dialog and its window exist by then.
        // Assigning lp back applies the bottom gravity and full width.
        val window = dialog!!.window
        val lp = window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = lp
    }

    interface OnSureListener {

        fun onSure()
    }
}
