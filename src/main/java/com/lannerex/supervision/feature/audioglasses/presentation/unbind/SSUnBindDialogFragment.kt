/*
 * Shows a bottom-anchored confirmation dialog for unbinding and reports a confirm tap back to the
 * host fragment. showDialog registers a result listener on the host's child fragment manager and
 * shows the dialog on that same manager. That makes the dialog's parentFragmentManager the place
 * where its result lands. The connected flag travels through the arguments bundle and only picks
 * the tip text. Confirm sends a result under RequestKey and closes, while cancel closes without
 * one, so the callback runs only on confirm.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.unbind

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.databinding.DialogUnbindSsBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SSUnBindDialogFragment : BaseDialogFragment() {

    companion object {
        private const val RequestKey = "GestureSettingDialogRequestKey"
        private const val CallbackKey = "CallbackKey"
        fun showDialog(fragment: Fragment, isConnected: Boolean, callback: () -> Unit) {
            // The listener is tied to the host's view lifecycle. So this must be called after the
            // host view exists, and the listener is removed when that view is destroyed.
            fragment.childFragmentManager.setFragmentResultListener(
                RequestKey, fragment.viewLifecycleOwner
            ) { requestKey, result ->
                callback.notifyCallback(requestKey, result)
            }
            val dialog = SSUnBindDialogFragment().apply {
                arguments = bundleOf(
                    "SSIsConnected" to isConnected
                )
            }
            dialog.show(fragment.childFragmentManager, "SSUnBindFragment")
        }

        /**
         * Ignores the request key and the bundle contents, so any result under RequestKey simply
         * invokes the callback.
         */
        private fun Function0<Unit>.notifyCallback(requestKey: String, result: Bundle) {
            invoke()
        }
    }

    private val viewBinding by FragmentViewBindingDelegate(DialogUnbindSsBinding::class.java, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AudioGlassesResources.StyleResources.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AudioGlassesResources.Layout2.dialog_unbind_ss, container)
    }
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or key falls back to false, which shows the disconnected tip.
        val isConnected = arguments?.getBoolean("SSIsConnected") ?: false
        val tips = if(isConnected) AudioGlassesResources.StringResources.ssUnbindTipConnected else AudioGlassesResources.StringResources.ssUnbindTipDisconnected
        viewBinding.tvUnbindResureTip.text = getString(tips)
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // throttleFirst(1000L) passes the first tap and drops later taps within the next second,
        // so a quick double tap sends only one result. The collection stops with the view
        // lifecycle.
        viewBinding.tvSave.clicks().throttleFirst(1000L)
            .onEach {
                parentFragmentManager.setFragmentResult(
                    RequestKey, bundleOf(
                        CallbackKey to ""
                    )
                )
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
