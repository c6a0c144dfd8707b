/*
 * Shows a confirmation dialog anchored to the bottom at full width. It uses the same setup as the
 * privacy dialog but a different layout and no argument-driven text. The confirm button runs the
 * constructor's sureAction and then dismisses; cancel only dismisses. Back presses are ignored by
 * the nested BackBlockingDialog. setStyle in onCreate must come before onCreateDialog, which reads
 * the resulting theme.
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
import com.lannerex.supervision.feature.audioglasses.databinding.DialogSsRevokPrivacyResureBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SSRevokingPrivacyResureDialog(val sureAction: () -> Unit = {}) : BaseDialogFragment() {
    private val viewBinding: DialogSsRevokPrivacyResureBinding by FragmentViewBindingDelegate(DialogSsRevokPrivacyResureBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, since that method passes theme into
        // BackBlockingDialog.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_ss_revok_privacy_resure, container)
    }

    override fun onStart() {
        super.onStart()
        // Only after super.onStart is the window present. Reassigning attributes is what applies
        // bottom gravity and match-parent width.
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // A 1000 ms throttle sits in front of sureAction. Collection uses the view lifecycle scope
        // and falls back to MainScope.
        viewBinding.tvSave.clicks().throttleFirst(1000L).onEach { it ->
            sureAction.invoke()
            // The dialog is dismissed after sureAction has run.
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    // Ignores the back button so the dialog only closes through its buttons.
    class BackBlockingDialog(activity: FragmentActivity, theme: Int) :
        Dialog(activity, theme) {
        override fun onBackPressed() {}
    }
}
