/*
 * Shows a bottom-anchored dialog that asks the user to confirm unbinding the glasses, and reports
 * a confirm tap back to the fragment that opened it. Each companion helper registers a result
 * listener on the host's child fragment manager, builds the dialog with boolean arguments, and
 * shows it on that same manager. Because of this, the dialog's parentFragmentManager is the
 * manager where the listener waits. onViewCreated reads the arguments to choose the tip text.
 * Confirm posts a result under the shared request key, which runs the caller's callback, while
 * cancel only dismisses.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.unbind

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogUnbindMiwearBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MiWearUnBindDialogFragment : BaseDialogFragment() {

    private val viewBinding: DialogUnbindMiwearBinding by FragmentViewBindingDelegate(DialogUnbindMiwearBinding::class.java, this)

    /**
     * Wraps the whole string in one color span, so a 5-character text gets a span from 0 to 5. The
     * exclusive-exclusive flag keeps text appended after it in the builder from taking this color.
     */
    private fun createColoredText(text: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_unbind_miwear, container)
    }

    /**
     * Window attributes are set here, once the dialog exists, to pin it to the bottom edge at full
     * screen width. With no dialog or window, the safe calls leave everything unchanged.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments read as false, so a dialog built without arguments falls through to
        // the disconnected two-color tip.
        val isConnected = this.arguments?.getBoolean(
            "SSIsConnected",
            false
        ) ?: false

        // The untransferred-files flag is checked first and overrides the connection flag, which
        // is why showUnTransFilesTipDialog does not pass SSIsConnected.
        if (this.arguments?.getBoolean(
                "has_un_trans_files",
                false
            ) == true
        ) {
            viewBinding.tvUnbindResureTip.setText(getString(R.string.miWearUnbindHasUnTransFilesTip))
        } else {
            if (isConnected) {
                viewBinding.tvUnbindResureTip.setText(getString(R.string.miWearUnbindTipConnected))
            } else {
                val styledText = SpannableStringBuilder()

                // 定义两种颜色
                val startColor =
                    ContextCompat.getColor(requireContext(), R.color.color_ff0050)  // 开始部分的颜色
                val endColor = ContextCompat.getColor(requireContext(), R.color.white)    // 结束部分的颜色

                // 第一部分文字，使用 startColor 颜色
                val text1 = getString(R.string.miWearUnbindTipDisconnectedstart)
                styledText.append(createColoredText(text1, startColor))

                // 第二部分文字，使用 endColor 颜色
                val text2 = getString(R.string.miWearUnbindTipDisconnectedend)
                styledText.append(createColoredText(text2, endColor))

                // 设置给 TextView
                viewBinding.tvUnbindResureTip.setText(styledText)
            }
        }

        // Cancel only logs and dismisses. No fragment result is posted, so the caller's callback
        // does not run on this path.
        viewBinding.tvCancel.setOnClickListener {
            O95Statistic.trackAlertCollectionClick("unbind_cancel_button")
            dismiss()
        }
        // throttleFirst ignores further taps for 1000 ms after one is accepted, so a quick double
        // tap posts the result and dismisses only once. Collection is bound to the view lifecycle
        // and stops when the view is destroyed.
        viewBinding.tvSave.clicks().throttleFirst(1000L).onEach {
            this.parentFragmentManager.setFragmentResult(
                RequestKey,
                bundleOf(CallbackKey to "")
            )
            O95Statistic.trackAlertCollectionClick("unbind_ok_button")
            dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        O95Statistic.exposeNamedBanner("Alert_Unbind")
    }

    companion object {
        private const val RequestKey = "GestureSettingDialogRequestKey"
        private const val CallbackKey = "CallbackKey"

        /**
         * The host's viewLifecycleOwner is read here, so this must be called while the host has a
         * view. The listener is removed when that lifecycle is destroyed, and registering the same
         * key again replaces the earlier listener.
         */
        fun showUnbindDialog(fragment: Fragment, callback: () -> Unit) {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }
            val unBindDialog = MiWearUnBindDialogFragment()
            unBindDialog.arguments = bundleOf(
                "SSIsConnected" to true,
                "has_un_trans_files" to false
            )
            unBindDialog.show(fragment.childFragmentManager, "MiWearUnBindFragment")
        }

        fun showUnConnectedUnbindDialog(fragment: Fragment, callback: () -> Unit) {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }

            val unBindDialog = MiWearUnBindDialogFragment()
            unBindDialog.arguments = bundleOf(
                "SSIsConnected" to false,
                "has_un_trans_files" to false,
            )
            unBindDialog.show(fragment.childFragmentManager, "MiWearUnBindUnConnectedFragment")
        }

        fun showUnTransFilesTipDialog(fragment: Fragment, callback: () -> Unit) {
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                fragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }

            val unBindDialog = MiWearUnBindDialogFragment()
            unBindDialog.arguments = bundleOf(
                "has_un_trans_files" to true
            )
            unBindDialog.show(fragment.childFragmentManager, "MiWearUnBindUnTranTipsFragment")
        }
    }
}
