/*
 * Shows a full-width bottom confirmation dialog for revoking privacy consent. The back key cannot
 * close it. onCreate sets the theme, which onCreateDialog then reads to build the window. onStart
 * pins the window to the bottom edge. The cancel button only closes the dialog, while the save
 * button runs the caller's sureAction and then closes it.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.DialogRevokPrivacyResureBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * With the default empty lambda, a dialog built without an action just closes on confirm.
 */
class RevokingPrivacyResureDialog(val sureAction: () -> Unit = {}) : BaseDialogFragment() {
    private val viewBinding: DialogRevokPrivacyResureBinding by FragmentViewBindingDelegate(
        DialogRevokPrivacyResureBinding::class.java, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val styleRes = R.style.dialogFromBottom
        // This must run before onCreateDialog, because that method passes the theme set here to
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, styleRes)
    }

    /**
     * 不可取消Dialog
     */
    class NonCancelableDialog : Dialog {
        constructor(activity: FragmentActivity, theme: Int) : super(activity, theme)

        /**
         * Returning without calling super keeps the back key from dismissing the dialog.
         */
        override fun onBackPressed() {
            return
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NonCancelableDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_revok_privacy_resure, container)
    }

    override fun onStart() {
        super.onStart()
        //获得window对象
        val window = dialog?.window
        //设置对齐方式 底部对齐
        val layoutParam = window?.attributes
        // The window exists by onStart, and bottom gravity with MATCH_PARENT width stretches it
        // across the screen's lower edge.
        layoutParam?.gravity = Gravity.BOTTOM
        layoutParam?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Changes to the attributes object take effect only once it is assigned back to the
        // window.
        window?.attributes = layoutParam
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Save clicks pass through throttleFirst with a 1000 ms window. Collection is tied to the
        // view lifecycle, so it stops when the view is destroyed.
        viewBinding.tvSave.clicks()
            .throttleFirst(1000L)
            .onEach {
                sureAction.invoke()
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
