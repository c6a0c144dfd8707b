/*
 * Shows a privacy and user agreement prompt as a dialog fragment with cancel and confirm buttons.
 * Each button runs the matching callback passed to the constructor and then dismisses the dialog.
 * Back presses are ignored, so the buttons are the only way to close it. The text setters run
 * their updates inside launchWhenStarted, so callers may use them before the dialog is shown; the
 * updates apply once the fragment reaches STARTED, which comes after its view has been created.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.feature_home.databinding.DialogDevicePrivacyUseragreeBinding
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resources.AppResourceIds

@Route(path = "/home/DevicePrivacyUseragreeDialog")
@ExperimentalCoroutinesApi
class DevicePrivacyUseragreeDialog(private val rejectAction: () -> Unit = {}, private val agreeAction: () -> Unit = {}) : BaseDialogFragment() {
    private val viewBindingDelegate = FragmentViewBindingDelegate(DialogDevicePrivacyUseragreeBinding::class.java, this)
    private val viewBinding: DialogDevicePrivacyUseragreeBinding by viewBindingDelegate

    private fun initListener() {
        viewBinding.run {
            // Only the first click in each 1000 ms window gets through, so a double tap runs the
            // callback once. Collection is tied to the view lifecycle scope and stops when the
            // view is destroyed.
            tvCancel.clicks()
                .throttleFirst(1000L)
                .onEach {
                    rejectAction()
                    // The callback runs before dismiss, so it still sees the dialog attached.
                    dismiss()
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            tvConfirm.clicks()
                .throttleFirst(1000L)
                .onEach {
                    agreeAction()
                    dismiss()
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    // Returned from onCreateDialog, so the back key does nothing for this fragment.
    class BackBlockingDialog(
        context: FragmentActivity,
        themeResId: Int
    ) : Dialog(context, themeResId) {

        override fun onBackPressed() {
            // Back press is ignored so the dialog can only be closed via its buttons
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads theme, or the dialog would not
        // get the bottom style.
        setStyle(STYLE_NO_TITLE, AppResourceIds.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackBlockingDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(AppResourceIds.layout.dialog_device_privacy_useragree, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired here because viewLifecycleOwner is only available once the view
        // exists.
        initListener()
    }

    /**
     * @param cancel 取消
     * @param confirm 完成
     */
    fun setConfirmAndDismissText(cancel: String = "", confirm: String = "") {
        lifecycleScope.launchWhenStarted {
            // A blank argument keeps the layout's own text. For example,
            // setConfirmAndDismissText(confirm = "OK") changes only the confirm button.
            if (cancel.isNotBlank()) {
                viewBinding.tvCancel.text = cancel
            }
            if (confirm.isNotBlank()) {
                viewBinding.tvConfirm.text = confirm
            }
        }
    }

    // ids names a string-array resource whose entries go to setClickableSpans, and each span click
    // is forwarded to clickListener.
    fun setPrivacyContentClick(content:String, ids: Int, clickListener: View.OnClickListener) {
        lifecycleScope.launchWhenStarted {
            viewBinding.tvProvicyAndTerms.text = content
            viewBinding.tvProvicyAndTerms.setClickableSpans(
                resources.getStringArray(ids),
                clickListener = { clickListener.onClick(it) }
            )
        }
    }

    fun setTitle(title: String) {
        lifecycleScope.launchWhenStarted {
            viewBinding.tvTitle.text = title
        }
    }

    fun setTitleDesc(desc: String) {
        lifecycleScope.launchWhenStarted {
            viewBinding.tvTitleDesc.text = desc
        }
    }
}
