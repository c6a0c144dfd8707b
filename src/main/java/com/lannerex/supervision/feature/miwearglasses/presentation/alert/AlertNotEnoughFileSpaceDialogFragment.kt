/*
 * A dialog pinned to the bottom of the screen whose only action finishes the host activity.
 * onCreateDialog supplies a BackPressAwareDialog, whose back handler only logs, so the back key
 * cannot close it. The click collector runs in the view lifecycle scope and stops when the view is
 * destroyed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.alert

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.DialogAlertNotEnoughSpaceBinding
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AlertNotEnoughFileSpaceDialogFragment : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.Style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme keeps the dialogFromBottom style that onCreate sets, which must happen
        // before the dialog is created.
        return BackPressAwareDialog(requireActivity(), theme)
    }

    lateinit var viewBinding: DialogAlertNotEnoughSpaceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (!::viewBinding.isInitialized) {
            // Inflated with no parent; the returned root becomes the dialog's content.
            viewBinding = DialogAlertNotEnoughSpaceBinding.inflate(LayoutInflater.from(context), null, false)
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog window exists, pinning it to the bottom at full width.
        val window = dialog!!.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.upgrade.clicks()
            .throttleFirst(1000L)
            .onEach {
                // The safe call skips finish when no activity comes back, and the dialog is
                // dismissed in either case.
                getActivityOrNull()?.finish()
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
