/*
 * Shows a bottom-anchored, full-width confirmation dialog whose text depends on whether the caller
 * passed a connected flag. The confirm button runs the sureAction lambda given to the constructor
 * and then dismisses; cancel only dismisses. The nested BackBlockingDialog ignores the back key,
 * so the buttons are the way out. The style has to be set in onCreate before onCreateDialog reads
 * theme.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.legal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.DialogSsRevokPrivacyBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SSRevokingPrivacyDialog(val sureAction: () -> Unit = {}) : BaseDialogFragment() {
    private val viewBinding: DialogSsRevokPrivacyBinding by FragmentViewBindingDelegate(DialogSsRevokPrivacyBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here because onCreateDialog runs later and reads theme to build
        // the window.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the dialogFromBottom style set in onCreate.
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_ss_revok_privacy, container)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started, and the changed attributes take
        // effect only when assigned back to window.attributes.
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no "SSIsConnected" key, the flag is false and the disconnected text
        // is shown.
        val isConnected = arguments?.getBoolean("SSIsConnected") ?: false
        viewBinding.tvUnbindResureTip.text = getString(if (isConnected) R.string.ssRevokingPrivacyDesConnected else R.string.ssRevokingPrivacyDesDisConnected)

        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // Taps are throttled over 1000 ms before sureAction runs. The flow is collected in the
        // view lifecycle scope, or in MainScope if there is none.
        viewBinding.tvSave.clicks().throttleFirst(1000L).onEach { it ->
            sureAction.invoke()
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    // Ignores the back button so the dialog only closes through its buttons.
    class BackBlockingDialog(activity: FragmentActivity, theme: Int) :
        Dialog(activity, theme) {
        override fun onBackPressed() {}
    }
}
