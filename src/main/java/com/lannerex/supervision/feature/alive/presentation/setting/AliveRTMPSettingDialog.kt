/*
 * Shows a full-width dialog at the bottom with one text field, prefilled from the current address.
 * showFor registers a result listener on the host fragment's child manager, then shows the dialog
 * on that same manager. The confirm handler posts to parentFragmentManager, which is that manager,
 * so the listener receives the result. Cancel, or confirming an unchanged address, closes the
 * dialog without a result.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.databinding.DialogAliveRtmpSettingBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

/**
 * Bottom dialog for entering the RTMP push address. A changed, non-blank address goes back through a
 * fragment result on the manager that shows it.
 */
class AliveRTMPSettingDialog : BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogAliveRtmpSettingBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, AliveResources.StyleRes.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(AliveResources.layout.dialog_alive_rtmp_setting, container)

    /**
     * Window attributes are changed in onStart, when the dialog's window exists, to pin it to the
     * bottom at full width.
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
        // Resizes the window when the keyboard opens, so the text field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvUserName.text = getString(AliveResources.string.aliveRTMP)
        arguments?.getString(AliveRTMPUrl)?.let { viewBinding.etAliveName.setText(it) }
        viewBinding.tvCancel.setOnClickListener { dismiss() }
        viewBinding.tvSuer.setOnClickListener {
            // Surrounding whitespace is dropped before both the empty check and the comparison.
            // With a current value of abc, an entry of " abc " counts as unchanged and sends
            // nothing.
            val url = viewBinding.etAliveName.text?.toString()?.trim()
            // A blank entry shows a hint toast and keeps the dialog open.
            if (url.isNullOrEmpty()) {
                launchToast(com.lannerex.supervision.feature.alive.R.string.aliveRTMPConfigHint)
                return@setOnClickListener
            }
            if (url != arguments?.getString(AliveRTMPUrl)) {
                parentFragmentManager.setFragmentResult(AliveRTMPConfigRequestKey, bundleOf(AliveRTMPUrl to url))
            }
            dismiss()
        }
    }

    companion object {
        private const val AliveRTMPConfigRequestKey = "aliveRTMPConfigRequestKey"
        private const val AliveRTMPUrl = "aliveRTMPUrl"

        fun showFor(fragment: Fragment, currentUrl: String, callback: (String) -> Unit) {
            // The listener is tied to the host's view lifecycle, so showFor must run while that
            // view exists, and the listener is removed when the view is destroyed. A later call
            // replaces the listener for this key.
            fragment.childFragmentManager.setFragmentResultListener(
                AliveRTMPConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { _, result ->
                result.getString(AliveRTMPUrl)?.let(callback)
            }
            AliveRTMPSettingDialog().apply {
                arguments = bundleOf(AliveRTMPUrl to currentUrl)
            }.show(fragment.childFragmentManager, "aliveRTMPConfigDialog")
        }
    }
}
