/*
 * Shows a bottom-anchored confirmation dialog whose message depends on its arguments, and reports
 * a confirmation back to the fragment that opened it. Each companion show method first registers a
 * result listener under the shared request key on the container's childFragmentManager, then shows
 * the dialog on that same manager. onViewCreated picks the message from the arguments. Tapping
 * save posts a result under that key, which runs the caller's callback, while cancel only
 * dismisses.
 */
package com.lannerex.supervision.feature.detection.presentation.unbind

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.detection.R
import com.lannerex.supervision.feature.detection.databinding.DialogUnbindMiwearBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MiWearUnBindDialogFragment : BaseDialogFragment() {

    private val viewBinding by FragmentViewBindingDelegate(DialogUnbindMiwearBinding::class.java, this)

    /**
     * Covers the whole string with one foreground-colour span. The exclusive-exclusive flag keeps
     * text later inserted at either edge uncoloured, so appending two such pieces gives two
     * separately coloured runs.
     */
    private fun createColoredText(text: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is built, so the title bar is removed and
        // R.style.dialogFromBottom is applied.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_unbind_miwear, container)
    }


    override fun onStart() {
        super.onStart()
        // The window attributes are changed in onStart because the dialog window exists by then.
        // The changed attributes are written back through window.attributes so that the bottom
        // gravity and full width take effect. With no dialog, the null-safe calls skip every step.
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = params
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments count as not connected. The untransferred-files flag is checked first
        // and wins over the connection state. For example, showConnected passes (true, false) and
        // lands in the second branch.
        val isConnected = arguments?.getBoolean("SSIsConnected") ?: false
        if (arguments?.getBoolean("has_un_trans_files") == true) {
            viewBinding.tvUnbindResureTip.text = getString(R.string.miWearUnbindHasUnTransFilesTip)
        } else if (isConnected) {
            viewBinding.tvUnbindResureTip.text = getString(R.string.miWearUnbindTipConnected)
        } else {
            // Disconnected case: the message is built from two strings, the first in color_ff0050
            // and the second in white, joined into one text.
            val builder = SpannableStringBuilder()
            val startColor = ContextCompat.getColor(requireContext(), R.color.color_ff0050)
            val endColor = ContextCompat.getColor(requireContext(), R.color.white)
            builder.append(createColoredText(getString(R.string.miWearUnbindTipDisconnectedstart), startColor))
            builder.append(createColoredText(getString(R.string.miWearUnbindTipDisconnectedend), endColor))
            viewBinding.tvUnbindResureTip.text = builder
        }

        // Cancel dismisses without posting a result, so the caller's callback does not run.
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Save clicks pass through throttleFirst with a 1000 ms window. They are collected in the
        // view lifecycle scope, so collection stops when the view is destroyed.
        viewBinding.tvSave.clicks()
            .throttleFirst(1000L)
            .onEach {
                // For a dialog shown on the container's childFragmentManager,
                // parentFragmentManager is that same manager, which is where the show methods
                // registered their listener. The listener ignores the empty-string payload.
                parentFragmentManager.setFragmentResult(
                    RequestKey,
                    bundleOf(CallbackKey to "")
                )
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * All three show methods share this key, so each new listener replaces any earlier one
         * registered under it on the same manager.
         */
        private const val RequestKey = "GestureSettingDialogRequestKey"
        private const val CallbackKey = "CallbackKey"

        /**
         * 眼镜已连接，解绑提示
         */
        fun showConnected(
            containerFragment: Fragment,
            callback: () -> Unit,
        ) {
            // The listener is bound to the container's view lifecycle, so the container must
            // already have a view when this is called. The listener is removed when that view is
            // destroyed.
            containerFragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                containerFragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }

            MiWearUnBindDialogFragment().apply {
                arguments = bundleOf(
                    "SSIsConnected" to true,
                    "has_un_trans_files" to false,
                )
            }.show(containerFragment.childFragmentManager, "MiWearUnBindFragment")
        }

        /**
         * 眼镜未连接txt 记录解绑提示
         */
        fun showUnConnected(
            containerFragment: Fragment,
            callback: () -> Unit,
        ) {
            containerFragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                containerFragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }

            MiWearUnBindDialogFragment().apply {
                arguments = bundleOf(
                    "SSIsConnected" to false,
                    "has_un_trans_files" to false,
                )
            }.show(containerFragment.childFragmentManager, "MiWearUnBindUnConnectedFragment")
        }

        /**
         * 眼镜未连接txt 记录未传输提示
         */
        fun showUnTransTips(
            containerFragment: Fragment,
            callback: () -> Unit,
        ) {
            containerFragment.childFragmentManager.setFragmentResultListener(
                RequestKey,
                containerFragment.viewLifecycleOwner
            ) { _, _ ->
                callback()
            }

            //txt 未传输
            MiWearUnBindDialogFragment().apply {
                // Only the untransferred-files flag is set. The connection flag then reads as
                // false, but onViewCreated never reaches it because this flag is checked first.
                arguments = bundleOf(
                    "has_un_trans_files" to true,
                )
            }.show(containerFragment.childFragmentManager, "MiWearUnBindUnTranTipsFragment")
        }
    }


}
