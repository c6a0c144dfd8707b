/*
 * A bottom-anchored confirmation dialog that the back key cannot close. Both buttons dismiss it,
 * and the confirm button then calls the listener passed to the secondary constructor. onCreateView
 * wires the buttons, and onStart stretches the window to full width at the bottom of the screen.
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
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.DialogWithdrawTipBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Route(path = "/privacy/WithdrawFragment")
class WithdrawDialogFragment() : BaseDialogFragment() {
    constructor(listener: OnSureListener) : this() {
        this.listener = listener
    }

    // Not kept in the arguments: a dialog recreated by the system has no listener.
    private var listener: OnSureListener? = null

    lateinit var viewBinding: DialogWithdrawTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ProfileResources.ProfileStyles.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog ignores the back key, so only the two buttons can dismiss this fragment.
        return BlockBackDialog(requireActivity(), theme)
    }


    class BlockBackDialog(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {

        // 屏蔽返回键，弹窗不能通过返回关闭
        override fun onBackPressed() {

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with no parent, so the root's layout params are not applied;
        // onStart sets the window size instead.
        viewBinding = DialogWithdrawTipBinding.inflate(LayoutInflater.from(context), null, false)

        // Clicks are throttled with a 1000 ms window, which keeps a double tap from dismissing
        // twice.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope ?: MainScope())

        viewBinding.tvSure.clicks().throttleFirst(1000L).onEach {
            // The dialog is dismissed before the callback runs. With no listener, which is the
            // case after the no-argument constructor, confirm only closes the dialog.
            dismiss()
            listener?.onSure()
        }.launchIn(viewLifecycleOwner.lifecycleScope ?: MainScope())
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog is non-null here because onCreateDialog has already built it.
        val window = dialog!!.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes object is assigned back so the window applies the new gravity and width.
        window?.attributes = params
    }

    interface OnSureListener {

        fun onSure()

    }

}
