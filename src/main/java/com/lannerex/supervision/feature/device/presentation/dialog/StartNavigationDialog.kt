/*
 * Shows a bottom-anchored, full-width dialog that the back key does not close, because its dialog
 * is a NavigationBackDialog. onCreate sets the style, onCreateDialog builds the dialog with that
 * theme, onCreateView inflates the layout, onViewCreated wires the buttons, and onStart resizes
 * the window. Both buttons just dismiss it.
 */
package com.lannerex.supervision.feature.device.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.DialogStartNavigationBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StartNavigationDialog: BaseDialogFragment() {
    private val viewBinding: DialogStartNavigationBinding by FragmentViewBindingDelegate(
        DialogStartNavigationBinding::class.java, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, which reads the theme it sets.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog logs back presses but does not close on them.
        return NavigationBackDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_start_navigation, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    /**
     * The window's attributes are changed here because the dialog exists by this point in the
     * lifecycle.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the attributes back is what applies the new gravity and width to the window.
        window?.attributes = layoutParams
    }

    private fun initListener() {
        // The flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed.
        viewBinding.tvCancel.clicks().throttleFirst(1000L)
            .onEach {
                // .........退出
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Confirm does the same thing as cancel: it only dismisses the dialog.
        viewBinding.tvConfirm.clicks().throttleFirst(1000L)
            .onEach {
                // .........退出
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
