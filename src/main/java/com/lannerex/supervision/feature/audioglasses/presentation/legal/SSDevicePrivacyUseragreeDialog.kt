/*
 * A bottom-styled privacy and user-agreement dialog fragment that reports the user's choice
 * through two callbacks. Its window is a BackBlockingDialog, so the back key cannot close it and
 * the user must tap cancel or confirm. Each tap runs its callback and then dismisses the dialog.
 * The public setters can be called right after construction, because each queues its view update
 * with launchWhenStarted. The text is then applied only once the fragment is started and the view
 * binding exists.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.legal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.DialogSsDevicePricacyUseragreeBinding
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SSDevicePrivacyUseragreeDialog(
    private val rejectAction: () -> Unit = {},
    private val agreeAction: () -> Unit = {},
) : BaseDialogFragment() {

    private val viewBinding: DialogSsDevicePricacyUseragreeBinding by FragmentViewBindingDelegate(
        DialogSsDevicePricacyUseragreeBinding::class.java,
        this
    )

    private fun initListener() {
        // Only the first click in each 1000 ms window passes, so a double tap cannot run the
        // callback twice; collection stops when the view lifecycle scope is cancelled.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            // The callback runs before dismiss is requested.
            rejectAction.invoke()
            dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.tvConfirm.clicks().throttleFirst(1000L).onEach {
            agreeAction.invoke()
            dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads theme to build the window with this style.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_ss_device_pricacy_useragree, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    // A blank argument leaves that button's current text unchanged, so either label can be
    // overridden on its own.
    fun setConfirmAndDismissText(cancel: String = "", confirm: String = "") {
        lifecycleScope.launchWhenStarted {
            if (cancel.isNotBlank()) viewBinding.tvCancel.text = cancel
            if (confirm.isNotBlank()) viewBinding.tvConfirm.text = confirm
        }
    }

    fun setPrivacyContentClick(content: String, ids: Int, clickListener: View.OnClickListener) {
        lifecycleScope.launchWhenStarted {
            // The content is set before the spans are applied, because the spans are placed on the
            // text already in the view; every span tap forwards its view to clickListener.
            viewBinding.tvProvicyAndTerms.text = content
            // Each string in the array resource ids becomes a clickable span inside content.
            viewBinding.tvProvicyAndTerms.setClickableSpans(
                resources.getStringArray(ids)
            ) {
                clickListener.onClick(it)
            }
        }
    }

    fun setTitle(title:String) {
        lifecycleScope.launchWhenStarted {
            viewBinding.tvTitle.text = title
        }
    }

    fun setTitleDesc(desc:String) {
        lifecycleScope.launchWhenStarted {
            viewBinding.tvTitleDesc.text = desc
        }
    }
}
