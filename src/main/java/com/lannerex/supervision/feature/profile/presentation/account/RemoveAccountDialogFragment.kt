/*
 * Two-button dialog pinned to the bottom of the screen that a back press cannot close. onCreate
 * applies a no-title bottom style, and onCreateDialog swaps in NonCancelableDialog. onCreateView
 * inflates the layout and connects the cancel and confirm buttons, and onStart stretches the
 * window to full width at the bottom. Confirming dismisses the dialog and then runs the listener
 * given to the constructor.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.DialogRemoveAccountBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@StabilityInferred(parameters = 0)
class RemoveAccountDialogFragment(private val listener: () -> Unit) : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: DialogRemoveAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs before onCreateDialog, so theme already holds dialogFromBottom when the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, ProfileResources.ProfileStyles.dialogFromBottom)
    }

    private class NonCancelableDialog(activity: FragmentActivity, theme: Int) :
        Dialog(activity, theme) {
        // Back press is ignored so the dialog is not dismissed by it
        override fun onBackPressed() {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NonCancelableDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Both click flows are collected in viewLifecycleOwner's scope, so they stop when this
        // view is destroyed.
        viewBinding = DialogRemoveAccountBinding.inflate(LayoutInflater.from(context), null, false)

        viewBinding.tvCancel.clicks().throttleFirst(1000).onEach {
            dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // dismiss is requested before listener runs, so the listener acts while the dialog is
        // already closing.
        viewBinding.tvSure.clicks().throttleFirst(1000).onEach {
            dismiss()
            listener()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. The !! throws if this fragment is shown without a dialog.
        dialog!!.window?.let {
            // The attributes are assigned back to the window rather than only edited in place, so
            // the new gravity and width take effect.
            it.attributes = it.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
