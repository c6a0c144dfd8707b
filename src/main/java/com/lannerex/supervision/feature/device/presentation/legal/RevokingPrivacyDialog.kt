/*
 * Bottom-sheet confirmation for revoking privacy that runs the caller's sureAction only when the
 * user confirms. onCreate sets a bottom-dialog style, onCreateDialog uses BackBlockingDialog so
 * the back key cannot close it, and onStart pins the window full-width to the screen bottom. The
 * view shows an HTML-formatted tip. Cancel only dismisses, while confirm runs sureAction and then
 * dismisses.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope

import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.DialogRevokPrivacyBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@StabilityInferred(parameters = 0)
class RevokingPrivacyDialog(val sureAction: () -> Unit = {}) : BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogRevokPrivacyBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, or the bottom style and
        // no-title flag would not apply.
        setStyle(STYLE_NO_TITLE, DeviceResources.StyleResources.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the style chosen in onCreate. BackBlockingDialog keeps the back key from
        // dismissing the sheet, which leaves the buttons to close it.
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(DeviceResources.Layout2.dialog_revok_privacy, container)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams = window?.attributes
        // Docks the dialog to the bottom at full width. If there is no dialog or window, the
        // null-safe chain turns this into a no-op.
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tip resource is parsed as HTML so any markup in it shows as styled text.
        viewBinding.tvUnbindResureTip.text = Html.fromHtml(context?.getString(DeviceResources.StringIds.revokingPrivacyTip))

        viewBinding.tvCancel.setOnClickListener {
            // Cancel closes without calling sureAction.
            dismiss()
        }

        // Confirm clicks are collected as a flow through throttleFirst(1000), and sureAction runs
        // before dismiss. Collection is tied to the view lifecycle scope and falls back to
        // MainScope only when viewLifecycleOwner is null.
        viewBinding.tvSave.clicks().throttleFirst(1000).onEach {
            sureAction()
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }
}
